package com.beldarex.Paint2d;

import java.util.ArrayList;

/**
 * The Canvas_Items that Back2d.Connect gives its canvas to.
 */
public class Canvas_Link
{
    public ArrayList<Canvas_Item> items = new ArrayList<Canvas_Item>();

    public boolean Add(Canvas_Item item){items.add(item); return true;}
}
