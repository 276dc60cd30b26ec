import java.applet.Applet;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Valeurs gardées pour le joueur, lues et écrites par l'hôte de la page (flux "cookies").
 */
public class Cookies extends Properties {

	public void load(Applet a) throws IOException {
		InputStream in = a.getAppletContext().getStream("cookies");
		if (in != null) {
			load(in);
			in.close();
		}
	}

	public void save(Applet a) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		store(out, null);
		a.getAppletContext().setStream("cookies", new ByteArrayInputStream(out.toByteArray()));
	}
}
