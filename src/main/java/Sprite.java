/*
 * Base for anything drawn on the canvas: a float position with an integer copy, a step per move,
 * and a collision rectangle inset by border on each side. Moving happens in two phases.
 * prepareMove sets next and puts the collision rectangle at that spot so collisions can be tested,
 * and move then commits the step. Subclasses supply think and draw.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class Sprite {

    private String name;
    public boolean opaque = true;

    // current position
    public float x = 0, y = 0;
    public float basex = 0, basey = 0;

    // move step
    public float pasx = 0, pasy = 0;

    // position
    public Point pos = new Point(0, 0);

    // next position
    public Point next = new Point(0, 0);

    public int idle = 1;

    // rectangle de collision
    public Rectangle p = new Rectangle();
    boolean bmove;

    public int poids;

    public Dimension dim = null;
    public int border = 0;

    public Sprite(String n) {
        name = n;
    }

    public void setPosition(int x, int y) {
        setPosition((float) x, (float) y);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        // The position is truncated, so x 10.6 gives pos.x 10.
        this.pos.setLocation((int) x, (int) y);
        this.next.setLocation((int) x, (int) y);
        // Until a dimension is set, the collision rectangle is left as it is.
        if (dim != null) {
            updateRectangle(pos, dim);
        }
    }

    public void setDimension(Dimension d) {
        // Unlike the int version, this does not move the collision rectangle.
        dim = new Dimension(d);
    }

    public void setDimension(int width, int height) {
        dim = new Dimension(width, height);
        updateRectangle(pos, dim);
    }

    public Dimension getDimension() {
        return dim;
    }

    public void init() {
    }

    // ---------------------------------------------------------
    public String getName() {
        return name;
    }

    // ---------------------------------------------------------
    public boolean touch(Sprite t) {
        return p.intersects(t.p);
    }

    // ---------------------------------------------------------
    public void prepareMove(int mwidth) {
        bmove = false;
        if ((pasx == 0) && (pasy == 0)) {
            return;
        }
        // For example, x 10.6 with pasx 0.7 gives next.x 11. A zero step returns early and leaves
        // next and p as they were; a nonzero step needs dim to be set.
        next.setLocation((int) (x + pasx), (int) (y + pasy));
        updateRectangle(next, dim);
        bmove = true;
    }

    // ---------------------------------------------------------
    public void move() {
        if (bmove) {
            x += pasx;
            y += pasy;
            pos.setLocation(next);
            updateRectangle(pos, dim);
        }
    }

    // ---------------------------------------------------------
    public void updateRectangle(Point pos, Dimension dim) {
        // With pos (10,10), size 20x20 and border 2, the rectangle is (12,12,16,16).
        p.setBounds(pos.x + border, pos.y + border, dim.width - 2 * border, dim.height
                - 2 * border);
    }

    // ---------------------------------------------------------
    public abstract void think();

    public abstract void draw(Graphics g);

    public String toString() {
        return name + ", " + pos + ", " + dim;
    }
}
