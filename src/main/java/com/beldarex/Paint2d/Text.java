package com.beldarex.Paint2d;

/**
 * An editable text in a fixed array. Every edit writes into the same array, which Text_Boxes keep,
 * and a zero follows the text when there is room. at is the length.
 */
public class Text
{
    public char[] data = new char[0];
    public int at;

    public boolean Create(int size){data = new char[size]; at = 0; return true;}

    public boolean Set_Text(String s){at = 0; return Add_Text(s);}

    /**
     * Copies s up to its zero.
     */
    public boolean Set_Text(char[] s){return Set_Text(new String(s, 0, G.len(s)));}

    /**
     * Ignored when full.
     */
    public boolean Add_Char(char c)
    {
        if(at >= data.length) return false;
        data[at ++] = c;
        if(at < data.length) data[at] = 0;
        return true;
    }

    public boolean Add_Text(String s)
    {
        for(int a = 0; a < s.length(); a ++){
            Add_Char(s.charAt(a));
        }
        if(at < data.length) data[at] = 0;
        return true;
    }

    public boolean Erase(int n)
    {
        at = Math.max(0, at - n);
        if(at < data.length) data[at] = 0;
        return true;
    }

    public String String(){return new String(data, 0, at);}
}
