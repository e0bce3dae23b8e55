package com.beldarex.Paint2d;

public class Text_Button extends Button
{
    public boolean Set_Font(Back2d_Font font){return true;}
    public boolean Set_Text(String text){return true;}
    public boolean Draw(){return true;}
}
