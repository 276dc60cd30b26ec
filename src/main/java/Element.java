import java.awt.Graphics;
import java.awt.Point;

/**
 * Static scenery sprite; actors are spawned at its edges by prepareActeur.
 */
public class Element extends psobject {
	boolean med;

	public Element(pscanvas c, Profile prf, int x, int y, int p) {
		super("e" + prf.name, c, prf, p);
		setPosition(x, y);
		setActiveImage(0);
		med = false;
	}

	/**
	 * prepare un acteur place a l'exterieur de l'element
	 * 
	 */
	public acteur prepareActeur(Profile profile, int direction, int spe) {
		Point p = new Point();
		prepareExterieur(p, direction, spe);
		// The actor gets a depth one greater than this element and a width four less than the
		// chosen rectangle.
		return new acteur(c, profile, p.x, p.y, spe, prf.rects[direction].width - 4, profondeur + 1);
	}

	/**
	 * spe picks the exit point (0, 1 and 3 below, 2 on top); other values leave p as passed.
	 * Example: spe 1, pos (100,50), rects[direction] (4,6,32,20) gives (136,76).
	 */
	protected void prepareExterieur(Point p, int direction, int spe) {
		switch (spe) {
		case DIR_GAUCHE:
			p.x = pos.x;
			p.y = pos.y + prf.rects[direction].height;
			break;
		case DIR_DROITE:
			p.x = pos.x + prf.rects[direction].width;
			p.y = pos.y + prf.rects[direction].height;
			break;
		case DIR_HAUT:
			p.x = pos.x + 2;
			p.y = pos.y;
			break;
		case DIR_BAS:
			p.x = pos.x + 2;
			p.y = pos.y + prf.rects[direction].height;
			break;
		}
		p.x += prf.rects[direction].x;
		p.y += prf.rects[direction].y;
	}

	public void touched(int nimpact, int bruit) {
		addImpact(nimpact, bruit);
	}

	public void think() {
		tipImpacts();
	}

	public String toString() {
		return "name=" + getName() + ", pos=" + pos + ", profondeur=" + profondeur;
	}

	public boolean touch(Point t) {
		// Contact rectangles are relative to the element's image origin, so the point is moved
		// into that frame first.
		ptest.x = t.x - pos.x;
		ptest.y = t.y - pos.y;
		for (irect = 0; irect < prf.nrect; irect++) {
			if (prf.rects[irect].contains(ptest)) {
				return true;
			}
		}
		return false;
	}

	public void draw(Graphics g) {
		g.drawImage(prf.img[0], pos.x, pos.y, c);
		drawImpacts(g);
	}
}
