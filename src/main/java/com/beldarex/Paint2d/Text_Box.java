package com.beldarex.Paint2d;

public class Text_Box
{
    public int X_pos, Y_pos, width, height;
    public int delay;

    public boolean Set_Font(Back2d_Font font){return true;}
    public boolean Create(int x, int y, int columns, int rows){X_pos = x; Y_pos = y; return true;}
    public boolean Set_Text(char[] text, int flags){return true;}
    public boolean Update(){return true;}
    public boolean Set_At(int n){return true;}
    public boolean Draw(){return true;}
    public int Scroll(int n){return 0;}
}
