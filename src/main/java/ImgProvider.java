import java.awt.Image;

/**
 * Gives the images by name.
 */
public interface ImgProvider {
	public Image getImage(String s);
}
