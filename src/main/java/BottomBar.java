import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Label;
import java.awt.Panel;

/**
 * Barre du bas : la ligne d'état et le bouton New game.
 */
public class BottomBar extends Panel {

	Label status = new Label();
	Button newGame = new Button("New game");

	public BottomBar(pshoot applet) {
		setLayout(new BorderLayout());
		add("Center", status);
		add("East", newGame);
		newGame.setEnabled(false);
		newGame.addActionListener(applet);
	}

	public void setText(String s) {
		status.setText(s);
	}

	public void enableButton(boolean b) {
		newGame.setEnabled(b);
	}
}
