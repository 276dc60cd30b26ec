import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Canvas du Jeu.
 */
public class pscanvas extends SpriteCanvas3 implements MouseListener, SpriteMessageListener {
	
	public static final int PHASE_WAIT=0;
	public static final int PHASE_JOUE=1;
	public static final int PHASE_NOUVEAU_NIVEAU=2;
	public static final int PHASE_GAME_OVER=3;
	public int level=0;
	int phase;
	int id=0;
	
	public int MSG_GAMEOVER;
	public int MSG_NEWLEVEL;
	
	protected int wfire=0;
	Point pfire=new Point(-1,-1);
	
	public int iw=0;
	
	public int ild;
	int idtir=-1;
	/** nombre d'enemis sur le niveau */
	public int ne;
	/** attente entre tir d'un acteur */
	public int fawait;
	/** facteur de probabilité de tir */
	public double faprob;

	SoundProvider sp;
	SoundProvider spt; // pour les bruits de balle
	
	Enumeration ee;
	psobject pso;
	int ie,ir,il;
	
	int nlife;
	int mlife=10;
	
	int nballe;
	int mballe;

	pstatus sprstat;
	
	impact sprimpact;
	
	Vector psmed=new Vector();
	medikit mdk;
	
	LevelReader lreader;
	ProfilReader preader;
	psparser parser;
	Level al;
	
	OneImgProvider ip=null;
	SpriteMessage msg;
	
	int macteur; // nombre max d'acteur
	int nacteur;
	
	int wacteur; // pas entre acteur
	int iacteur;

	acteur a;
	
	protected boolean bacteur;
	
	/** Contruction du Canvas du Jeu.
	*/
	public pscanvas(int dummy) {
		
		setWait(30);				//pour setWait, SpriteCanvas3

		psparser lparser=new psparser();
		
		lreader=new LevelReader(lparser);
		preader=new ProfilReader(lparser);
		
		ip=new OneImgProvider();		
		
		phase=PHASE_WAIT;
		addMouseListener(this);
		setCursor(
			new Cursor(Cursor.CROSSHAIR_CURSOR)
		);

	}
	public void newGame(int dummy) {
		
		setPlay(false);  // ne pas commencer à jouer avec le canvas pas prêt
		phase=PHASE_WAIT;
		// The off-screen image is made by the first paint, which may not have come yet.
		if (gOff==null) paint(getGraphics());
		last=getSize();
		
		sprstat=new pstatus(this);
		mballe=7;
		nlife=mlife;
		
		msg=new SpriteMessage(this);
		msg.addMessageListener(this);
		
		mdk=new medikit(this);

	}
	
	/**
	 * Prépare l'écran selon le level.
	 */
    public void setLevel(int level) {
                
		setPlay(false);
		phase=PHASE_NOUVEAU_NIVEAU;
		this.level=level;
		idle=0;
		requestFocus();
		
		removeSprites();
		
		addSprite(sprstat);
		
		// Levels loop: past the last one, the list starts again.
		al=(Level)lreader.levels.elementAt(level % lreader.levels.size());
		al.init();
		
		initTir();
		
		// Example for level 3: 5 actors at most, 34 ticks between them, a wait of 44, and faprob
		// 1.05 capped to .95. faprob already hits the cap at level 2.
		macteur=2+this.level;
		if (macteur>8) macteur=8;
		nacteur=0;
		
		wacteur=40-this.level*2;
		if (wacteur<20) wacteur=20;
		
		fawait=50-this.level*2;
		if (fawait<30) fawait=30;
		
		iacteur=0;
		
		faprob=.75+this.level*.1;
		if (faprob>.95) faprob=.95;
		
		nballe=mballe;
		phase=PHASE_JOUE;
		
		// Number of kills needed to end a level that has no bprof. This is 10 at level 0 and 25 at
		// level 1.
		ne=10+this.level*15;
		
		bacteur=false;
		
		psmed.removeAllElements();
		prepareDecors();
		
		// Message id 1: messageRemoved either ends the level or starts actor spawning.
		addSprite(
			new LevelMessage(this,al,1)
		);
		
		mdk.accept=true;
		setPlay(true);
	}
	/**
	 * place les éléments du niveau sur l'écran
	 * appel par SetLevel().
	 */
	public void prepareDecors() {
		
		Enumeration e=al.elements.elements();
	
		while (e.hasMoreElements()) {
	    	Element el=(Element)e.nextElement();
	    	addpsobject(el);
	    	if (el.med) psmed.addElement(el);
		}
		
	}
	/** affiche les objets debug. */
	public void showObjects() {
		ee = sprites.elements();
		while (ee.hasMoreElements()) {
			try {
				pso = (psobject)ee.nextElement();
				System.out.println(pso.toString());
			} catch (Exception e) {
				
			}
		}
	}
	/**
		Les sprites sont triés par profondeur décroissante.
	*/
	public void addpsobject(psobject lpso) {
		// Keeps profondeur in decreasing order. A new sprite goes before the first one with a
		// smaller profondeur, so it goes after existing sprites of equal profondeur. Sprites that
		// are not psobject are skipped through the exception.
		int ie=0;
		int il=-1;
		while (ie<sprites.size() && il==-1) {
			try {
				pso=(psobject)sprites.elementAt(ie);
				if (lpso.profondeur>pso.profondeur) {
					il=ie;
					continue;
				}
			} catch (Exception ex) {
			}
			ie++;
		}
		if (il==-1) {
			sprites.addElement(lpso);
		} else {
			sprites.insertElementAt(lpso,il);
		}
		sprdico.put(lpso.getName(),lpso);
	}
	/** appelé lorsque le héro a été touché par un tir (voir l'objet impact) */
	public void heroTouche() {
		
		nlife--;
		
		if (nlife<=0) {
			setPlay(false);
			phase=PHASE_GAME_OVER;
			// x of -1 centres the text. Id 2 makes messageRemoved call playerDies after 100 ticks.
			msg.setMessage(100,"GAME OVER",-1,last.height/2,2);
			msg.addMessageListener(this);
			addSprite(msg);
			setPlay(true);
		}
	}
	/**
	 * appelé par les acteurs lorsqu'il tirent.
	 */
	public void enemiTir(acteur a) {

		sp.play("efire1");
		addSprite(
			new impact(this,a.pos)
		);
	}
	/** appelé par le médikit lorsqu'il est touché */
	public void medicTouched() {
		sp.play("medikit");
		// A medikit gives 3 lives, capped at mlife (10).
		nlife+=3;
		if (nlife>mlife) nlife=mlife;
	}
	
	/**
	 * appelé lorsqu'un message est retiré.
	 */
	public void messageRemoved(SpriteMessage m,int idm) {
		
		switch (idm) {
		case 1:
			if (al.blast) {
				gl.levelFinished();
			} else {
				bacteur=true;
			}
			break;
		case 2:
			setPlay(false);
			getGameListener().playerDies();
		}
	}
	
	/**
	 * raz du tir après une action quelconque
	 */
	public void initTir() {
		pfire.x=-1;
		wfire=0;
	}
	/**
	 * demande un tir, appelé lors du mouseReleased().
	 */
	public void askTir(int x,int y) {
	    pfire.x=x;
	    pfire.y=y;
	    wfire=0;
	}
	
	/**
	 * Gère le délai entre deux tirs et teste la collision du tir
	 * avec les sprites, du premier plan vers le fond.
	 */
	public void tipTir() {
	
		// After a shot, wfire is 10, so there are at least 10 ticks between shots. mouseReleased
		// ignores clicks during that time.
		if (wfire>0) {
		    wfire--;
		    return;
		}
		if (pfire.x==-1) return;
		
		nballe--;
		spt.play("fire1");
		wfire=10;
		// The scan goes from the end of the list, where profondeur is smallest. It stops at the
		// first sprite hit, so one shot touches one sprite.
		for (ie=sprites.size()-1;ie>=0 && pfire.x!=-1;ie--) {
			try {
			pso=(psobject)sprites.elementAt(ie);
			if (pso.touch(pfire)) {
				pso.touched(pfire.x,pfire.y);
				pfire.x=-1;
			}
			} catch (Exception ex) {
			}
		}
		pfire.x=-1;
	}
	
	/**
	 * ajout d'un actor venant d'un Profile.
	 */
	void ajoutActeur(acteur a) {
		nacteur++;
		a.sort();
		addpsobject(a);
	}
	/**
	 * retrait d'un actor venant d'un Profile.
	 */
	void retraitActeur(acteur a) {
		nacteur--;
		removeSprite(a.getName());
	}
	void tipActeur() {

		// A spawn needs more than wacteur ticks since the last one, and fewer than macteur actors
		// on screen and than the level holds. Random picks repeat until a free actor is found.
		if (iacteur++>wacteur
			&& nacteur<macteur && nacteur<al.acteurs.size()) {
			iacteur=0;
			a=(acteur)al.acteurs.elementAt((int)(Math.random()*al.acteurs.size()));
			while (a.phase!=acteur.PHASE_ACCEPTE) {
				a=(acteur)al.acteurs.elementAt((int)(Math.random()*al.acteurs.size()));
			}
			ajoutActeur(a);
		}
	}
	
	/**
	 * appelé lorsqu'un acteur a terminé son animation de mort.
	 */
	public void acteurMeurt(acteur a) {
		// Killing an innocent costs the hero a life and gives no score.
		if (a.prf.bon==1) {
			addSprite(
				new SpriteMessage(
					this,30,"Innocent",a.pos.x,a.pos.y+10,-1
				)
			);
			heroTouche();
			return;
		}
		gl.modifyScore(a.prf.value);
		if (a.boss) {
			gl.levelFinished();
			return;
		}
		if (al.bprof==null) {
			ne--;
			if (ne==0) gl.levelFinished();
		}
	}
	
	/**
	 * dessin de la toile de fond selon les paramètres Level.
	 */
    public void drawBackOff() {

		if (phase!=PHASE_JOUE) return;
		
    	for (ir=0;ir<al.nrect;ir++) {
    		gOff.setColor(al.dcol[ir]);
    		gOff.fillRect(
    			al.drect[ir].x,
    			al.drect[ir].y,
    			al.drect[ir].width,
    			al.drect[ir].height
    		);
    	}
    	
    }
	
	/**
	 * appelé à chaque tip du canvas, avant les sprites.
	 */
	public void onBeforeSprites() {
		
		if (phase!=PHASE_JOUE) return;
		
		tipTir();
		
		if (bacteur) tipActeur();

		// Tried when idle is 1000, 2001, 3002 and so on. accept limits it to once per level.
		if (mdk.accept && idle%1001==1000) {
			mdk.add(
				(Element)psmed.elementAt((int)(Math.random()*psmed.size()))
			);
			addpsobject(mdk);
		}

	}
	/** 
	* les sprites ne sont animés qu'en jeu ou en fin de partie.
	*/
	protected void onTip() {
		if (phase==PHASE_JOUE || phase==PHASE_GAME_OVER) {
			super.onTip();
		}
	}
	
	/**
	 * teste s'on peut tirer.
	 */
	public void mouseReleased(MouseEvent e) {
		
		if (phase!=PHASE_JOUE) return;
		
		if (nballe<1) {				
			spt.play("empty");
			return;
		}
	    if ( wfire==0 && pfire.x==-1 ) {
				askTir(e.getX(),e.getY());
	    }
	}
	
	/** provoque un rechargement du fusil */
	public void mouseExited(MouseEvent e) {
		
		if (phase!=PHASE_JOUE) return;
		
		// Moving the mouse out of the canvas refills the gun to mballe (7).
		if (nballe<mballe) {
			nballe=mballe;
			spt.play("reloading");
		}
		
		
	}
	
	public void mouseEntered(MouseEvent e) {}
	public void mouseClicked(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}

}
