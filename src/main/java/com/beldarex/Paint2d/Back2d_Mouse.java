package com.beldarex.Paint2d;

import android.view.MotionEvent;

/**
 * Touch input. useEvent, on the UI thread, records what each of the first two fingers did; Read,
 * once a frame on the render thread, turns that into the finger's Pointer. A touch gives press 1
 * on its first frame, 2 while held, 3 on the frame after the lift, then 0, so a tap between two
 * frames still gives 1 and then 3.
 */
public class Back2d_Mouse
{
    public float scale_x = 1, scale_y = 1;
    private Pointer[] pointer = {new Pointer(), new Pointer()};
    private boolean[] down = new boolean[2], up = new boolean[2];
    private int[] x = new int[2], y = new int[2], start_x = new int[2], start_y = new int[2];

    public synchronized boolean useEvent(MotionEvent event)
    {
        int action = event.getActionMasked();
        int id = event.getPointerId(event.getActionIndex());

        for(int a = 0; a < event.getPointerCount(); a ++){
            int n = event.getPointerId(a);
            if(n < 2){
                x[n] = (int)(event.getX(a) * scale_x);
                y[n] = (int)(event.getY(a) * scale_y);
            }
        }
        if(id < 2){
            if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN){
                down[id] = true;
                up[id] = false;
                start_x[id] = x[id];
                start_y[id] = y[id];
            }
            else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL){
                up[id] = true;
            }
        }
        if(action == MotionEvent.ACTION_CANCEL){
            up[0] = up[1] = true;
        }
        return true;
    }

    public synchronized Pointer Read(int n)
    {
        Pointer p = pointer[n];

        p.X_mov = 0;
        p.Y_mov = 0;
        if(down[n]){
            down[n] = false;
            p.press = 1;
            p.click_on = null;
            p.count = 0;
            p.X_start = start_x[n];
            p.Y_start = start_y[n];
        }
        else if(p.press == 1 || p.press == 2){
            p.press = up[n] ? 3 : 2;
            up[n] = false;
            p.count ++;
            p.X_mov = x[n] - p.X_pos;
            p.Y_mov = y[n] - p.Y_pos;
        }
        else{
            p.press = 0;
        }
        p.X_pos = x[n];
        p.Y_pos = y[n];
        return p;
    }
}
