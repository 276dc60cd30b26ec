/*
 * Parses a level resource into Level objects one line at a time, with the first character choosing
 * the record. A '*' line closes the current level and opens a new one, and 'r', 'm', 'f' and '#'
 * lines change the current level or element. Any other line names a profile and adds an element,
 * an acteur or the boss. The current level and element carry over between lines, so a '*' must
 * come before the level's records, and an element line must come before its 'm' and 'a' lines.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.Vector;

public class LevelReader {

    /**
     * Filled in file order; a second read call appends to the same list.
     */
    Vector levels = new Vector();

    Level l = null;

    pscanvas c;

    Element e; // l'element courant

    psparser parser;

    public LevelReader(psparser pa) {
        parser = pa;
    }

    // Build levels
    public void read(ProfilReader provider, String name, pscanvas c) throws IOException, MalformedURLException {
        l = null;
        this.c = c;
        BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(name)));
        String strLine;
        while ((strLine = in.readLine()) != null) {
            if (strLine.length() == 0) {
                continue;
            }
            switch (strLine.charAt(0)) {
                case '*':
                    if (l != null) {
                        levels.addElement(l);
                    }
                    l = new Level();
                    break;
                case 'r':
                    // The two characters after 'r' are skipped, and the five numbers are x, y,
                    // width, height and an RGB color.
                    parser.recupPoint(strLine.substring(2));
                    l.addDRect(parser.pint[0], parser.pint[1], parser.pint[2], parser.pint[3], parser.pint[4]);
                    break;
                case 'm':
                    e.med = true;
                    break;
                case 'f':
                    l.blast = true;
                    break;
                case '#':
                    // presentation
                    l.addLinePresent(strLine.substring(1).trim());
                    break;
                default:
                    extractKeyword(provider, strLine);
                    break;
            }
        }
        in.close();
        if (l != null) {
            // The last level has no closing '*', so it is added here.
            levels.addElement(l); // add the last
        }
    }

    public void extractKeyword(ProfilReader provider, String s) {
        // recuperer le nom
        parser.recupStringPoint(s.substring(2));

        // recupStringPoint leaves the profile name in parser.pstring and the numbers in
        // parser.pint; an unknown name drops the whole line.
        Profile p = provider.getProfile(parser.pstring);
        if (p == null) {
            System.out.println("Extractkeyword : Profile " + parser.pstring + " unknown");
            return;
        }
        switch (s.charAt(0)) {
            case 'e':
                e = l.addElement(provider, c, p, parser.pint[0], parser.pint[1], parser.pint[2]);
                break;
            case 'a':
                // An acteur attaches to the element from the latest 'e' line, using the first
                // number as its rectangle index and the second as its direction.
                l.addActeur(e, p, parser.pint[0], parser.pint[1]);
                break;
            case 'b':
                // ajout boss
                l.setBoss(p);
                break;
        }
    }

}
