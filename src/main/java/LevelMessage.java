/*
 * A sprite that types the level's presentation lines onto the canvas one character per think call,
 * centered. Once all lines are shown it holds the full text for a number of ticks (200 when the
 * level has blast set, else 50), then removes itself and tells the canvas with its id.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class LevelMessage extends Sprite {
	pscanvas c;
	Font f = null;

	int count, icount;

	int idm;

	int il, ic, id;

	Level l;

	int fh;

	public LevelMessage(pscanvas c, Level l, int id) {
		super("levelmessage");

		this.idm = id;

		this.c = c;

		this.l = l;

		f = new Font("Arial", Font.BOLD, 14);
		// Needs the canvas off-screen graphics, so it must be built after the first paint; the
		// width is taken from the first line only.
		c.gOff.setFont(f);
		FontMetrics fm = c.gOff.getFontMetrics();

		fh = 2 * fm.getHeight();

		setDimension(fm.stringWidth(l.pres[0]), l.npres * fh);

		setPosition((c.last.width - dim.width) / 2, (c.last.height - dim.height) / 2);

		ic = 0;

		il = 0;

		icount = l.blast ? 200 : 50;

	}

	public void think() {
		if (il < l.npres) {
			ic++;
			if (ic >= l.pres[il].length()) {
				il++;
				ic = 0;
			}
		} else {
			// temps durant lequel le bandeau est
			// affiché en totalité
			if (icount-- == 0) {
				c.removeSprite(getName());

				c.messageRemoved(null, idm);
			}
		}

	}

	public void draw(Graphics g) {

		g.setColor(Color.blue);

		g.setFont(f);

		for (id = 0; id <= il; id++) {
			if (id >= l.npres) {
				break;
			}
			if (id == il) {
				g.drawString(l.pres[id].substring(0, ic), pos.x, pos.y + fh * id);
			} else {
				g.drawString(l.pres[id], pos.x, pos.y + fh * id);
			}
		}

	}

}
