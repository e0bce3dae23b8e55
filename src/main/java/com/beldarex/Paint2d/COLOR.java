package com.beldarex.Paint2d;

/**
 * The picker's channels, 0 to 31. A blue of 32 marks the rainbow pen.
 */
public class COLOR
{
    public int red, green, blue;
}
