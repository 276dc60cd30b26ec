/*
 * Describes one kind of game object: up to three image regions on the sprite sheet, up to five
 * contact rectangles relative to those images, and stats such as life, value and shots. The
 * profile reader fills it through addImgRectangle and addRectangle, then completeInit cuts the
 * images and supplies defaults. An element uses only its first image. An acteur uses one image per
 * index, each with its own contact rectangle, plus a shot point.
 */
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class Profile {

    int nrect = 0;
    Rectangle rects[] = {null, null, null, null, null};

    int keep = 0;

    String s;

    // type and created object name
    String name;
    char type;

    int mlife = 1;
    int ntir = 1; // nombre de tirs / cyle

    int bon = 0;
    Point ptir = new Point(-1, -1);

    // image, 0:gauche, 1:defaut,2:droite
    Image img[] = {null, null, null};
    /**
     * Index of the latest image rectangle, or -1 before any has been added.
     */
    protected int iimg = -1;

    // Chargement des images indiquant les rectangles
    int nimg = 0;
    Rectangle r[] = {null, null, null};

    int value = 10;

    // element ou acteur
    public static final char TYPE_ELEMENT = 'e';
    public static final char TYPE_ACTEUR = 'a';

    // bruit en tirant
    String tsound = null;
    String ssound = null;

    public Profile(String n, char t) {
        name = n;
        type = t;
    }

    public void setWorkingImage(int i) {
        iimg = i;
    }

    public int getWorkingImage() {
        return iimg;
    }

    // ---------------------------------------------------------------
    //Create the images
    public void completeInit(OneImgProvider provider) {

        if (type == TYPE_ELEMENT) {
            if (nrect == 0) {
                // An element with no 'r' line gets one contact rectangle covering its whole image.
                rects[nrect++] = new Rectangle(0, 0, r[0].width, r[0].height);
            }
            // Images are keyed by name plus index, for example "wall0".
            provider.addDefinition(name + 0, r[0]);
            img[0] = provider.getImage(name + 0);
        } else {
            // avec deux images, la troisieme reprend la premiere
            if (nimg == 2) {
                r[2] = r[0];
                nimg = 3;
            }

            int i;
            for (i = 0; i < nimg; i++) {
                provider.addDefinition(name + i, r[i]);
                img[i] = provider.getImage(name + i);
                if (rects[i] == null) {
                    rects[i] = new Rectangle(0, 0, r[i].width, r[i].height);
                }
            }
            nrect = i;

            if (ptir.x == -1) {
                // This reads r[1], so an acteur here needs at least two image rectangles. The
                // default shot point is the bottom center, for example (8,32) for a 16x32 image.
                ptir.setLocation(r[1].width / 2, r[1].height);
            }
        }
    }

    public void addImgRectangle(int x, int y, int width, int height) {
        setWorkingImage(nimg++);
        // At most three images fit.
        r[iimg] = new Rectangle(x, y, width, height);
    }

    public void addRectangle(int x, int y, int width, int height) {
        if (type == TYPE_ACTEUR) {
            // Sheet coordinates become image-relative: with image (64,32,16,16), a rectangle at
            // (66,40,8,4) becomes (2,8,8,4). For an acteur the rectangle belongs to the latest
            // image, so it must follow that image's line.
            rects[iimg] = new Rectangle(x - r[iimg].x, y - r[iimg].y, width, height);
        } else {
            rects[nrect++] = new Rectangle(x - r[0].x, y - r[0].y, width, height);
        }
    }

    public String toString() {
        String print = "name =" + name + "\r\n";

        for (int i = 0; i < 3; i++) {
            print += "Img=" + r[i] + "\r\n";
            print += "Rect=" + rects[i] + "\r\n";
        }

        return print;
    }
}
