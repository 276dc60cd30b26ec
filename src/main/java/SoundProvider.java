import java.applet.Applet;
import java.applet.AudioClip;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Sons de l'applet, chargés depuis le code base et gardés sous leur nom.
 */
public class SoundProvider {

	Applet applet;
	Hashtable sounds = new Hashtable();
	// le dernier son joué
	AudioClip back = null;

	public SoundProvider(Applet a) {
		applet = a;
	}

	public void addSound(String name) {
		AudioClip clip = applet.getAudioClip(applet.getCodeBase(), name + ".au");
		if (clip != null) {
			sounds.put(name, clip);
		}
	}

	/** A name never loaded (nosound) plays nothing. */
	public void play(String name) {
		AudioClip clip = (AudioClip) sounds.get(name);
		if (clip != null) {
			back = clip;
			clip.play();
		}
	}

	public void stop() {
		Enumeration e = sounds.elements();
		while (e.hasMoreElements()) {
			((AudioClip) e.nextElement()).stop();
		}
	}

	public void stopBack() {
		if (back != null) {
			back.stop();
		}
	}
}
