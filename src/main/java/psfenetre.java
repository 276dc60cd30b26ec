import java.awt.Rectangle;

public class psfenetre {
 
  Rectangle r;
  int sens;
  /**
   * Starts as false. It changes only through setOccupe.
   */
  boolean occupe;
 
  /**
   * constructeur de fenetre.
   * @param lx position en x.
   * @param ly position en y.
   * @param largeur de la fenetre.
   * @param hauteur de la fenetre.
   * @param lsens 0 à gauche, 1 à droite, 2 de bas en haut, 3 de haut en bas.
   */
 public psfenetre(
  int lx
  ,int ly
  ,int largeur
  ,int hauteur
  ,int lsens
 ) {
   // r holds both the position and the size of the window. sens is the direction code from the
   // constructor doc: 0 left, 1 right, 2 upward, 3 downward.
   r=new Rectangle(lx,ly,largeur,hauteur);
   sens=lsens;
  }
  /**
   * la fenetre est occupée.
   * @param locc true si la fenetre est occupée.
   */
  public void setOccupe(boolean locc) {
    occupe=locc;
  }
 /**
  * la fenetre est occupé.
  * @return occupe la fenetre.
  */
  public boolean isOccupied(){
    return occupe;
  }
 
 
}
