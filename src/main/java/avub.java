import java.applet.Applet;
import java.net.URL;

/**
 * Vérifie le site de la page et lui transmet les records.
 */
public class avub {

	static final String SITE = "pixelfair.example";

	Applet applet;
	// niveau de départ donné par la page, à partir de 1
	String il;

	public avub(Applet a) {
		applet = a;
		il = a.getParameter("il");
		if (il == null) {
			il = "1";
		}
	}

	/** true si la page vient du site du jeu ou d'un de ses sous-domaines. */
	public boolean verif() {
		String host = applet.getDocumentBase().getHost();
		return host.equals(SITE) || host.endsWith("." + SITE);
	}

	/** demande au navigateur d'afficher l'adresse des scores du site. */
	public void updateBest(int best, int level) {
		try {
			applet.getAppletContext().showDocument(
				new URL(applet.getDocumentBase(), "score?best=" + best + "&level=" + level));
		} catch (Exception e) {
			System.out.println("updateBest : " + e);
		}
	}
}
