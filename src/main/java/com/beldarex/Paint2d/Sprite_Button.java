package com.beldarex.Paint2d;

public class Sprite_Button
{
    public int press;

    public boolean Create(Sprite sprite){return true;}
    public int Pressed(Pointer mouse){return 0;}
}
