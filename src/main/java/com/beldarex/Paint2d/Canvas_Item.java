package com.beldarex.Paint2d;

import android.graphics.Canvas;

/**
 * Something that draws on the frame's canvas, which Back2d hands to it through Canvas_Link.
 */
public class Canvas_Item
{
    public Canvas canvas;
}
