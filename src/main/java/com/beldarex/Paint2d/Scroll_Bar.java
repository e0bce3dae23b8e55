package com.beldarex.Paint2d;

import android.graphics.Canvas;

public class Scroll_Bar
{
    public int at;

    public boolean Create(int x, int y, int length, int thickness, int dir){return true;}
    public boolean Set_Data(int view, int total){return true;}
    public boolean Set_Pos(int pos){return true;}
    public boolean Over(Pointer mouse){return false;}
    public boolean Draw(Canvas canvas){return true;}
}
