/*
 * Health pickup placed on a chosen element. It stays for a limited time and is removed once shot
 * or timed out, and a touch asks the canvas to restore life.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

/**
 * Pour régénérer la vie.
 */
public class medikit extends psobject {
	
	Image img;
	int iw;
	boolean accept;
	public medikit(
		pscanvas lpscanvas
	) {
		
		super("medikit",lpscanvas);
		
		img=lpscanvas.ip.getImage("medikit");
		setDimension(
			img.getWidth(lpscanvas),
			img.getHeight(lpscanvas)
		);
	}

	public boolean touch(Point p) {
		return (this.p.contains(p));
	}
	public void touched(int x,int y) {
		c.medicTouched();
		enleve();
	}
	/**
	 * gère l'apparition du medikit sur un élément.
	 */
	public void add(Element e) {
	    
  		// Only one placement per acceptance; the canvas sets accept again when a level is set.
  		if (!accept) return;
		
		c.sp.play("bonus");
		accept=false;
		setPosition(
			e.pos.x+(int)( Math.random()*(e.dim.width-dim.width) )
			,e.pos.y+e.dim.height-dim.height
		);
		iw=1000;
		profondeur=e.profondeur;
	}
	public void enleve() {
		c.removeSprite(getName());
	}
	/** méthode de réflexion appelée par SpriteCanvas3 */
	public void think() {
		if (iw--<0) enleve();
	}
	/** draw */
	public void draw(Graphics g) {
		
		// Steady at first, then blinks in its last 100 ticks, drawn only when idle%6 is 3, 4 or 5.
		if (iw>100 || c.idle%6>2) {
			g.drawImage(img,pos.x,pos.y,c);
		}
		
	}
}
