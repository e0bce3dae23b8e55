package com.beldarex.Paint2d;

import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Shows a char array, kept by reference, in columns by rows of its font, wrapping at word ends.
 * width and height are pixels. Flag 256 reveals the text letter by letter and 512 word by word,
 * one step every delay frames; flag 1 paints the box's background. A one-row box shows the text
 * from character Set_At on.
 */
public class Text_Box
{
    public int X_pos, Y_pos, width, height;
    public int delay;
    private Back2d_Font font;
    private char[] text = new char[0];
    private int flags, len, columns, rows, at, top, shown, timer;
    private ArrayList<int[]> lines = new ArrayList<int[]>();
    private Paint paint = new Paint();

    public boolean Set_Font(Back2d_Font font){this.font = font; return true;}

    public boolean Create(int x, int y, int columns, int rows)
    {
        X_pos = x;
        Y_pos = y;
        this.columns = columns;
        this.rows = rows;
        width = columns * font.width;
        height = rows * font.height;
        return Update();
    }

    public boolean Set_Text(char[] text, int flags)
    {
        this.text = text;
        this.flags = flags;
        top = 0;
        timer = 0;
        Update();
        shown = ((flags & 0x300) != 0) ? 0 : len;
        return true;
    }

    /**
     * Takes the text again after an edit and wraps it onto the rows.
     */
    public boolean Update()
    {
        len = G.len(text);
        lines.clear();
        for(int s = 0; s < len && columns > 0;){
            int e = s + columns;
            if(e >= len){
                e = len;
            }
            else{
                int b = e;
                while(b > s && text[b] != ' ') b --;
                if(b > s) e = b;
            }
            lines.add(new int[]{s, e});
            for(s = e; s < len && text[s] == ' '; s ++);
        }
        if((flags & 0x300) == 0){
            shown = len;
        }
        return true;
    }

    public boolean Set_At(int n){at = Math.max(0, n); return true;}

    /**
     * The end of the rows in view.
     */
    private int End()
    {
        int last = Math.min(top + rows, lines.size()) - 1;
        return (rows <= 1 || last < 0) ? len : lines.get(last)[1];
    }

    public boolean Draw()
    {
        if((flags & 1) == 1){
            paint.setColor(0xFFF8F8F8);
            font.canvas.drawRect(X_pos, Y_pos, X_pos + width, Y_pos + height, paint);
        }
        if(shown < End() && ++ timer >= delay){
            timer = 0;
            shown ++;
            while((flags & 512) == 512 && shown < len && text[shown] != ' ') shown ++;
        }
        if(rows <= 1){
            return shown > at && font.Write(text, X_pos, Y_pos, at, Math.min(columns, shown - at));
        }
        for(int r = 0; r < rows && top + r < lines.size(); r ++){
            int[] l = lines.get(top + r);
            if(l[0] < shown){
                font.Write(text, X_pos, Y_pos + r * font.height, l[0], Math.min(l[1], shown) - l[0]);
            }
        }
        return true;
    }

    /**
     * -1 while the text is still being revealed, and the rest of the rows in view are shown at
     * once; 1 when it moved on to the next rows; 0 once all has been shown.
     */
    public int Scroll(int n)
    {
        if(shown < End()){
            shown = End();
            return -1;
        }
        if(rows > 1 && top + rows < lines.size()){
            top += rows;
            return 1;
        }
        return 0;
    }
}
