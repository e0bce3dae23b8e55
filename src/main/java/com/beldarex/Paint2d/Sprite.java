package com.beldarex.Paint2d;

import android.graphics.Bitmap;

/**
 * An image with a place. A sprite loaded by Sprite_Maker.Load holds frames by direction and tile;
 * Image, Width and Height are always the current frame. A plain sprite holds one Image. Bit 0x20
 * of Video_Memory shows Sfx_Image, the working copy that Drawer and Sfx preview into, in its place.
 */
public class Sprite
{
    public int X_pos, Y_pos;
    public int Width, Height;
    public Bitmap Image;
    public Bitmap Sfx_Image;
    public int Video_Memory;
    /**
     * frames[direction][tile], or null for a plain image.
     */
    public Bitmap[][] frames;
    private int dir, tile;

    /**
     * Makes direction n current and returns its frame, or null when there is no direction n.
     * -1 leaves the plain image as it is.
     */
    public Bitmap Change_Dir(int n)
    {
        if(frames == null || n < 0 || n >= frames.length){
            return null;
        }
        dir = n;
        return Change_Frame(tile % frames[dir].length);
    }

    public boolean Change_Tile(int n)
    {
        if(frames == null || n < 0 || n >= frames[dir].length){
            return false;
        }
        Change_Frame(n);
        return true;
    }

    /**
     * Steps to the next tile of the direction and drops any preview.
     */
    public boolean Anim()
    {
        Video_Memory &= ~0x20;
        if(frames != null){
            Change_Frame((tile + 1) % frames[dir].length);
        }
        return true;
    }

    private Bitmap Change_Frame(int n)
    {
        tile = n;
        Image = frames[dir][tile];
        Width = Image.getWidth();
        Height = Image.getHeight();
        return Image;
    }
}
