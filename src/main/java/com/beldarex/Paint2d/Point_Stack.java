package com.beldarex.Paint2d;

public class Point_Stack
{
    public Point_Stack(int n, boolean flag){}
    public boolean Create(int n, boolean flag){return true;}
    public boolean Add(int x, int y){return true;}
    public int At(){return 0;}
    public boolean Full(){return false;}
    public boolean Change(int n, int x, int y){return true;}
    public int X_pos(int n){return 0;}
    public int Y_pos(int n){return 0;}
    public boolean Reset(){return true;}
    public boolean Sort_Order_Points(){return true;}
}
