package com.beldarex.Paint2d;

public class Drawer
{
    public boolean Lock(Sprite sprite){return true;}
    public boolean UnLock(int mode){return true;}
    public boolean Pixel(int x, int y, int col){return true;}
    public boolean Line(int x1, int y1, int x2, int y2, int col){return true;}
    public boolean Box(int x1, int y1, int x2, int y2, int col){return true;}
    public boolean Box_Fill(int x1, int y1, int x2, int y2, int col){return true;}
    public boolean Flood_Fill(int x, int y, int col){return true;}
    public boolean Circle(int x, int y, int r, int col){return true;}
    public boolean Circle_Fill(int x, int y, int r, int col){return true;}
    public boolean Oval(int x1, int y1, int x2, int y2, int col){return true;}
    public boolean Oval_Fill(int x1, int y1, int x2, int y2, int col){return true;}
    public boolean Semi_Circle(int x, int y, int r, int angle, int col){return true;}
    public boolean Semi_Circle_Fill(int x, int y, int r, int angle, int col){return true;}
    public boolean Real(int x, int y, int r, int angle, int n, int col){return true;}
    public boolean Real_Fill(int x, int y, int r, int angle, int n, int col){return true;}
    public boolean Star(int x, int y, int r, int angle, int n, int col){return true;}
    public boolean Star_Fill(int x, int y, int r, int angle, int n, int col){return true;}
    public boolean Triangle(int x1, int y1, int x2, int y2, int x3, int y3, int col){return true;}
    public boolean Triangle_Fill(int x1, int y1, int x2, int y2, int x3, int y3, int col){return true;}
    public boolean Quad(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int col){return true;}
}
