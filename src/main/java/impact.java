/*
 * Shows where an enemy shot lands. It is placed at random near a point, counts down a few ticks,
 * then removes itself, and damages the hero if it landed inside the inner screen area.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Impact des tirs sur l'écran.
 */
public class impact extends psobject {

	boolean br=false;
	int iw;
	Rectangle rtouche;
	int bord=40;
	boolean bt;
	int tevent=50;
	public impact(
		pscanvas lpscanvas
		,Point lp
	) {
		
		super("impact",lpscanvas);
		setDimension(20,20);
		// Each coordinate lands anywhere from tevent below to just under tevent above the given
		// point.
		setPosition(
			lp.x-tevent+(int)(Math.random()*tevent*2)
			,lp.y-tevent+(int)(Math.random()*tevent*2)
		);
		iw=5;
		rtouche=new Rectangle(lpscanvas.last);
		// The shot counts as a hit only inside the screen shrunk by bord on every side.
		rtouche.x+=bord;rtouche.y+=bord;rtouche.width-=bord*2;rtouche.height-=bord*2;
		
		bt=rtouche.contains(pos);
	}
	/** méthode de réflexion appelée par SpriteCanvas3 */
	public void think() {

		if (iw--==0) {
			c.removeSprite(getName());
			if (bt) c.heroTouche();
		}
	}
	public boolean touch(Point p) {
		return false;
	}
	public void touched(int x,int y) {
		
	}
	/** draw */
	public void draw(Graphics g) {
		
		if (iw>3) return;
		g.setColor(bt ? Color.red : Color.yellow);
		g.fillOval(pos.x-20,pos.y-20,40,40);
	}
}
