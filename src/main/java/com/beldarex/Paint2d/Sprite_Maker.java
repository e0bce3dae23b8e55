package com.beldarex.Paint2d;

import java.io.InputStream;

public class Sprite_Maker
{
    public boolean Set_Pixel_Format(int format){return true;}
    public boolean Load(Sprite sprite, InputStream file, int flags){return true;}
    public boolean Load_Bitmap(Sprite sprite, InputStream file, int flags, boolean key){return true;}
    public boolean Create(Sprite sprite, int width, int height, int flags){return true;}
    public boolean Delete(Sprite sprite){return true;}
    public boolean Save_Tile(Sprite sprite, Disk disk){return true;}
    public boolean Load_Tile(Sprite sprite, Disk disk, int flags){return true;}
    public boolean Copy(Sprite src, Sprite dst, int flags){return true;}
    public boolean Load_Bitmap_Scale(Sprite sprite, Disk disk, int flags, int limit){return false;}
    public boolean Save_Bitmap(Sprite sprite, Disk disk){return true;}
}
