package com.beldarex.Paint2d;

public class Scroll_Item
{
    public int X_pos, Y_pos, thickness, length;
    public int at, error, view, over;

    public boolean Create(int x, int y, int length, int thickness, int dir){return true;}
    public boolean Set_Item(int size){return true;}
    public boolean Set_Size(int size){return true;}
    public int Calc(){return 1;}
    public boolean Set_At(int n){return true;}
    public boolean Move(int y){return true;}
    public boolean Over(int x, int y){return false;}
}
