package com.beldarex.Paint2d;

public class Menu
{
    public boolean Create(Back2d_Font font, int screen_x, int screen_y){return true;}
    public boolean Add_Menu(int id, int x, int y, int width, int height, int flags){return true;}
    public boolean Add_Item(int id, int item_id, Object item, int code, int num){return true;}
    public boolean Scroll_Bar_Size(int size){return true;}
    public boolean Clip(boolean on){return true;}
    public boolean Clip(int top, int bottom){return true;}
    public Opp_Data Over(Pointer mouse){return null;}
    public boolean Draw(){return true;}
    public int Offset(){return 48;}
    public boolean Set_Main(int id){return true;}
}
