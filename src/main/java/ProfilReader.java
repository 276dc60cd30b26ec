/*
 * Reads a profile resource into Profile objects stored by name. A '*' line starts a profile, with
 * its type as the second character and its name from the fourth character on. Each other line sets
 * one field of the current profile, chosen by its first character. A profile is finished with
 * completeInit, which cuts its images from the sheet, and is stored when the next '*' line or the
 * end of the file is reached. Sound names are collected once each along the way and later handed
 * to a SoundProvider by readSounds.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// Reads profiles from resource file
public class ProfilReader {

	Hashtable profiles;

	// courant profile
	Profile p;

	String keys = "ietp";

	Vector vsounds;

	psparser parser = null;

	public ProfilReader(psparser pa) {
		profiles = new Hashtable();
		vsounds = new Vector();
		p = null;
		parser = pa;
	}

	// Lit les profils de la ressource
	public void read(String fname, OneImgProvider provider) throws IOException,
			MalformedURLException {
		BufferedReader in = null;

		String s = "";

		in = new BufferedReader(new InputStreamReader(
				getClass().getResourceAsStream(fname)));

		while ((s = in.readLine()) != null) {
			// Parcourir les entrées à la recherche de '*'
			if (s.length() == 0) {
				continue;
			}
			if (s.charAt(0) == '*') {
				// New stuff
				// flush old
				if (p != null) {
					p.completeInit(provider);
					// A later profile with the same name replaces this one.
					profiles.put(p.name, p);
				}
				// For example, "*a ship" gives type 'a' and name "ship".
				p = new Profile(s.substring(3), s.charAt(1));
			} else
				extractKeyword(s);
		}
		in.close();

		if (p != null) {
			p.completeInit(provider);
			profiles.put(p.name, p);
		}
	}

	// ---------------------------------------------
	// Extraire les mots clés
	public void extractKeyword(String s) {

		// Needs a profile line earlier in the file, since every field goes to p; first characters
		// not listed here are ignored.
		switch (s.charAt(0)) {
		case 'k':
			parser.recupPoint(s.substring(2));
			p.keep = parser.pint[0];
			break;
		case 'v':
			parser.recupPoint(s.substring(2));
			p.value = parser.pint[0];
			break;
		case 'l':
			parser.recupPoint(s.substring(2));
			p.mlife = parser.pint[0];
			break;
		case 't':
			parser.recupPoint(s.substring(2));
			p.ntir = parser.pint[0];
			break;
		case 'b':
			parser.recupPoint(s.substring(2));
			p.bon = parser.pint[0];
			break;
		case 'i':
			// x,y,width,height de l'image
			// incrementer son compteur d'images
			parser.recupPoint(s.substring(2));
			p.addImgRectangle(parser.pint[0], parser.pint[1], parser.pint[2],
					parser.pint[3]);
			break;
		case 'r':
			// rectangle de contact
			parser.recupPoint(s.substring(2));
			p.addRectangle(parser.pint[0], parser.pint[1], parser.pint[2],
					parser.pint[3]);
			break;
		case 'a':
			// son
			p.ssound = s.substring(2).trim();
			// Keeps each sound name once, even when several profiles share it.
			if (vsounds.indexOf(p.ssound) == -1) {
				vsounds.addElement(p.ssound);
			}
			break;
		case 's':
			// son shoot
			p.tsound = s.substring(2).trim();
			if (vsounds.indexOf(p.tsound) == -1) {
				vsounds.addElement(p.tsound);
			}
		}
	}

	// Add the load sounds to the sound provider
	public void readSounds(SoundProvider sndProvider) {
		Enumeration e = vsounds.elements();
		while (e.hasMoreElements()) {
			sndProvider.addSound((String) e.nextElement());
		}
	}

	public Profile getProfile(String name) {
		return (Profile) profiles.get(name);
	}
}
