package com.beldarex.Paint2d;

/**
 * A list of size rows, each item pixels high, in a box thickness wide and length high. at is the
 * first row shown, error the pixels of it scrolled off and view the rows to draw.
 */
public class Scroll_Item
{
    public int X_pos, Y_pos, thickness, length;
    public int at, error, view, over;
    private int item = 1, size;

    public boolean Create(int x, int y, int length, int thickness, int dir)
    {
        X_pos = x;
        Y_pos = y;
        this.length = length;
        this.thickness = thickness;
        return true;
    }

    public boolean Set_Item(int size){item = Math.max(1, size); Calc(); return true;}

    public boolean Set_Size(int size){this.size = size; Calc(); return true;}

    /**
     * Rows that fit in the box, the partly shown one included.
     */
    public int Calc()
    {
        view = Math.max(0, Math.min(size - at, (length + error + item - 1) / item));
        return (length + item - 1) / item;
    }

    public boolean Set_At(int n){return Set_Pos(n * item);}

    public boolean Move(int y){return Set_Pos(at * item + error + y);}

    private boolean Set_Pos(int y)
    {
        y = Math.max(0, Math.min(y, size * item - length));
        at = y / item;
        error = y % item;
        Calc();
        return true;
    }

    /**
     * True over a row that exists, and over is then that row.
     */
    public boolean Over(int x, int y)
    {
        int row = at + (y - Y_pos + error) / item;

        if(x < X_pos || y < Y_pos || x >= X_pos + thickness || y >= Y_pos + length || row >= size){
            return false;
        }
        over = row;
        return true;
    }
}
