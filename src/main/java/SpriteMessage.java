import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Sprite permettant de créer un message auto-destructeur.
 * @see SpriteCanvas3
 * Utilisé par SpriteCanvas3
 */
public class SpriteMessage extends Sprite {
	
	protected SpriteCanvas3 c;
	protected String msg;
	protected Font f=null;
	protected int count;
	protected int idm;
	
	/* couleurs possibles */
	protected Color[] colors={
		Color.darkGray,
		Color.gray,
		Color.lightGray,
		Color.white,
		Color.lightGray,
		Color.gray
	};
	private int colorIndex;
	
	private Vector listeners = new Vector();
	protected SpriteMessageListener l;
	protected Enumeration e;
	protected boolean blink=true;
	private Color currentColor;
	
	/**
	 * @param s composant contenant le message.
	 */
	public SpriteMessage(
		SpriteCanvas3 s
	) {
		// The name mixes the canvas tick with a random number so that messages made on the same
		// tick get different names, since removeSprite works by name.
		super(
			"msg"+s.idle+Math.random()*10000
		);
		
		c=s;

	}
	
	/**
	 * @param s composant contenant le message.
	 * @param lcount nombre de ticks avant destruction,.
	 * @param lmsg contenu du message.
	 * @param lx coordonnées de l'affichage.
	 * @param ly coordonnées de l'affichage.
	 * @param lidm id du message.
	 */
	public SpriteMessage(
		SpriteCanvas3 s,
		int lcount,
		String lmsg,
		int lx,
		int ly,
		int lidm
	) {
		
		this (s);
		setMessage(lcount,lmsg,lx,ly,lidm);

	}
	public void setMessage(
		int lcount,
		String lmsg,
		int lx,
		int ly,
		int lidm
	) {
		
		msg=lmsg;
		count=lcount;
		idm=lidm;
		// A null font makes the next draw recompute the font, the size and the centred position
		// for the new text.
		f=null; // recalcul de la taille du message
		
		setPosition(lx,ly);
		colorIndex=0;
	}
	/** met la couleur du message à une couleur fixe (pas de clignotement). */
	public void setColorFixe(Color lcolor) {
		blink=false;
		currentColor=lcolor;
	}
	/** autorise ou non le clignotement du message. */
	public void setBlink(boolean lblink) {
		colorIndex=0;
		blink=lblink;
	}
	public void think() {
		if (blink) {
			if (c.idle%2==0) {
				// Six colours, advanced on even ticks only, so one full blink cycle lasts 12
				// ticks.
				colorIndex=(colorIndex+1)%colors.length;
				currentColor=colors[colorIndex];
			}
		}
		// A count of 3 removes the message on the third think. A count of 0 removes it on the
		// first. A negative count never reaches 0, so the message stays.
		if (count>0) count--;
		if (count==0) {
			notifyMessageListener();
			c.removeSprite(
				getName()
			);
		}
	}
	
	/**
	 * Ajoute un MessageListener pour l'evenemnt
	 * notifyMessageListener()
	 */
	public void addMessageListener(SpriteMessageListener l)
	{
		// Adding the same listener twice has no effect, so each listener is notified once.
		if (listeners.indexOf(l)==-1) listeners.addElement(l);
	}
	
	/**
	 * Efface un MessageListener pour l'evenemnt
	 * notifyMessageListener()
	 */
	public void removeMessageListener(SpriteMessageListener l)
	{
		if (listeners.indexOf(l)!=-1) listeners.removeElement(l);
	}
	
	/**
	 * prévient les listeners que le message est retiré.
	 */
	public void notifyMessageListener()
	{
		for (e = listeners.elements() ; e.hasMoreElements() ;) {
			l=(SpriteMessageListener)e.nextElement();
			l.messageRemoved(this,idm);
		}
	}
	
	/** méthode draw du Sprite. */
	public void draw(Graphics g) {
		
		if (f==null) {
			// An x of -1 means a centred, large message. With a width of 400 and a text width of
			// 120, x becomes 140.
			if (pos.x==-1) {
				f = new Font("Arial", Font.BOLD, 24);
			} else {
				f = new Font("Arial", Font.PLAIN, 12);
			}
			g.setFont(f);
			FontMetrics m=c.gOff.getFontMetrics();
			setDimension(
				m.stringWidth(msg),m.getHeight()
			);
			// y is moved up by half the text height, so the given y is roughly the middle of the
			// text.
			setPosition( 
				pos.x==-1 ? (c.last.width-dim.width)/2 : pos.x,
				pos.y-(dim.height)/2
			);
		}
		g.setColor(currentColor);
		g.setFont(f);
		
		g.drawString(msg,pos.x,pos.y);
		
	}

}
