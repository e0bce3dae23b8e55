package com.beldarex.Paint2d;

/**
 * Keeps a width to height ratio. A size of 0 gives 0 rather than dividing by it.
 */
public class Ratio
{
    private int width, height;

    public boolean Create(int w, int h){width = w; height = h; return true;}

    public int Get_Width(int h){return height == 0 ? 0 : (int)((long)h * width / height);}

    public int Get_Height(int w){return width == 0 ? 0 : (int)((long)w * height / width);}
}
