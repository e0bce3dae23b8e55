package com.beldarex.Paint2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

/**
 * The render thread. It draws every frame into a fixed SCREEN_X by SCREEN_Y bitmap through canvas,
 * and runs the GameView's G_Main frame after frame while the state is 2, once Connect has handed
 * the canvas to the Canvas_Items. State 1 ends the loop.
 */
public class Back2d extends Thread
{
    public int ticks;
    public Canvas canvas;
    private Bitmap screen;
    private SurfaceHolder holder;
    private GameView view;
    private volatile int state;
    private volatile Canvas_Link link;
    private int width, height;
    private Paint paint = new Paint();
    private Rect dest = new Rect();

    public Back2d(SurfaceHolder holder, GameView view, int bpp)
    {
        this.holder = holder;
        this.view = view;
    }

    public int getGameState(){return state;}

    public void setGameState(int state){this.state = state;}

    public boolean Create(int width, int height)
    {
        this.width = width;
        this.height = height;
        screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(screen);
        return true;
    }

    /**
     * A frame that posts nothing (an ad showing, or the exit frame) still waits a frame time.
     */
    public void run()
    {
        while(state != 1){
            int t = ticks;
            if(state == 2 && link != null){
                synchronized(view){
                    view.G_Main();
                }
            }
            if(t == ticks){
                Wait(16);
            }
        }
    }

    /**
     * Touches come in view pixels; the surface is width by height, scaled to the view.
     */
    public boolean SetInput(Back2d_Mouse mouse)
    {
        if(view.getWidth() > 0 && view.getHeight() > 0){
            mouse.scale_x = (float) width / view.getWidth();
            mouse.scale_y = (float) height / view.getHeight();
        }
        return true;
    }

    public boolean Connect(Canvas_Link link)
    {
        for(Canvas_Item item : link.items){
            item.canvas = canvas;
        }
        this.link = link;
        return true;
    }

    /**
     * Ends a frame: posts it to the surface when one can be locked, counts it and waits delay ms,
     * and at least a short frame time.
     */
    public boolean Update(int delay)
    {
        Canvas c = holder.lockCanvas();
        if(c != null){
            c.drawBitmap(screen, 0, 0, null);
            holder.unlockCanvasAndPost(c);
        }
        ticks ++;
        Wait(Math.max(delay, 10));
        return true;
    }

    private void Wait(int ms)
    {
        try{
            Thread.sleep(ms);
        }
        catch(InterruptedException e){}
    }

    /**
     * Fills are opaque, so a colour of 0 is black.
     */
    public boolean Fill(int col)
    {
        canvas.drawColor(col | 0xFF000000);
        return true;
    }

    /**
     * A negative width or height fills back from x or y; a width or height of 0 draws nothing.
     */
    public boolean Fill(int col, int x, int y, int w, int h)
    {
        paint.setColor(col | 0xFF000000);
        canvas.drawRect(x, y, x + w, y + h, paint);
        return true;
    }

    public boolean DrawSprite(Sprite sprite){return DrawSprite(sprite, sprite.X_pos, sprite.Y_pos);}

    public boolean DrawSprite(Sprite sprite, int x, int y)
    {
        if(sprite.Image == null){
            return false;
        }
        canvas.drawBitmap(sprite.Image, x, y, null);
        return true;
    }

    /**
     * Draws the sprite scaled into w by h.
     */
    public boolean DrawSprite(Sprite sprite, int x, int y, int w, int h)
    {
        if(sprite.Image == null){
            return false;
        }
        dest.set(x, y, x + w, y + h);
        canvas.drawBitmap(sprite.Image, null, dest, null);
        return true;
    }

    /**
     * Drawing is clipped to x1, y1 up to but not including x2, y2 until Clip_Clear.
     */
    public boolean Clip_Area(int x1, int y1, int x2, int y2)
    {
        canvas.restoreToCount(1);
        canvas.save();
        canvas.clipRect(x1, y1, x2, y2);
        return true;
    }

    public boolean Clip_Clear()
    {
        canvas.restoreToCount(1);
        return true;
    }
}
