import java.awt.Label;

/**
 * Barre du haut : score, niveau et meilleur score.
 */
public class HighBar extends Label {

	int score = 0;
	// niveau à partir de 0, affiché à partir de 1
	int level = 0;
	int bst = 0;

	public HighBar() {
		refresh();
	}

	public void setScore(int s) {
		score = s;
		refresh();
	}

	public void addScore(int s) {
		setScore(score + s);
	}

	public void setBest(int b) {
		bst = b;
		refresh();
	}

	public void setLevel(int l) {
		level = l;
		refresh();
	}

	/** Le score devient le record s'il le bat ; true seulement dans ce cas. */
	public boolean updateBest() {
		if (score <= bst) {
			return false;
		}
		setBest(score);
		return true;
	}

	void refresh() {
		setText("Score: " + score + "    Level: " + (level + 1) + "    Best: " + bst);
	}
}
