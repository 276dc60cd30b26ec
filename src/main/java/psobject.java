/*
 * Base for the game's on-screen objects: each gets a unique sprite name from the canvas counter, a
 * profile whose rectangles give its size, a depth, and up to five short-lived impact marks.
 * Subclasses supply hit testing, reaction to hits, per-tick logic and drawing. addImpact records a
 * hit, tipImpacts ages the marks each tick and plays the profile's sound, and drawImpacts paints
 * the live ones.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public abstract class psobject extends Sprite {
  pscanvas c;			// canvas du jeu
  int phase;			// phase de l'objet (pour les animations)
  Profile prf;		// profil de l'objet
  Point ptest;
  protected int iimg;
  int profondeur;
  int irect;
  
  protected static final int DIR_GAUCHE=0;	// directions
  protected static final int DIR_DROITE=1;
  protected static final int DIR_HAUT=2;
  protected static final int DIR_BAS=3;
  
  protected Point impacts[];	// donnees pour les impacts
  protected int wimpact[];
  protected int nimpact;

  // создание объекта
  public psobject(String objName, pscanvas cv) {
    // cv.id is incremented per object so names are unique, e.g. "status" with id 3 becomes
    // "status3". This constructor leaves prf, ptest and the impact arrays unset.
    super(objName+(cv.id++));
    profondeur = 0;
    c = cv;
    prf = null;
  }
  
  /**
   * The profile must be non-null, since setActiveImage(0) reads prf.r[0].
   */
  public psobject(String objName, pscanvas cv, Profile pr,int depth) {
    super(objName+(cv.id++));
    prf = pr;
    c = cv;
    setActiveImage(0);
    this.profondeur=depth;
    ptest = new Point();
    
    impacts = new Point[5];
    wimpact = new int[5];
    for (int i = 0; i < 5; i++)
      impacts[i] = new Point();
    razImpacts();
  }

  public void setActiveImage(int index) {

    iimg = index;
    setDimension(prf.r[index].width,prf.r[index].height);
  }

  public void razImpacts() {
    nimpact = 0;
    for (int i = 0; i < 5; i++)
      wimpact[i] = 0;
  }

  public void drawImpacts(Graphics g) {
    if (nimpact > 0) {
      g.setColor(Color.yellow);
      for (int i = 0; i < 5; i++)
		if (wimpact[i] > 0) 
			g.fillOval(impacts[i].x - 1, impacts[i].y - 1, 3, 3);
     }
  }
  
  public void tipImpacts() {
    if (nimpact > 0) {
      for (int i = 0; i < 5; i++) {
		if (wimpact[i] > 0) {
	  		// Each mark starts at 10. The sound plays on the tick that takes it from 4 to 3, the
	  		// seventh, and the slot frees on the tenth.
	  		if ((wimpact[i]--)==4) {
	    			if (prf.tsound != null)
	      				c.sp.play(prf.tsound);
	  			}
	  		if (wimpact[i] == 0)
	    			nimpact--;
		}
      	}
    }
  }

  public void addImpact(int x, int y) {
    int i;

    for (i = 0; i < 5; i++)
      if (wimpact[i] == 0) {
		impacts[i].setLocation(x, y);
		nimpact++;
		wimpact[i] = 10;
		// Setting i to 1000 exits the loop after the first free slot; with all five slots in use
		// the impact is dropped.
		i = 1000;
      }
  }

  public abstract boolean touch(Point pt);
  public abstract void touched(int x,int y);
  public abstract void think();
  public abstract void draw(Graphics g);

}
