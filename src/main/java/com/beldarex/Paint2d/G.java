package com.beldarex.Paint2d;

/**
 * Static helpers. Display colours are ARGB (0xAARRGGBB). Image and pen colours keep red in the
 * low byte (0xFFBBGGRR), each channel 5 bits shifted left by 3, so white is 0xFFF8F8F8.
 */
public class G
{
    /**
     * A name's key: its chars packed a byte at a time, rotating once past four, so ".dir" gives
     * 0x2E646972. Different names can share an Id.
     */
    public static int Id_Tag(String s)
    {
        int id = 0;
        for(int a = 0; a < s.length(); a ++){
            id = ((id << 8) | (id >>> 24)) ^ (s.charAt(a) & 0xFF);
        }
        return id;
    }

    /**
     * The chars before the first zero, or the whole length when there is none.
     */
    public static int len(char[] s)
    {
        int a = 0;
        while(a < s.length && s[a] != 0){
            a ++;
        }
        return a;
    }

    public static int len(String s){return s.length();}

    public static int min(int a, int b){return a < b ? a : b;}

    /**
     * 5-bit channels, 0 to 31, to an opaque display colour.
     */
    public static int RGB_2d(int r, int g, int b)
    {
        return 0xFF000000 | ((r & 31) << 19) | ((g & 31) << 11) | ((b & 31) << 3);
    }

    public static int RGB_16(int r, int g, int b){return RGB_2d(r, g, b);}

    /**
     * An image colour to a display colour: the red and blue bytes change places.
     */
    public static int RGB_BGR(int c)
    {
        return (c & 0xFF00FF00) | ((c & 0xFF) << 16) | ((c >> 16) & 0xFF);
    }

    /**
     * The picker's 0 to 31 values to an opaque image colour. The rainbow marker's blue of 32 is
     * masked to 0.
     */
    public static int RGB_COLOR(COLOR c)
    {
        return 0xFF000000 | ((c.blue & 31) << 19) | ((c.green & 31) << 11) | ((c.red & 31) << 3);
    }

    public static int Get_Red(int c){return (c >> 3) & 31;}
    public static int Get_Green(int c){return (c >> 11) & 31;}
    public static int Get_Blue(int c){return (c >> 19) & 31;}

    /**
     * Writes the decimal digits of n, with a '-' when negative, and a closing zero.
     */
    public static boolean itoa(int n, char[] s)
    {
        String t = Integer.toString(n);
        int a;
        for(a = 0; a < t.length() && a < s.length; a ++){
            s[a] = t.charAt(a);
        }
        if(a < s.length){
            s[a] = 0;
        }
        return true;
    }

    /**
     * Reads the digits among the first n chars. No digits give 0.
     */
    public static int atoi(char[] s, int n)
    {
        int v = 0;
        for(int a = 0; a < n && a < s.length && s[a] >= '0' && s[a] <= '9'; a ++){
            v = v * 10 + (s[a] - '0');
        }
        return v;
    }

    /**
     * Approximate length of dx, dy: the longer side plus half the shorter.
     */
    public static int Fast_Distance(int dx, int dy)
    {
        dx = Math.abs(dx);
        dy = Math.abs(dy);
        return dx > dy ? dx + (dy >> 1) : dy + (dx >> 1);
    }
}
