package com.beldarex.Paint2d;

import android.graphics.Paint;

/**
 * A framed Button with its label centred, drawn through its font's canvas. While held it is
 * drawn darker.
 */
public class Text_Button extends Button
{
    private Back2d_Font font;
    private String text = "";
    private Paint paint = new Paint();

    public boolean Set_Font(Back2d_Font font){this.font = font; return true;}

    public boolean Set_Text(String text){this.text = text; return true;}

    public boolean Draw()
    {
        paint.setColor(0xFF000000);
        font.canvas.drawRect(X_pos, Y_pos, X_pos + width, Y_pos + height, paint);
        paint.setColor((press == 1 || press == 2) ? G.RGB_2d(16, 20, 28) : G.RGB_2d(28, 30, 31));
        font.canvas.drawRect(X_pos + 2, Y_pos + 2, X_pos + width - 2, Y_pos + height - 2, paint);
        font.Write(text, X_pos + ((width - text.length() * font.width) >> 1), Y_pos + ((height - font.height) >> 1), 0, -1);
        return true;
    }
}
