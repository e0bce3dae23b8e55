package com.beldarex.Paint2d;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity under Robolectric and runs its frames. frames(n) drives G_Main on the test
 * thread, as Back2d.run does, so that each step is one frame; start() runs the real render thread.
 */
class App
{
    ActivityController<MainActivity> controller;
    MainActivity activity;
    GameView view;
    Back2d back2d;
    private long down_time;

    App(boolean granted)
    {
        if(granted){
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        back2d = (Back2d) get("back2d");
    }

    /** The surface without the render thread: each frames() call is the loop's work. */
    App frames_ready()
    {
        view.getHolder().setFixedSize(view.SCREEN_X, view.SCREEN_Y);
        back2d.Create(view.SCREEN_X, view.SCREEN_Y);
        back2d.setGameState(2);
        back2d.SetInput((Back2d_Mouse) get("finger"));
        back2d.Connect(view.canvas_link);
        return this;
    }

    /** The surface with the render thread, as the system makes it. */
    void start()
    {
        SurfaceHolder holder = view.getHolder();
        for(SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(holder);
    }

    void stop()
    {
        for(SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) c.surfaceDestroyed(view.getHolder());
    }

    void frames(int n)
    {
        for(int a = 0; a < n; a ++){
            view.G_Main();
            idle();
        }
    }

    static void idle(){shadowOf(Looper.getMainLooper()).idle();}

    Bitmap frame(){return ShadowFrameSurfaceView.posted;}

    /** action with the pointer id of the finger that acts; the first finger stays at x0, y0. */
    void touch(int action, int id, int x, int y, int x0, int y0)
    {
        if(action == MotionEvent.ACTION_DOWN) down_time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(action, id, x, y, x0, y0, down_time));
    }

    static MotionEvent event(int action, int id, int x, int y, int x0, int y0, long down_time)
    {
        int count = (id == 1) ? 2 : 1;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for(int a = 0; a < count; a ++){
            props[a] = new MotionEvent.PointerProperties();
            props[a].id = a;
            coords[a] = new MotionEvent.PointerCoords();
            coords[a].x = (a == id) ? x : x0;
            coords[a].y = (a == id) ? y : y0;
        }
        int act = (id == 1 && action != MotionEvent.ACTION_MOVE) ? (action + 5) | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : action;
        return MotionEvent.obtain(down_time, SystemClock.uptimeMillis(), act, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    void down(int x, int y){touch(MotionEvent.ACTION_DOWN, 0, x, y, 0, 0);}
    void move(int x, int y){touch(MotionEvent.ACTION_MOVE, 0, x, y, 0, 0);}
    void up(int x, int y){touch(MotionEvent.ACTION_UP, 0, x, y, 0, 0);}

    /** A tap with one frame down and two after the lift. */
    void tap(int x, int y)
    {
        down(x, y);
        frames(1);
        up(x, y);
        frames(2);
    }

    /** A tap of the second finger while the first is held at x0, y0. */
    void second(int x, int y, int x0, int y0)
    {
        touch(MotionEvent.ACTION_DOWN, 1, x, y, x0, y0);
        frames(1);
        touch(MotionEvent.ACTION_UP, 1, x, y, x0, y0);
        frames(2);
    }

    /** A drag of the first finger in steps, lifted at the end. */
    void drag(int x1, int y1, int x2, int y2)
    {
        down(x1, y1);
        frames(1);
        for(int a = 1; a <= 4; a ++){
            move(x1 + (x2 - x1) * a / 4, y1 + (y2 - y1) * a / 4);
            frames(1);
        }
        up(x2, y2);
        frames(2);
    }

    /** Image points, on the canvas at zoom 1, each given by a second-finger tap while the first is held there. */
    void points(int... p)
    {
        down(48 + p[0], p[1]);
        frames(1);
        for(int a = 0; a < p.length; a += 2){
            move(48 + p[a], p[a + 1]);
            frames(1);
            second(700, 50, 48 + p[a], p[a + 1]);
        }
        up(48 + p[p.length - 2], p[p.length - 1]);
        frames(2);
    }

    /** Types digits, or with a backspace count first, on the key queue. */
    void type(int erase, String text)
    {
        for(int a = 0; a < erase; a ++) key(android.view.KeyEvent.KEYCODE_DEL);
        for(char c : text.toCharArray()) key(c == '\r' ? android.view.KeyEvent.KEYCODE_ENTER : android.view.KeyEvent.KEYCODE_0 + c - '0');
    }

    void key(int code)
    {
        view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
        frames(1);
    }

    /** Leaves the tutorial that a first start opens, for the canvas screen. */
    App canvas()
    {
        frames(1);
        key(android.view.KeyEvent.KEYCODE_BACK);
        return this;
    }

    Object get(String name)
    {
        try{
            Field f = GameView.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(view);
        }
        catch(ReflectiveOperationException e){
            throw new AssertionError(e);
        }
    }

    void set(String name, Object v)
    {
        try{
            Field f = GameView.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(view, v);
        }
        catch(ReflectiveOperationException e){
            throw new AssertionError(e);
        }
    }

    int mode(){return (Integer) get("mode");}
}
