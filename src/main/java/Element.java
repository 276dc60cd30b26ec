/*
 * A fixed scenery object built from one Profile: it draws the profile's first image at its
 * position, reports hits from a point test against the profile's contact rectangles, and places
 * acteur objects just outside one of those rectangles. Impacts are recorded on touched and handled
 * on each think and draw through inherited methods.
 */
import java.awt.Graphics;
import java.awt.Point;

public class Element extends psobject {
	/**
	 * Set by a level's 'm' line on the element read just before it; false otherwise.
	 */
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
	public acteur prepareActeur(Profile profile, int id, int direction) {
		Point p = new Point();
		prepareExterieur(p, id, direction);
		// The acteur gets the rectangle width less 4 (32 becomes 28) and a depth one above the
		// element's.
		return new acteur(c, profile, p.x, p.y, direction, prf.rects[id].width - 4, profondeur + 1);
	}

	/**
	 * direction picks the exit point (on top for DIR_HAUT, below for the others); other values
	 * leave p as passed. Example: DIR_DROITE, pos (100,50), rects[id] (4,6,32,20) gives (136,76).
	 */
	protected void prepareExterieur(Point p, int id, int direction) {
		switch (direction) {
		case DIR_GAUCHE:
			p.x = pos.x;
			p.y = pos.y + prf.rects[id].height;
			break;
		case DIR_DROITE:
			p.x = pos.x + prf.rects[id].width;
			p.y = pos.y + prf.rects[id].height;
			break;
		case DIR_HAUT:
			p.x = pos.x + 2;
			p.y = pos.y;
			break;
		case DIR_BAS:
			p.x = pos.x + 2;
			p.y = pos.y + prf.rects[id].height;
			break;
		}
		// The rectangle's own offset is added whatever the direction.
		p.x += prf.rects[id].x;
		p.y += prf.rects[id].y;
	}

	public void touched(int x, int y) {
		addImpact(x, y);
	}

	public void think() {
		tipImpacts();
	}

	public String toString() {
		return "name=" + getName() + ", pos=" + pos + ", profondeur=" + profondeur;
	}

	public boolean touch(Point t) {
		// Convert the point to element-local coordinates, because the profile rectangles are
		// relative to the image origin.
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
