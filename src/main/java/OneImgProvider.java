/*
 * Cuts named images out of one sprite sheet. load waits for the sheet through a MediaTracker and
 * records its size. Each addDefinition then copies one rectangle of pixels with a PixelGrabber and
 * rebuilds it as a separate image through a MemoryImageSource, cached under the lower-cased name.
 * getImage looks the name up the same way and gives null for names never defined.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Hashtable;

public class OneImgProvider implements ImgProvider {

    private Hashtable cache = new Hashtable(50);

    private Image image = null;

    private Component cgraphics;

    public Dimension size;

    public boolean load(Component cgraphics, Image sheet) {
        try {
            this.cgraphics = cgraphics;
            MediaTracker mt = new MediaTracker(cgraphics);

            image = sheet;
            mt.addImage(image, 0);
            mt.waitForAll();
            if (mt.isErrorAny()) {
                return false;
            }

            size = new Dimension(image.getWidth(null), image.getHeight(null));

            return true;
        } catch (Exception e) {
            System.out.println("OneImgProvider.load : " + e);
            return false;
        }
    }

    public boolean addDefinition(String name, Rectangle rdef) {

        // No sheet is loaded yet, so there is nothing to cut.
        if (image == null) {
            return false;
        }

        // Only the right and bottom edges are checked: on a 64x64 sheet, (40,0,32,16) is refused
        // because 40+32 exceeds 64.
        if (rdef.x + rdef.width > size.width || rdef.y + rdef.height > size.height) {
            return false;
        }

        // cree un pixel arrray
        int[] pix = new int[rdef.width * rdef.height];

        // recuperer les pixels
        PixelGrabber pg = new PixelGrabber(image, rdef.x, rdef.y, rdef.width, rdef.height, pix, 0, rdef.width);
        try {
            pg.grabPixels();
        } // recup
        catch (InterruptedException e) {
            System.err.println("Pixel grabber " + e);
            return false;
        }

        // restaure l'image
        Image img = cgraphics.createImage(new MemoryImageSource(rdef.width, rdef.height, ColorModel.getRGBdefault(), pix, 0, rdef.width));

        // ajout de l'image
        // definition
        cache.put(name.toLowerCase(), img);

        return true;

    }

    // ---------------------------------------------------------
    public Image getImage(String s) {
        return (Image) cache.get(s.toLowerCase());
    }
}
