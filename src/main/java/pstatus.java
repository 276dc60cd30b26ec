/*
 * Draws the heads-up status line on the canvas: bullets on the left from c.nballe, a blinking
 * reload warning when none remain, and a LIFE row of c.mlife squares. Positions are fixed once in
 * the constructor from the canvas size and font.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class pstatus extends psobject {
	boolean blink;
	int infoX,infoY;
	int statusX,lifeX;
	Font font;
	String lifeLabel;
	int fontHeight;
	int index;

	public pstatus(pscanvas cv){
		super("status",cv);
		blink=false;
		font=null;
		lifeLabel="LIFE";
		fontHeight=10;
		profondeur=-1;
		//it doesn't move.. place static stuff
		infoY=cv.last.height-30;
		font=new Font("Arial",Font.BOLD,fontHeight);
		cv.gOff.setFont(font);
		FontMetrics fm = cv.gOff.getFontMetrics();
		// The life squares end 20 px from the right edge; with width 400 and mlife 5, statusX is
		// 330, and the label sits 10 px left of them.
		statusX=cv.last.width-20-cv.mlife*10;
		lifeX=statusX-10-fm.stringWidth(lifeLabel);
	}

	public void think(){
		// blink flips on every fifth idle tick, which paces the reload warning.
		if(c.idle%5==0)
			blink=!blink;
	}
	
  	public boolean touch(Point pt) {
		return(false);
	}
  	public void touched(int x,int y) {
	}

	public void draw(Graphics g){
		infoX=10;
		if(c.nballe>0){
			for(index=0;index<c.nballe;index++){
				g.setColor(Color.gray);
				g.fillRect(infoX,infoY,3,10);
				infoX+=5;
			}
		}
		else if(blink){
			g.setFont(font);
			g.setColor(Color.red);
			g.drawString("RELOAD !",infoX,infoY+fontHeight);
		}
		
		g.setFont(font);
		g.setColor(Color.black);
		g.drawString(lifeLabel,lifeX,infoY+fontHeight);
		pos.x=statusX;
		
		for(index=0;index<c.mlife;index++){
			// The first nlife squares are green and the rest are red.
			if(index<c.nlife)
				g.setColor(Color.green);
			else
				g.setColor(Color.red);
			g.fillRect(pos.x,infoY,10,10);
			pos.x+=10;
		}
	}

	public String toString(){
		return("Status, Profondeur="+profondeur);
	}
}
