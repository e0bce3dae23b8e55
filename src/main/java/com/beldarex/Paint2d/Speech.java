package com.beldarex.Paint2d;

/**
 * One message of Back2d_Chat. width and height are characters per line and rows.
 */
public class Speech
{
    public char[] text;
    public int x, y, width, height;
    public int on_delay, off_delay;
    public Sprite attach;
    public int info_type, info_data;
}
