import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Sprite layer on the game loop: each tick thinks and moves the sprites, each frame draws them
 * in list order over the background.
 */
public class SpriteCanvas3 extends GameCanvas3 {

	protected Vector sprites = new Vector();
	protected Hashtable sprdico = new Hashtable();

	public void addSprite(Sprite s) {
		// One sprite per name: adding a name again replaces the sprite it held.
		removeSprite(s.getName());
		sprites.addElement(s);
		sprdico.put(s.getName(), s);
	}

	public void removeSprite(String name) {
		Object s = sprdico.remove(name);
		if (s != null) {
			sprites.removeElement(s);
		}
	}

	public void removeSprites() {
		sprites.removeAllElements();
		sprdico.clear();
	}

	/**
	 * Sprites add and remove sprites during a tick, and the AWT thread does too, so the tick
	 * works on a copy of the list; a sprite removed meanwhile is skipped.
	 */
	protected void onTip() {
		onBeforeSprites();
		Enumeration e = ((Vector) sprites.clone()).elements();
		while (e.hasMoreElements()) {
			Sprite s = (Sprite) e.nextElement();
			if (!sprites.contains(s)) {
				continue;
			}
			s.think();
			s.prepareMove(last.width);
			s.move();
		}
	}

	public void drawOff() {
		gOff.setColor(getBackground());
		gOff.fillRect(0, 0, last.width, last.height);
		drawBackOff();
		Enumeration e = ((Vector) sprites.clone()).elements();
		while (e.hasMoreElements()) {
			((Sprite) e.nextElement()).draw(gOff);
		}
	}

	/** appelé à chaque tip, avant les sprites. */
	public void onBeforeSprites() {
	}

	/** dessine le fond, avant les sprites. */
	public void drawBackOff() {
	}
}
