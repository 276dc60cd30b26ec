/*
 * Runs an applet game whose start-up is spread over successive paint calls: each call does one
 * loading step, advances phase and asks for another repaint, so graphics, data, sounds and the
 * game canvas come up one step per repaint. Colours come from applet parameters and the best score
 * from a cookie. The canvas built in phase 0 holds the image, profile, level and sound readers
 * that the later phases fill. Once running, the canvas reports back through the GameListener
 * methods to change score, level and game over, and the bottom bar's button or a command starting
 * with 'n' restarts the game.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class pshoot extends Applet implements GameListener,ActionListener {
	pscanvas canvas = null;
	HighBar highBar = null;
	BottomBar bottomBar;
	public int phase = 0;
	Color colors[] = { Color.blue, Color.yellow };
	String paramNames[] = { "bg", "ink" };
	int startLevel = 0;
	Cookies cookies;
	avub checker;
	
	// сделаем ТОЛЬКО  "медикит"
	String spriteNames[] = { "medikit",null };
	Rectangle spriteRects[] = {
		// медикит
		new Rectangle(0, 0, 20, 20)
	};

    public void init() {
        int i;
        String p;
        // Parameters bg and ink are read as hex RGB; for example "00FF00" parses to 65280, which
        // is green. A value that fails to parse is printed and the default colour already in
        // colors is kept.
        for (i = 0; i < 2; i++) {
            p = getParameter(paramNames[i]);
            if (p != null) {
                try {
                    colors[i] = new Color(Integer.parseInt(p, 16));
                } catch (Exception e) {
                    System.out.println(p + " " + e);
                }
            }
        }
        phase = 0;
        setBackground(colors[0]);
        setForeground(colors[1]);
        p = getParameter("igl");
        if (p != null)
            startLevel = Integer.parseInt(p);

        highBar = new HighBar();
        highBar.setBest(0);
        
        cookies = new Cookies();
        try
	{
        cookies.load(this);
	}
	catch(Exception e)
	{
	}
	// попытаем получить из куки значения рекорда
        p = cookies.getProperty("bst");
        if (p != null)
	{
		try
		{
		 highBar.setBest(Integer.parseInt(p));	       
		}
		catch(Exception e)
		{
		}        
	}
        bottomBar = new BottomBar(this);
        bottomBar.setBackground(colors[0]);
        bottomBar.setForeground(colors[1]);

	// расставим кнопки
        setLayout(new BorderLayout());
        add("North", highBar);
        add("South", bottomBar);
        bottomBar.setText("Pixel Fairground");

        phase = 0;
        repaint();
    }

    public void stop() {
        canvas.stopThread();
        canvas.sp.stopBack();
        canvas.sp.stop();
        canvas.spt.stopBack();
        canvas.spt.stop();
    }

    public void paint(Graphics g) {
        String p;
	// Phase -1 asks for a repaint, moves to -2 and falls through, so the error text is drawn now
	// and again on every later paint.
	switch (phase) {
	case -1:
	    repaint();
	    phase = -2;
	case -2:
	    g.drawString("Invalid host. Please go to http://www.pixelfair.example", 10, getSize().height / 2);
	    break;
	case 0:
        checker = new avub(this);
		if(!checker.verif())
		{
		}

	  phase++;
	  // The canvas takes checker.il parsed as an int, minus one; a non-numeric il throws here.
	  canvas = new pscanvas((Integer.parseInt(checker.il)-1));
	  canvas.sp = new SoundProvider(this);
	  canvas.spt = new SoundProvider(this);
	  repaint();
	  break;

	  case 1:
	    // A failed load sends phase to -1, which ends the loading chain on the error screen.
	    if (loadGraphics()) {
	      phase++;
	    } else
	      phase = -1;
	    repaint();
	    break;
	  case 2:
	    if (loadDatas()) {
	      phase++;
	    } else
	      phase = -1;
	    repaint();
	    break;
	  case 3:
	    // When the nosound parameter is present, no sounds are registered and phase just moves on.
	    p = getParameter("nosound");
	    if (p == null) {
	      bottomBar.setText("Loading sounds...");
	      canvas.sp.addSound("efire1");
	      canvas.sp.addSound("medikit");
	      canvas.sp.addSound("bonus");
	      canvas.spt.addSound("fire1");
	      canvas.spt.addSound("fire2");
	      canvas.spt.addSound("empty");
	      canvas.spt.addSound("reloading");
	      canvas.preader.readSounds(canvas.sp);
	    }
	    phase++;
	    repaint();
	    break;

	  case 4:
	    canvas.setBackground(new Color(0, 128, 255));
	    canvas.setGameListener(this);
	    // The canvas is added to the layout only here, after all data is loaded; doLayout is
	    // needed so it gets its size inside the BorderLayout.
	    add("Center", canvas);
	    doLayout();
	    bottomBar.enableButton(true);
	    phase++;
	    repaint();
	    break;

	  case 5:
	    onNewGame();
	    phase++;
	    repaint();
	    break;
	}

      }
  public boolean loadGraphics() {
    int i;
    try {
      bottomBar.setText("Loading graphics...");
      if (!canvas.ip.load(this,
			  getImage(getCodeBase(), getParameter("iname") + ".gif"))) {
	bottomBar.setText("Error loading imgfile..");
	return (false);
      }
      // загрузка sprite'a
      i = 0;
      // Copies each named sprite rectangle into the image provider and stops at the first null
      // name, so spriteRects needs one entry per non-null name.
      while (spriteNames[i] != null) {
	canvas.ip.addDefinition(spriteNames[i], spriteRects[i]);
	i++;
      }
      return (true);
    } catch (Exception e) {
      System.out.println("loadGraphics : " + e);
      return (false);
    }
  }


  // считывание профилей и уровней
  	public boolean loadDatas() {
	try {
	  bottomBar.setText("Loading datas...");
	  canvas.preader.read(getParameter("pname") + ".txt", canvas.ip);
	  canvas.lreader.read(canvas.preader, getParameter("lname") + ".txt", canvas);
	  return (true);
	} catch (Exception e) {
	  System.out.println("load datas : " + e);
	  bottomBar.setText("Error loading datas..");
	  return (false);
	}
  }

  public void setLevel(int l) {
    highBar.setLevel(l);
    // Play is paused and keys flushed before switching so input from the old level does not carry
    // over. The canvas takes highBar.level after highBar.setLevel has stored it, and focus returns
    // to the canvas so keys reach it.
    canvas.setPlay(false);
    canvas.flushKeys();
    canvas.setLevel(highBar.level);
    canvas.drawOff();
    canvas.setPlay(true);
    canvas.requestFocus();
    repaint();
  }

  public void modifyScore(int i) {
    highBar.addScore(i);
  }

  public void modifyLife(int i) {
  }

  public void levelFinished() {
    setLevel(highBar.level + 1);
  }

	public void playerDies() {
		canvas.phase = pscanvas.PHASE_GAME_OVER;
		// The cookie and checker are updated only when updateBest reports a new best; a failure to
		// save the cookie is ignored.
		if (highBar.updateBest()) {
			try
			{
			cookies.setProperty("bst", ""+highBar.bst);
			cookies.save(this);
			} catch(Exception e) {
     		     }
			checker.updateBest(highBar.bst, highBar.level + 1);
		}
	}

	//////////////////////////////////////////////////
	////   реализация интерфейса GameListener   //////
	//////////////////////////////////////////////////

	public void actionHappened(String com) {
		// Only the first character is tested, so any command starting with 'n' restarts the game.
		if(com.charAt(0)=='n')
			onNewGame();
	}

	/**
	 * Resets the score, restarts the canvas and goes to startLevel, which comes from the igl
	 * parameter or stays 0.
	 */
	public void onNewGame(){
		bottomBar.setText("@Pixel Fairground");
		highBar.setScore(0);
		canvas.newGame(startLevel);
		setLevel(startLevel);
		repaint();
	}

	public void actionPerformed(ActionEvent e) {
	    onNewGame();
	}
}
