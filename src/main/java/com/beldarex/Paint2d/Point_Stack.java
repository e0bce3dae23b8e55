package com.beldarex.Paint2d;

/**
 * The points of a shape. Add places the next point and sets the slots after it to the same point,
 * so that a shape can be previewed before all its points exist.
 */
public class Point_Stack
{
    private int[] x, y;
    private int at;

    public Point_Stack(int n, boolean flag){Create(n, flag);}

    public boolean Create(int n, boolean flag)
    {
        x = new int[n];
        y = new int[n];
        at = 0;
        return true;
    }

    /**
     * Ignored when full.
     */
    public boolean Add(int px, int py)
    {
        if(at >= x.length){
            return false;
        }
        for(int a = at; a < x.length; a ++){
            x[a] = px;
            y[a] = py;
        }
        at ++;
        return true;
    }

    public int At(){return at;}

    public boolean Full(){return at == x.length;}

    /**
     * A slot past the last is ignored.
     */
    public boolean Change(int n, int px, int py)
    {
        if(n < 0 || n >= x.length){
            return false;
        }
        x[n] = px;
        y[n] = py;
        return true;
    }

    public int X_pos(int n){return n < x.length ? x[n] : 0;}

    public int Y_pos(int n){return n < y.length ? y[n] : 0;}

    public boolean Reset(){at = 0; return true;}

    /**
     * Point 0 becomes the top-left corner of the first two points and point 1 the bottom-right.
     */
    public boolean Sort_Order_Points()
    {
        int a = Math.min(x[0], x[1]), b = Math.min(y[0], y[1]);
        x[1] = Math.max(x[0], x[1]);
        y[1] = Math.max(y[0], y[1]);
        x[0] = a;
        y[0] = b;
        return true;
    }
}
