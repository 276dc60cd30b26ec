/**
 * What the game canvas tells the applet.
 */
public interface GameListener {
	public void levelFinished();
	public void playerDies();
	public void modifyScore(int i);
}
