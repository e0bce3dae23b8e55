package com.beldarex.Paint2d;

import android.graphics.Bitmap;

public class Sprite
{
    public int X_pos, Y_pos;
    public int Width, Height;
    public Bitmap Image;
    public Bitmap Sfx_Image;
    public int Video_Memory;

    public Bitmap Change_Dir(int n){return null;}
    public boolean Change_Tile(int n){return true;}
    public boolean Anim(){return true;}
}
