package com.beldarex.Paint2d;

public class Button
{
    public int X_pos, Y_pos, width, height;

    public boolean Create(int x, int y, int w, int h){return true;}
    public int Pressed(Pointer mouse){return 0;}
}
