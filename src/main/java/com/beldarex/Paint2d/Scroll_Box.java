package com.beldarex.Paint2d;

/**
 * A box that shows part of a size_x by size_y grid of items, each item_w by item_h pixels. at_x
 * is the first item shown, error_x the pixels of it scrolled off and view_x the items to draw,
 * the partly shown ones included; likewise for y. Positions in pixels are kept inside the content.
 */
public class Scroll_Box
{
    public int X_pos, Y_pos, width, height;
    public int at_x, at_y, error_x, error_y, view_x, view_y, over_x, over_y;
    private int size_x, size_y, item_w = 1, item_h = 1;

    public boolean Create(int x, int y, int w, int h)
    {
        X_pos = x;
        Y_pos = y;
        width = w;
        height = h;
        return true;
    }

    public boolean Set_Size(int x, int y)
    {
        size_x = x;
        size_y = y;
        return Calc();
    }

    public boolean Set_Item(int w, int h)
    {
        item_w = Math.max(1, w);
        item_h = Math.max(1, h);
        return Calc();
    }

    public boolean Set_At_X(int x){return Set_Pos_X(x * item_w);}
    public boolean Set_At_Y(int y){return Set_Pos_Y(y * item_h);}

    public boolean Set_Pos_X(int x)
    {
        x = Math.max(0, Math.min(x, size_x * item_w - width));
        at_x = x / item_w;
        error_x = x % item_w;
        return Calc();
    }

    public boolean Set_Pos_Y(int y)
    {
        y = Math.max(0, Math.min(y, size_y * item_h - height));
        at_y = y / item_h;
        error_y = y % item_h;
        return Calc();
    }

    public boolean Move_X(int x){return Set_Pos_X(at_x * item_w + error_x + x);}
    public boolean Move_Y(int y){return Set_Pos_Y(at_y * item_h + error_y + y);}

    private boolean Calc()
    {
        view_x = Math.max(0, Math.min(size_x - at_x, (width + error_x + item_w - 1) / item_w));
        view_y = Math.max(0, Math.min(size_y - at_y, (height + error_y + item_h - 1) / item_h));
        return true;
    }

    /**
     * True when x, y lies over the drawn items; over_x and over_y are then the item under it.
     */
    public boolean Over(int x, int y)
    {
        int ox = at_x + (x - X_pos + error_x) / item_w;
        int oy = at_y + (y - Y_pos + error_y) / item_h;

        if(x < X_pos || y < Y_pos || x >= X_pos + width || y >= Y_pos + height || ox >= size_x || oy >= size_y){
            return false;
        }
        over_x = ox;
        over_y = oy;
        return true;
    }

    public int Size_X(){return size_x;}
    public int Size_Y(){return size_y;}
}
