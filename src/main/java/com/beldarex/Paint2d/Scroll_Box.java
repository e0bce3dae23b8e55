package com.beldarex.Paint2d;

public class Scroll_Box
{
    public int X_pos, Y_pos, width, height;
    public int at_x, at_y, error_x, error_y, view_x, view_y, over_x, over_y;

    public boolean Create(int x, int y, int w, int h){X_pos = x; Y_pos = y; width = w; height = h; return true;}
    public boolean Set_Size(int x, int y){return true;}
    public boolean Set_Item(int w, int h){return true;}
    public boolean Set_At_X(int x){return true;}
    public boolean Set_At_Y(int y){return true;}
    public boolean Set_Pos_X(int x){return true;}
    public boolean Set_Pos_Y(int y){return true;}
    public boolean Move_X(int x){return true;}
    public boolean Move_Y(int y){return true;}
    public boolean Over(int x, int y){return false;}
    public int Size_X(){return 0;}
    public int Size_Y(){return 0;}
}
