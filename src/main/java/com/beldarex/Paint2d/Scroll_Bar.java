package com.beldarex.Paint2d;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A scroll bar across (dir 1) or down (dir 0). Set_Data gives how much is shown of the total, and
 * at, the position, is kept within 0 to total - shown. A touch on the bar places the thumb under
 * the finger.
 */
public class Scroll_Bar
{
    public int at;
    private int X_pos, Y_pos, length, thickness, dir, view, total;
    private Paint paint = new Paint();

    public boolean Create(int x, int y, int length, int thickness, int dir)
    {
        X_pos = x;
        Y_pos = y;
        this.length = length;
        this.thickness = thickness;
        this.dir = dir;
        return true;
    }

    public boolean Set_Data(int view, int total)
    {
        this.view = view;
        this.total = total;
        return Set_Pos(at);
    }

    public boolean Set_Pos(int pos)
    {
        at = Math.max(0, Math.min(pos, total - view));
        return true;
    }

    /**
     * True on a frame where a touch on the bar moved it. The touch is claimed.
     */
    public boolean Over(Pointer mouse)
    {
        int along = (dir == 1) ? mouse.X_pos - X_pos : mouse.Y_pos - Y_pos;
        int across = (dir == 1) ? mouse.Y_pos - Y_pos : mouse.X_pos - X_pos;
        int old = at;

        if(mouse.press == 1 && along >= 0 && along < length && across >= 0 && across < thickness){
            mouse.click_on = this;
        }
        if(mouse.click_on != this || mouse.press == 0 || length < 1){
            return false;
        }
        Set_Pos((int)((long) along * total / length) - (view >> 1));
        return at != old;
    }

    public boolean Draw(Canvas canvas)
    {
        int start = 0, size = length;

        if(total > view && total > 0){
            size = Math.max(8, (int)((long) view * length / total));
            start = (int)((long) at * (length - size) / Math.max(1, total - view));
        }
        paint.setColor(G.RGB_2d(24, 24, 26));
        Rect(canvas, 0, length);
        paint.setColor(G.RGB_2d(8, 10, 18));
        Rect(canvas, start, size);
        return true;
    }

    private void Rect(Canvas canvas, int start, int size)
    {
        if(dir == 1){
            canvas.drawRect(X_pos + start, Y_pos, X_pos + start + size, Y_pos + thickness, paint);
        }
        else{
            canvas.drawRect(X_pos, Y_pos + start, X_pos + thickness, Y_pos + start + size, paint);
        }
    }
}
