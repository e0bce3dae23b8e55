package com.beldarex.Paint2d;

/**
 * One finger, as Back2d_Mouse.Read gives it each frame. press is 0 none, 1 the first frame of a
 * touch, 2 held, 3 the frame after the lift. click_on is the widget that claimed the touch.
 */
public class Pointer
{
    public int X_pos, Y_pos;
    public int press;
    public Object click_on;
    public int count;
    public int X_start, Y_start;
    public int X_mov, Y_mov;
    public int X_off, Y_off;
}
