/*
 * A Canvas that drives a game loop on its own thread. Each tick calls the onTip hook, asks for a
 * repaint only when the previous paint has completed, then sleeps to fill the wait budget.
 * Painting goes through an off-screen image that the drawOff hook fills before it is copied to the
 * screen. setPlay opens a numbered play session, and the loop leaves its inner tick loop as soon
 * as that number changes. Key events queue in a first-in first-out list read by getKey.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.util.Vector;

public class GameCanvas3 extends Canvas implements Runnable {

	Graphics gOff = null;
	Graphics gScreen = null;
	Image imgOff = null;

	protected Thread t = null;
	protected int wait = 25;
	Dimension last = null;

	protected GameListener gl = null;
	protected Vector keys;

	boolean painted;

	public boolean play = false;
	public int idle;

	// gestion des multiplays threads
	private int playCount = 0;
	/**
	 * Id of the running session, -1 when none. Each setPlay(true) takes the next value from
	 * playCount, so a quick off-then-on gives a new id and the thread restarts its inner loop.
	 */
	private int playId = -1;

	long l, l2;
	long lw = 0;
	/**
	 * Counts ticks that requested a repaint (np) and ticks skipped because the last paint was not
	 * done (nw); both are printed when a session ends.
	 */
	int np = 0, nw = 0;

	// ---------------------------------------------------------------------------
	public void run() {
		System.out.println("ArcadeVillage GameThread 200501-1");

		int curPlay;
		// The loop ends once t is no longer this thread: cleared by stopThread, or a newer one.
		while (t == Thread.currentThread()) {
			// aucune partie active : on attend
			if (playId == -1) {
				Thread.yield();
				try {
					Thread.sleep(300L);
				} catch (Exception e) {
				}
				continue;
			}

			curPlay = playId;

			while (curPlay == playId) {
				l = System.currentTimeMillis();

				onTip();
				idle++;

				try {
					// Only one repaint is outstanding at a time, because update sets painted back
					// to true once the frame is on screen.
					if (painted) {
						// Affiche l'image off
						np++;
						painted = false;
						repaint();
					} else {
						// image non dessinée : on ne traite pas le paint
						nw++;
					}

					l2 = System.currentTimeMillis();
					lw = l2 - l;
					// Remaining time in the tick budget. With wait 25, a 5 ms tick sleeps 20, a 10
					// ms tick sleeps 18 instead of 15, and a 30 ms tick does not sleep.
					lw = wait - lw;
					if (lw > 0) {
						if (lw < 18) {
							lw = 18; // sleep minimal de 18 ms
						}

						try {
							Thread.sleep(lw);
						} catch (Exception e11) {
						}
					}

				} catch (Exception e) {
					System.out.println("Game canvas thread error " + e);
					return;
				}

			}

			System.out.println("np=" + np + ",nw=" + nw);
		}
	}

	// ---------------------------------------------------------------------------
	public GameCanvas3() {
		keys = new Vector(10);
		last = null;
		painted = true;
	}

	// ---------------------------------------------------------------------------
	public void setGameListener(GameListener g) {
		gl = g;
	}

	public GameListener getGameListener() {
		return gl;
	}

	// ---------------------------------------------------------------------------
	public void stopThread() {
		// Ending the session exits the inner loop, and clearing t ends the outer one. stopThread
		// leaves play unchanged, so a later setPlay(true) starts a fresh thread only if play is
		// false by then.
		playId = -1;
		t = null;
	}

	// ---------------------------------------------------------------------------
	public synchronized void setWait(int w) {
		wait = w;
	}

	// ---------------------------------------------------------------------------
	public synchronized void setPlay(boolean b) {

		if (this.play == b) {
			return;
		}

		this.play = b;

		if (this.play) {
			idle = 0;

			playId = playCount++;

			// The thread is reused across sessions; a new one is made only after t has been
			// cleared.
			if (t == null) {
				t = new Thread(this);
				t.start();
			}

			// Lets the first tick of the session request a repaint.
			painted = true; // pour 1 premier paint
		} else {
			playId = -1;
		}
	}

	// ---------------------------------------------------------------------------
	protected void onTip() {
		// map your game code here
		return;
	}

	// ---------------------------------------------------------------------------
	public void paint(Graphics g) {
		// creation de l'image off au premier paint
		if ((imgOff == null) || (last == null)) {
			// The buffer is sized once, from the canvas size at the first paint; later paints
			// reuse it while both imgOff and last are set.
			last = getSize();
			imgOff = createImage(last.width, last.height);
			gOff = imgOff.getGraphics();
			gScreen = g;
		}
		update(g);
	}

	// ---------------------------------------------------------------------------
	public void update(Graphics g) {
		// Nothing is drawn until paint has created the buffer.
		if ((g == null) || (imgOff == null) || (last == null)) {
			return;
		}

		drawOff();

		g.drawImage(imgOff, 0, 0, this);

		painted = true;
	}

	// ---------------------------------------------------------------------------
	public void drawOff() {
		// map your game here
		return;
	}

	// ---------------------------------------------------------------------------
	protected void addKey(KeyEvent k) {
		keys.addElement(k);
	}

	// ---------------------------------------------------------------------------
	protected KeyEvent getKey() {

		try {
			KeyEvent k = null;
			// Keys come out in arrival order, and an empty queue gives null.
			if (!keys.isEmpty()) {
				k = (KeyEvent) keys.elementAt(0);
				keys.removeElementAt(0);
			}
			return k;

		} catch (Exception e) {
			return null;
		}

	}

	// ---------------------------------------------------------------------------
	public void flushKeys() {
		keys.removeAllElements();
	}
}
