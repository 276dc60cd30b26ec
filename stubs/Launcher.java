import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Stand-in for the applet host (a browser page), which no machine here runs: a Frame holding a
 * pshoot, the page's parameters taken from the command line as name=value. Code base and
 * document base are the folder (or jar) of the compiled classes, where the data lies. Streams
 * (the cookies) are kept as files in the folder the property "pixelfair.streams" names,
 * ~/.pixelfair by default.
 */
public class Launcher extends Frame implements AppletStub, AppletContext {

	pshoot applet = new pshoot();
	Hashtable params = new Hashtable();
	URL base;
	File streams = new File(System.getProperty("pixelfair.streams",
		System.getProperty("user.home") + File.separator + ".pixelfair"));

	public Launcher(String args[]) {
		super("Pixel Fairground");
		for (int i = 0; i < args.length; i++) {
			int e = args[i].indexOf('=');
			params.put(args[i].substring(0, e), args[i].substring(e + 1));
		}
		base = Launcher.class.getProtectionDomain().getCodeSource().getLocation();
		applet.setStub(this);
		add("Center", applet);
		setSize(480, 420);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				dispose();
			}
		});
	}

	/** init(), the window shown, then start(), as a page does. */
	public void open() {
		applet.init();
		setVisible(true);
		applet.start();
	}

	public static void main(String args[]) {
		new Launcher(args).open();
	}

	// AppletStub
	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		return (String) params.get(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	// AppletContext
	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration getApplets() {
		return new Vector().elements();
	}

	public void showDocument(URL url) {
		System.out.println("showDocument " + url);
	}

	public void showDocument(URL url, String target) {
		showDocument(url);
	}

	public void showStatus(String status) {
		System.out.println(status);
	}

	public void setStream(String key, InputStream stream) throws IOException {
		streams.mkdirs();
		OutputStream out = new FileOutputStream(new File(streams, key));
		stream.transferTo(out);
		out.close();
	}

	public InputStream getStream(String key) {
		try {
			return new FileInputStream(new File(streams, key));
		} catch (IOException e) {
			return null;
		}
	}

	public Iterator getStreamKeys() {
		String keys[] = streams.list();
		return Arrays.asList(keys == null ? new String[0] : keys).iterator();
	}
}
