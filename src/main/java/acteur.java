import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/** Personnage du jeu */
public class acteur extends psobject {

	int iw;
	
	int dir;
	float ipasx,ipasy;
	int ix,iy;
	int il;
	int xl;
	int ixl;
	int lap;
	boolean bdtir;
	int nlife;
	int nballe;
	boolean boss;
	
	public static final int PHASE_ACCEPTE=0;
	public static final int PHASE_SORT=1;
	public static final int PHASE_ATTEND=2;
	public static final int PHASE_TIRE=3;
	public static final int PHASE_RETOURNE=4;
	public static final int PHASE_MEURT=5;
	public static final int PHASE_CACHE=6;
	public static final int PHASE_RETIRE=7;

	Point pinit=new Point();
	Rectangle rpos=new Rectangle(0,0,3,3);
	Rectangle rinit=new Rectangle(0,0,3,3);
	int pvar;
	/** constructeur utilisé lors de la lecture d'un niveau. */
	public acteur(
		pscanvas lpscanvas,
		Profile lprf
		,int ix,int iy
		,int ldirection
		,int llap
		,int lprofondeur
	) {
		
		super("a"+lprf.name,lpscanvas,lprf,lprofondeur);

		setActiveImage(0);
		dir=ldirection;
		lap=llap;
		this.ix=ix;
		this.iy=iy;
		profondeur=lprofondeur;
		
		// Each life point is drawn 4 px wide. With a width of 40 and mlife 5, xl is 10, which
		// centres the bar.
		xl=(dim.width-lprf.mlife*4)/2;
		boss=false;
		
		phase=PHASE_ACCEPTE;
	}
	/**
	 * Prépare les variables de contrôle à partir des données de Sprite.
	 */
	public void prepareSortie() {
		
		// Speed grows by 0.1 per level and is capped at 1.6 from level 6 on. Level 0 gives 1.0.
		float igame=1+c.level*.1f;
		if (igame>1.6f) igame=1.6f;
		
		// pinit is the start point and rpos is the small box where the exit movement stops.
		switch (dir) {
		case DIR_GAUCHE:
			pinit.setLocation(ix,iy-dim.height);
			rpos.setLocation(ix-dim.width,iy-dim.height);
			ipasx=-igame;
			ipasy=0;
			break;
		case DIR_DROITE:
			pinit.setLocation(ix-dim.width,iy-dim.height);
			rpos.setLocation(ix,iy-dim.height);
			ipasx=igame;
			ipasy=0;
			break;
		case DIR_HAUT:
			// x is random within lap, minus the sprite width, so the sprite stays inside the
			// opening.
			pinit.setLocation(ix+(int)((lap-dim.width)*Math.random()),iy);
			rpos.setLocation(pinit.x,iy-dim.height);
			ipasx=0;
			ipasy=-igame;
			break;
		case DIR_BAS:
			pinit.setLocation(ix+(int)((lap-dim.width)*Math.random()),iy-dim.height);
			rpos.setLocation(pinit.x,iy);
			ipasx=0;
			ipasy=igame;
			break;
		}
		rinit.setLocation(pinit);
		
	}
	/** méthode de réflexion appelée par SpriteCanvas3 */
	public void think() {

		switch (phase) {
		case PHASE_CACHE: // caché
			// iw is tested before it is decremented, so a wait of N lasts N+1 ticks.
			if (iw--==0) {
				sort(false);
			}
			break;
		case PHASE_SORT: // animation de sortie
			tipImpacts();
			if (rpos.contains(pos)) {
				attend();
			}
			break;
		case PHASE_ATTEND: // au repos
			tipImpacts();
			if (iw--==0) {
				// An innocent (bon==1) never shoots. It just goes back.
				if (prf.bon==1) {
					retourne();
				} else {
					tire();
				}
			}
			break;
		case PHASE_TIRE:
			tipImpacts();
			if (iw--==0) {
				retourne();
			}
			break;
		case PHASE_RETIRE:
			tipImpacts();
			if (iw--==0) {
				tire();
			}
			break;
		case PHASE_RETOURNE: // animation de retour
			tipImpacts();
			if (rinit.contains(pos)) {
				// A kept actor hides for 100 to 299 ticks, then comes out again through
				// sort(false), which keeps its remaining life.
				if (prf.keep==1) {
					cache();
				} else {
					enleve();
				}
			}
			break;
		case PHASE_MEURT: // animation de mort
			tipImpacts();
			if (iw--==0) {
				enleve();
				c.acteurMeurt(this);
			}
			break;
		}
	}
	public void cache() {
		iw=100+(int)(Math.random()*200);
		pasx=0;
		pasy=0;
		phase=PHASE_CACHE;
	}
	
	public void sort() {
		sort(true);
	}
	/** début de l'animation de sortie; repos remet la vie au maximum. */
	public void sort(boolean repos) {
		
		setActiveImage(0);
		phase=PHASE_SORT;
		razImpacts();
		prepareSortie();
		setPosition(pinit.x,pinit.y);
		pasx=ipasx;
		pasy=ipasy;
		bdtir=false;
		nballe=prf.ntir;
		if (prf.ssound!=null) c.sp.play(prf.ssound);
		if (repos) {
			nlife=prf.mlife;
		}
	}
	/** se met en pose (visé). */
	public void attend() {
		setActiveImage(1);
		pasx=0;
		pasy=0;
		iw=c.fawait;
		phase=PHASE_ATTEND;
	}
	/** tire ou pas selon un facteur aléatoire et la valeur de c.faprob.*/
	public void tire() {
		setActiveImage(1);
		// nballe limits the shots per appearance. While shots remain, PHASE_RETIRE fires again
		// after 6 ticks.
		if (Math.random()<c.faprob) {
				
			bdtir=true;
			
			c.enemiTir(this);
			
			nballe--;
			if (nballe>0) {
				phase=PHASE_RETIRE;
				iw=5;
				return;
			}
			
		}
		iw=10;
		phase=PHASE_TIRE;
	}
	/** début d'animation de mort. */
	public void meurt() {
		phase=PHASE_MEURT;
		setActiveImage(2);
		iw=20;
		pasx=0;
		pasy=0;
	}
	/**retournement après un tir. */
	public void retourne() {
		if (boss) {
			// When a boss goes back, bacteur is set so that ordinary actors start to appear.
			c.bacteur=true;
		}
		setActiveImage(0);
		pasx=-ipasx;
		pasy=-ipasy;
		phase=PHASE_RETOURNE;
	}
	/** méthode appelée lorsque l'utilisateur touche l'acteur. */
	public void touched(int xi,int yi) {
	
		// Hits are ignored while dying, so nlife cannot drop below 0 and meurt is not restarted.
		if (phase==PHASE_MEURT) return;
		
		nlife--;
		if (nlife==0) {
			meurt();
		} else {
			if (boss) { // le boss à une chance de ne pas se retourner
				if (Math.random()>.5) retourne();
			} else { // l'acteur attend plus longtemps
				iw+=5;
			}
		}
		
		addImpact(xi,yi);
	}
	public void enleve() {
		
		c.retraitActeur(this);
		// PHASE_ACCEPTE marks the actor as free for tipActeur to pick again.
		phase=PHASE_ACCEPTE; // sera réutilisé
		
	}
	/** intersection d'un point et d'un acteur */
	public boolean touch(Point p) {
		ptest.x=p.x-pos.x;
		ptest.y=p.y-pos.y;
		return prf.rects[iimg].contains(ptest);
	}
	
	/** draw : notamment affiche la barre de vie (mlife>1). */
	public void draw(Graphics g) {
			
		if (phase==PHASE_CACHE) return;
			
		// While dying, the actor is visible only when iw%8 is 5, 6 or 7, which makes it blink.
		if (phase!=PHASE_MEURT || iw%8>4) {
			g.drawImage(prf.img[iimg],pos.x,pos.y,c);
			drawImpacts(g);
		}
		
		// The muzzle flash shows only while iw is above 8, that is just after tire sets iw to 10.
		// RETIRE's 5 never shows it.
		if (bdtir && iw>8) {
			g.setColor(Color.yellow);
			g.fillOval(pos.x+prf.ptir.x-2,pos.y+prf.ptir.y-2,4,4);
		}
		
		if (prf.mlife>1) {
			ixl=pos.x+xl;
			for (il=0;il<prf.mlife;il++) {
				g.setColor(
					(il<nlife) ? Color.green : Color.red
				);
				g.fillRect(ixl,pos.y-6,4,3);
				ixl+=4;
			}
		}
		
	}
	
	public String toString() {
		String s=getName()
		+ " ["+pos.x+","+pos.y+"], dir="+dir+" profondeur="+profondeur;
		s+="\r\n+prof="+prf.toString();
		return s;
	}
}
