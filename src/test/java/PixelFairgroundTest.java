/*
 * Plays the game through Launcher as a player would, on one shared pshoot whose canvas c all tests
 * use. start opens it on the data files and halts its game thread, so no loop runs on its own;
 * each test then steps the game with tick, clicks with click and checks fields of the canvas, the
 * actors and the bars. The @Before method resets score, level, lives and shots between tests.
 * Tests needing other parameters open a Launcher of their own and dispose of it at the end.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What a player does, played through pshoot as the launcher starts it on the shipped data. The
 * game thread is stopped and the tests drive the ticks themselves.
 */
public class PixelFairgroundTest {

	/**
	 * The image, profile and level files; a wrong image name gives "Error loading imgfile..", a
	 * wrong profile name "Error loading datas..".
	 */
	static final String DATA[] = { "iname=images", "pname=profils", "lname=niveaux" };

	static Launcher game;
	static pshoot applet;
	static pscanvas c;

	/**
	 * Polls at most 200 times at 50 ms, about ten seconds, while phase is from 0 to 5; it returns
	 * on a negative phase (an error, -2 below) or on 6, the phase tests expect once the game is
	 * ready.
	 */
	static Launcher open(String... args) throws Exception {
		Launcher l = new Launcher(args);
		l.open();
		for (int i = 0; i < 200 && l.applet.phase >= 0 && l.applet.phase < 6; i++) {
			Thread.sleep(50);
		}
		return l;
	}

	/**
	 * Puts extra name=value parameters after DATA, so data("nosound=1") gives four arguments.
	 */
	static String[] data(String... more) {
		Vector v = new Vector(java.util.Arrays.asList(DATA));
		v.addAll(java.util.Arrays.asList(more));
		return (String[]) v.toArray(new String[0]);
	}

	/** Ends the game thread and leaves a thread that never starts, so setPlay starts no other. */
	static void halt(pscanvas c) throws Exception {
		Thread t = c.t;
		c.stopThread();
		// Waiting for the old loop to end keeps it from calling onTip while a test ticks.
		t.join();
		c.t = new Thread();
	}

	/**
	 * One loop turn: onTip, then idle goes up by one, so idle counts the ticks driven here; the
	 * medikit test counts on this.
	 */
	static void tick(int n) {
		for (int i = 0; i < n; i++) {
			c.onTip();
			c.idle++;
		}
	}

	/**
	 * At most 500 ticks, then the assertion fails, so an actor that never reaches the phase fails
	 * the test instead of hanging it.
	 */
	static void tickUntil(acteur a, int phase) {
		for (int i = 0; i < 500 && a.phase != phase; i++) {
			tick(1);
		}
		assertEquals(phase, a.phase);
	}

	/**
	 * A mouse release with one click at (x, y); tests follow each click with tick(1) before
	 * checking what the shot did.
	 */
	static void click(int x, int y) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
	}

	/**
	 * The i-th actor of the current level c.al, in the order of the level file.
	 */
	static acteur acteur(int i) {
		return (acteur) c.al.acteurs.elementAt(i);
	}

	static int count(String prefix) {
		int n = 0;
		for (int i = 0; i < c.sprites.size(); i++) {
			if (((Sprite) c.sprites.elementAt(i)).getName().startsWith(prefix)) {
				n++;
			}
		}
		return n;
	}

	@BeforeClass
	public static void start() throws Exception {
		// A new temporary folder per run, so the saved best score starts empty and the user's own
		// folder is left alone.
		System.setProperty("pixelfair.streams", Files.createTempDirectory("streams").toString());
		game = open(DATA);
		applet = game.applet;
		c = applet.canvas;
		halt(c);
	}

	@AfterClass
	public static void close() {
		applet.stop();
		game.dispose();
	}

	/** A new game on level 0, without its banner, so no actor comes unless a test sends it. */
	@Before
	public void newGame() {
		applet.onNewGame();
		c.removeSprite("levelmessage");
	}

	@Test
	public void startReadsParametersAndPlaysLevelIgl() throws Exception {
		// igl=1 starts on level index 1, shown as Level 2; bg 00ff00 gives green; the ink value zz
		// leaves the foreground yellow.
		Launcher l = open(data("igl=1", "bg=00ff00", "ink=zz"));
		halt(l.applet.canvas);
		assertEquals(6, l.applet.phase);
		assertTrue(l.applet.bottomBar.newGame.isEnabled());
		assertEquals(Color.green, l.applet.getBackground());
		assertEquals(Color.yellow, l.applet.getForeground());
		assertEquals(1, l.applet.highBar.level);
		assertSame(l.applet.canvas.lreader.levels.elementAt(1), l.applet.canvas.al);
		l.dispose();
	}

	@Test
	public void startWithMissingFilesShowsTheError() throws Exception {
		Launcher l = open("iname=nothing", "pname=profils", "lname=niveaux");
		assertEquals(-2, l.applet.phase);
		assertEquals("Error loading imgfile..", l.applet.bottomBar.status.getText());
		l.dispose();
		l = open("iname=images", "pname=nothing", "lname=niveaux");
		assertEquals(-2, l.applet.phase);
		assertEquals("Error loading datas..", l.applet.bottomBar.status.getText());
		l.dispose();
	}

	@Test
	public void readersBuildProfilesAndLevelsFromTheShippedData() {
		Profile caisse = c.preader.getProfile("caisse"), mur = c.preader.getProfile("mur");
		Profile bandit = c.preader.getProfile("bandit"), costaud = c.preader.getProfile("costaud");
		assertEquals(1, caisse.nrect);
		assertEquals(new Rectangle(0, 0, 80, 40), caisse.rects[0]);
		assertEquals(2, mur.nrect);
		assertEquals(new Rectangle(50, 10, 50, 50), mur.rects[1]);
		assertEquals(3, bandit.nimg);
		// Images 0 and 2 of the bandit share one rectangle object.
		assertSame(bandit.r[0], bandit.r[2]);
		assertEquals(new Point(10, 30), bandit.ptir);
		assertNotNull(bandit.img[1]);
		assertEquals(3, costaud.mlife);
		assertEquals(3, costaud.ntir);
		assertEquals(1, c.preader.getProfile("passant").bon);
		assertEquals(1, c.preader.getProfile("ninja").keep);
		assertEquals(java.util.Arrays.asList("touche", "sortie"), c.preader.vsounds);
		Vector levels = c.lreader.levels;
		// Three levels: index 0 the normal one, 1 the boss level, 2 the blast level that moves on
		// by itself.
		assertEquals(3, levels.size());
		Level first = (Level) levels.elementAt(0), boss = (Level) levels.elementAt(1);
		assertEquals(2, first.npres);
		assertEquals(2, first.nrect);
		assertTrue(first.getElementAt(0).med && first.getElementAt(1).med);
		assertEquals(9, first.acteurs.size());
		assertSame(c.preader.getProfile("chef"), boss.bprof);
		assertTrue(((Level) levels.elementAt(2)).blast);
		// out of the right side of the wall's second opening: its right edge, 60 + 50 + 50
		assertEquals(160, ((acteur) first.acteurs.elementAt(1)).ix);
	}

	@Test
	public void levelStartTypesTheBannerOverTheSceneryThenActorsCome() throws Exception {
		// Starts again with the banner, which @Before removed.
		applet.onNewGame();
		LevelMessage m = (LevelMessage) c.sprdico.get("levelmessage");
		tick(3);
		assertEquals(3, m.ic);
		// elements by decreasing depth: the wall (20) is drawn before the crate (10)
		int wall = -1, crate = -1;
		for (int i = 0; i < c.sprites.size(); i++) {
			String n = ((Sprite) c.sprites.elementAt(i)).getName();
			if (n.startsWith("emur")) wall = i;
			if (n.startsWith("ecaisse")) crate = i;
		}
		assertTrue(wall >= 0 && wall < crate);
		c.drawOff();
		BufferedImage img = (BufferedImage) c.imgOff;
		// The mask drops alpha: the sky at (5, 5), grey where the wall lies at (100, 200).
		assertEquals(0x87ceeb, img.getRGB(5, 5) & 0xffffff);
		assertEquals(0x808080, img.getRGB(100, 200) & 0xffffff);
		assertFalse(c.bacteur);
		// With the 3 ticks above, 113 ticks remove the banner and let actors come.
		tick(110);
		assertNull(c.sprdico.get("levelmessage"));
		assertTrue(c.bacteur);
		for (int i = 0; i < 100 && c.nacteur == 0; i++) {
			tick(1);
		}
		assertTrue(c.nacteur > 0);
	}

	@Test
	public void actorComesOutAimsShootsAndGoesBack() {
		c.faprob = 1;
		acteur a = acteur(0); // out of the wall's left side
		c.ajoutActeur(a);
		int x = a.pos.x;
		tickUntil(a, acteur.PHASE_ATTEND);
		// Within 2 pixels, the actor has moved left by its own width.
		assertEquals(x - a.dim.width, a.pos.x, 2.0);
		tickUntil(a, acteur.PHASE_TIRE);
		assertEquals(1, count("impact"));
		tickUntil(a, acteur.PHASE_ACCEPTE);
		assertEquals(x, a.pos.x, 2.0);
		assertNull(c.sprdico.get(a.getName()));
		assertEquals(0, c.nacteur);
	}

	@Test
	public void keptActorHidesAndComesAgainAndSeveralShotsFireAgain() {
		c.faprob = 1;
		acteur ninja = acteur(5), costaud = acteur(6);
		c.ajoutActeur(ninja);
		c.ajoutActeur(costaud);
		// The costaud, with 3 shots, goes back in and comes out to fire again until nballe reaches
		// 0.
		tickUntil(costaud, acteur.PHASE_RETIRE);
		tickUntil(costaud, acteur.PHASE_TIRE);
		assertEquals(0, costaud.nballe);
		// The ninja, kept, hides yet stays a sprite, then comes out again.
		tickUntil(ninja, acteur.PHASE_CACHE);
		assertNotNull(c.sprdico.get(ninja.getName()));
		tickUntil(ninja, acteur.PHASE_SORT);
	}

	@Test(timeout = 20000)
	public void moreAndFasterActorsAsTheLevelGrows() {
		// Level 3 gives at most 5 actors at once and a step of -1.3 pixels per tick.
		applet.setLevel(3);
		assertEquals(5, c.macteur);
		assertEquals(34, c.wacteur);
		acteur a = acteur(0);
		c.ajoutActeur(a);
		assertEquals(-1.3f, a.pasx, 0.001f);
		// a level of two actors, under the five allowed: both come out and the game goes on
		Vector all = c.al.acteurs;
		// The level object is shared with later tests, so its actor list is put back in finally.
		c.al.acteurs = new Vector(all.subList(0, 2));
		try {
			c.faprob = 0;
			c.removeSprite("levelmessage");
			c.bacteur = true;
			tick(80);
			assertEquals(2, c.nacteur);
		} finally {
			c.al.acteurs = all;
		}
	}

	@Test
	public void shotHitsTheFrontSpriteAndKillsForScore() {
		acteur hidden = acteur(2), bandit = acteur(4); // behind the wall's top; above the crate
		c.ajoutActeur(hidden);
		c.ajoutActeur(bandit);
		Element wall = (Element) c.al.elements.elementAt(0);
		// The hidden actor is behind the wall's top: the shot marks the wall, leaves the actor its
		// life and takes one of 7 bullets.
		click(hidden.pos.x + 5, hidden.pos.y + 5);
		tick(1);
		assertEquals(1, hidden.nlife);
		assertEquals(1, wall.nimpact);
		assertEquals(6, c.nballe);
		assertSame(c.spt.sounds.get("fire1"), c.spt.back);
		tickUntil(bandit, acteur.PHASE_ATTEND);
		click(bandit.pos.x + 5, bandit.pos.y + 5);
		tick(1);
		assertEquals(acteur.PHASE_MEURT, bandit.phase);
		tickUntil(bandit, acteur.PHASE_ACCEPTE);
		// One bandit kill scores 10.
		assertEquals(10, applet.highBar.score);
		assertEquals(9, c.ne);
	}

	@Test
	public void shotsAreTenTicksApartAndTheGunReloadsWhenTheMouseLeaves() {
		// From 7 bullets: the first click leaves 6, a second one tick later is ignored; six more,
		// each 10 ticks apart, leave 0.
		click(10, 10);
		tick(1);
		click(10, 10); // too soon: ignored
		tick(1);
		assertEquals(6, c.nballe);
		for (int i = 0; i < 6; i++) {
			tick(10);
			click(10, 10);
			tick(1);
		}
		assertEquals(0, c.nballe);
		tick(10);
		click(10, 10);
		tick(1);
		assertEquals(0, c.nballe);
		// A click with no bullet left plays only the empty sound.
		assertSame(c.spt.sounds.get("empty"), c.spt.back);
		// Leaving the canvas reloads at once to 7.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_EXITED, 0, 0, -1, -1, 0, false));
		assertEquals(7, c.nballe);
	}

	@Test
	public void killingAnInnocentCostsALifeAndScoresNothing() {
		// passant has bon 1: killing it costs a life (10 to 9), adds no score and shows one
		// message sprite.
		acteur passant = acteur(8);
		c.ajoutActeur(passant);
		tickUntil(passant, acteur.PHASE_ATTEND);
		click(passant.pos.x + 5, passant.pos.y + 5);
		tickUntil(passant, acteur.PHASE_ACCEPTE);
		assertEquals(9, c.nlife);
		assertEquals(0, applet.highBar.score);
		assertEquals(1, count("msg"));
	}

	@Test
	public void medikitComesOnceAtTick1000AndGivesThreeLives() {
		// Five hits leave 5 lives, so the medikit can heal.
		for (int i = 0; i < 5; i++) {
			c.heroTouche();
		}
		// After 1000 ticks it is not there yet; it appears on the next one.
		tick(1000);
		assertNull(c.sprdico.get(c.mdk.getName()));
		tick(1);
		assertNotNull(c.sprdico.get(c.mdk.getName()));
		assertSame(c.sp.sounds.get("bonus"), c.sp.back);
		tick(1003); // gone by itself, and not back at tick 2001
		assertNull(c.sprdico.get(c.mdk.getName()));
		// A new level starts the count again, so the medikit comes once more at the 1001st tick.
		applet.setLevel(0);
		c.removeSprite("levelmessage");
		tick(1001);
		click(c.mdk.pos.x + 2, c.mdk.pos.y + 2);
		tick(1);
		// 5 lives plus 3 make 8; medicTouched adds 3 again but the count stays at 10.
		assertEquals(8, c.nlife);
		assertSame(c.sp.sounds.get("medikit"), c.sp.back);
		assertNull(c.sprdico.get(c.mdk.getName()));
		c.medicTouched();
		assertEquals(10, c.nlife);
	}

	@Test
	public void levelsEndByKillsByTheBossAndByThemselvesThenLoop() {
		// Nine kills then a tenth by meurt and 21 ticks end level 0.
		for (int i = 0; i < 9; i++) {
			c.acteurMeurt(acteur(0));
		}
		acteur last = acteur(0);
		c.ajoutActeur(last);
		last.meurt();
		tick(21);
		assertEquals(1, applet.highBar.level);
		assertEquals(0, c.nacteur);
		c.removeSprite("levelmessage");
		c.acteurMeurt(acteur(1)); // not the boss: the boss level does not count kills
		assertEquals(1, applet.highBar.level);
		acteur chef = acteur(2);
		assertTrue(chef.boss);
		c.acteurMeurt(chef);
		assertEquals(2, applet.highBar.level);
		assertEquals(100 + 20 + 100, applet.highBar.score);
		// After the blast level the game loops back to the first level, though the level number
		// goes on to 3.
		tick(300); // the presentation-only level moves on by itself
		assertEquals(3, applet.highBar.level);
		assertSame(c.lreader.levels.elementAt(0), c.al);
	}

	@Test
	public void gameOverSavesTheBestThatTheNextStartShows() throws Exception {
		applet.highBar.setBest(0);
		applet.modifyScore(40);
		// Ten hits on the 10 lives of a new game end it.
		for (int i = 0; i < 10; i++) {
			c.heroTouche();
		}
		assertEquals(pscanvas.PHASE_GAME_OVER, c.phase);
		assertNotNull(c.sprdico.get(c.msg.getName()));
		PrintStream out = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		// Launcher prints showDocument URLs, so stdout shows the score address; level=1 is level 0
		// shown from 1.
		System.setOut(new PrintStream(shown, true));
		try {
			tick(101);
		} finally {
			System.setOut(out);
		}
		assertFalse(c.play);
		assertTrue(shown.toString().contains("score?best=40&level=1"));
		assertEquals(40, applet.highBar.bst);
		// A new start reads the best score back from the cookies in the temporary folder.
		Launcher next = open(DATA);
		halt(next.applet.canvas);
		assertEquals(40, next.applet.highBar.bst);
		next.dispose();
	}

	@Test
	public void newGameStartsOverFromTheButtonOrACommand() {
		applet.setLevel(1);
		applet.modifyScore(20);
		c.heroTouche();
		click(10, 10);
		tick(1);
		applet.bottomBar.newGame.dispatchEvent(
			new ActionEvent(applet.bottomBar.newGame, ActionEvent.ACTION_PERFORMED, "New game"));
		assertEquals(0, applet.highBar.score);
		assertEquals(0, applet.highBar.level);
		assertEquals(10, c.nlife);
		assertEquals(7, c.nballe);
		applet.modifyScore(20);
		// quit leaves the score alone; nouveau starts over like the button.
		applet.actionHappened("quit");
		assertEquals(20, applet.highBar.score);
		applet.actionHappened("nouveau");
		assertEquals(0, applet.highBar.score);
	}

	@Test
	public void soundsLoadUnlessNosound() throws Exception {
		// sp holds the game sounds, spt those of the gun.
		for (String s : new String[] { "efire1", "medikit", "bonus", "sortie", "touche" }) {
			assertNotNull(s, c.sp.sounds.get(s));
		}
		for (String s : new String[] { "fire1", "fire2", "empty", "reloading" }) {
			assertNotNull(s, c.spt.sounds.get(s));
		}
		Launcher l = open(data("nosound=1"));
		pscanvas quiet = l.applet.canvas;
		assertTrue(quiet.sp.sounds.isEmpty() && quiet.spt.sounds.isEmpty());
		// With nosound no clip is loaded, so play finds nothing and back stays null.
		quiet.spt.play("fire1");
		assertNull(quiet.spt.back);
		assertEquals(6, l.applet.phase);
		l.applet.stop();
		l.dispose();
	}

	@Test
	public void closingTheWindowEndsTheGameThread() throws Exception {
		Launcher l = open(DATA);
		pscanvas lc = l.applet.canvas;
		Thread t = lc.t;
		// stopped, then played again at once: the old thread ends, a new one plays
		lc.stopThread();
		// setPlay(true) after a stop starts a new thread; the old one ends within 2 seconds.
		lc.setPlay(false);
		lc.setPlay(true);
		t.join(2000);
		assertFalse(t.isAlive());
		t = lc.t;
		assertTrue(t.isAlive());
		// Closing the window stops and destroys the applet, which ends the game thread.
		l.dispatchEvent(new WindowEvent(l, WindowEvent.WINDOW_CLOSING));
		t.join(2000);
		assertFalse(t.isAlive());
		assertFalse(l.isDisplayable());
	}

	@Test
	public void siteCheckAcceptsTheSiteAndItsSubdomainsOnly() throws Exception {
		// verif reads the host from Launcher.base, so the test swaps it and puts it back in
		// finally; the real base, the class folder, fails the check.
		URL base = game.base;
		try {
			game.base = new URL("http://pixelfair.example/");
			assertTrue(applet.checker.verif());
			game.base = new URL("http://www.pixelfair.example/games/");
			assertTrue(applet.checker.verif());
			game.base = new URL("http://notpixelfair.example/");
			assertFalse(applet.checker.verif());
		} finally {
			game.base = base;
		}
		assertFalse(applet.checker.verif());
	}
}
