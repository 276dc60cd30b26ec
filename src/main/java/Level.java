/*
 * Holds one level's definition as the level reader fills it: its elements, the acteurs spawned
 * from them, presentation lines, colored rectangles, an optional boss profile and the blast flag.
 * init resets every acteur before play and flags those of the boss profile.
 */
import java.awt.Color;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class Level {
	// sa definition
	Vector acteurs, elements;

	/**
	 * Holds at most 20 presentation lines; npres is also the next free slot.
	 */
	String pres[] = new String[20];
	int npres = 0;

	// guardian
	Profile bprof = null;
	boolean bend = false;

	/**
	 * At most 10 rectangles, each paired by index with its color in dcol.
	 */
	Rectangle drect[] = new Rectangle[10];
	Color dcol[] = new Color[10];
	int nrect;

	boolean blast = false;

	// ------------------------------------------------------
	public Level() {
		acteurs = new Vector();
		elements = new Vector();
	}

	public void setBoss(Profile p) {
		bend = true;
		bprof = p;
	}

	public Element addElement(ProfilReader pread, pscanvas c, Profile p, int x, int y, int l) {
		Element e = new Element(c, p, x, y, l);
		elements.addElement(e);
		return e;
	}

	/**
	 * id selects the element rectangle and direction the exit point.
	 */
	public void addActeur(Element e, Profile p, int id, int direction) {
		acteur a = e.prepareActeur(p, id, direction);
		acteurs.addElement(a);
	}

	public Element getElementAt(int i) {
		return (Element) elements.elementAt(i);
	}

	public void addLinePresent(String s) {
		pres[npres++] = s;
	}

	public void addDRect(int x, int y, int width, int height, int rgb) {
		drect[nrect] = new Rectangle(x, y, width, height);
		// The int is read as packed RGB, so 0xFF0000 gives red.
		dcol[nrect++] = new Color(rgb);
	}

	// reinitialise les acteurs et marque ceux du profil boss
	public void init() {
		Enumeration e = acteurs.elements();
		while (e.hasMoreElements()) {
			acteur a = (acteur) e.nextElement();
			a.phase = acteur.PHASE_ACCEPTE;
			if (bprof != null) {
				// Boss acteurs are found by profile identity, so only the Profile object passed to
				// setBoss matches.
				if (a.prf == bprof) {
					a.boss = true;
				}
			}
		}
	}
}
