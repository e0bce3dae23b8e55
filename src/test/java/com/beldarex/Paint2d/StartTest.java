/*
 * Drives the whole app under Robolectric with the frame-capturing surface shadow and checks what
 * reaches the screen and the input queues. One test lets the render thread run freely until it has
 * ticked a few times, stops it, then samples pixels of the last posted frame. The others step
 * frames by hand to cover the storage warning, the startup file written on destroy and read on the
 * next start, and the touch and key queues. Pixel checks compare exact ARGB values, so any change
 * in drawing positions or colours breaks them.
 */
package com.beldarex.Paint2d;

import static org.junit.Assert.*;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFrameSurfaceView.class)
public class StartTest
{
    static boolean has(Bitmap b, int col)
    {
        for(int y = 0; y < b.getHeight(); y ++)
            for(int x = 0; x < b.getWidth(); x ++)
                if(b.getPixel(x, y) == col) return true;
        return false;
    }

    @Test public void renderThreadDrawsTheFirstScreenUntilTheSurfaceGoes() throws Exception
    {
        App app = new App(true);
        app.start();
        app.down(400, 300);
        // Polls at most 200 times with 10 ms sleeps, about two seconds, and ends early once the
        // render thread has counted 5 ticks, so a slow machine fails on the pixels rather than
        // hanging.
        for(int a = 0; a < 200 && app.back2d.ticks < 5; a ++){
            App.idle();
            Thread.sleep(10);
        }
        app.stop();
        // Stopping must end the render thread, not merely pause it, before the last frame is read.
        assertFalse(app.back2d.isAlive());
        Bitmap frame = app.frame();
        assertEquals(0xFF5A1E78, frame.getPixel(84, 46));   // the bat
        assertEquals(0xFF000000, frame.getPixel(399, 300 - 10));                        // the cursor (Help puts it 32 up and left)
        assertEquals(G.RGB_2d(25, 31, 31), frame.getPixel(45, 435));                     // info panel
    }

    @Test public void warningScreenUntilStorageIsGranted()
    {
        // Without storage the centre pixel shows the warning colour. Request code 1 with grant
        // result 0, PERMISSION_GRANTED, must switch to HELP at once, before any further frame.
        App app = new App(false).frames_ready();
        app.frames(2);
        assertEquals(0xFFF80000, app.frame().getPixel(400, 300));
        app.activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(GameView.HELP, app.mode());
        app.frames(2);
        assertEquals(G.RGB_2d(25, 31, 31), app.frame().getPixel(45, 435));
    }

    @Test public void startupFileReadOnTheNextStartAndBackKeyQuits()
    {
        // A first start with no startup file writes undo0 and opens in HELP. Destroying the
        // activity writes startup, and the second start below reads it and opens in PAINT.
        App app = new App(true).frames_ready();
        File dir = app.activity.getFilesDir();
        assertTrue(new File(dir, "undo0").exists());
        assertEquals(GameView.HELP, app.mode());
        app.controller.pause().stop().destroy();
        assertTrue(new File(dir, "startup").exists());

        app = new App(true).frames_ready();
        assertEquals(GameView.PAINT, app.mode());
        app.view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back is not acted on during dispatch. The activity finishes only once the following
        // frames have run.
        assertFalse(app.activity.isFinishing());
        app.frames(2);
        assertTrue(app.activity.isFinishing());
    }

    @Test public void touchAndKeyRules()
    {
        // Press phases seen through Read: 0 idle, 1 down, 2 held, 3 lifted, then 0 again on the
        // next Read.
        Back2d_Mouse m = new Back2d_Mouse();
        Pointer p = m.Read(0);
        assertEquals(0, p.press);
        m.useEvent(App.event(MotionEvent.ACTION_DOWN, 0, 10, 20, 0, 0, 0));
        assertEquals(1, m.Read(0).press);
        p.click_on = this;
        // Read hands back the same Pointer each time. Movement is the change since the last
        // position, 15-10=5 and 22-20=2, and a further Read clears it to 0.
        m.useEvent(App.event(MotionEvent.ACTION_MOVE, 0, 15, 22, 0, 0, 0));
        assertSame(p, m.Read(0));
        assertEquals(2, p.press);
        assertEquals(5, p.X_mov);
        assertEquals(2, p.Y_mov);
        assertEquals(0, m.Read(0).X_mov);
        // A second finger gets its own Pointer at index 1, with X_start taken from its own down
        // point.
        m.useEvent(App.event(MotionEvent.ACTION_DOWN, 1, 50, 60, 15, 22, 0));
        assertEquals(1, m.Read(1).press);
        assertEquals(50, m.Read(1).X_start);
        m.useEvent(App.event(MotionEvent.ACTION_UP, 1, 50, 60, 15, 22, 0));
        assertEquals(3, m.Read(1).press);
        assertEquals(0, m.Read(1).press);
        m.useEvent(App.event(MotionEvent.ACTION_UP, 0, 15, 22, 0, 0, 0));
        assertEquals(3, m.Read(0).press);
        // click_on set while held survives the lift and is only cleared by a new down, as the tap
        // below shows.
        assertSame(this, p.click_on);
        assertEquals(3, p.count);
        assertEquals(10, p.X_start);
        assertEquals(0, m.Read(0).press);
        // a tap between two frames
        m.useEvent(App.event(MotionEvent.ACTION_DOWN, 0, 70, 80, 0, 0, 0));
        m.useEvent(App.event(MotionEvent.ACTION_UP, 0, 70, 80, 0, 0, 0));
        // A down and up between two Reads are not merged. The first Read gives 1 and the next
        // gives 3, so a quick tap is never lost.
        assertEquals(1, m.Read(0).press);
        assertNull(p.click_on);
        assertEquals(3, m.Read(0).press);
        assertEquals(70, p.X_pos);

        App app = new App(true);
        Back2d_Key k = new Back2d_Key();
        k.Set_InputMethodManager(app.view, (InputMethodManager) app.activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Key_Press returns queued characters in arrival order. The key up adds nothing, DEL gives
        // '\b' and ENTER '\r'. An empty queue gives 0, and key_code follows the key last returned.
        k.useEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        k.useEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        k.useEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        k.useEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals('a', k.Key_Press());
        assertEquals(KeyEvent.KEYCODE_A, k.key_code);
        assertEquals('\b', k.Key_Press());
        assertEquals('\r', k.Key_Press());
        assertEquals(0, k.Key_Press());
        assertEquals(0, k.key_code);
        k.View_Keyboard(true);
        assertTrue(k.Visible());
        // Back hides the soft keyboard and is still queued, so the next Key_Press reports
        // KEYCODE_BACK.
        k.useEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(k.Visible());
        k.Key_Press();
        assertEquals(KeyEvent.KEYCODE_BACK, k.key_code);
        k.Key_Press();
        assertEquals(0, k.key_code);
        App.idle();
    }
}
