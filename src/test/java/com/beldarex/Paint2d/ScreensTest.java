/*
 * Covers the screens around plain painting: the tutorial chat, the canvas's menus, colour picker,
 * zoom, scroll bars and Move mode, and the saved touch style and Exit. Tests drive a fresh App
 * with simulated touches and frames and read results from App fields and from the rendered frame.
 * The tutorial test follows the chat's step counter, At, through each prompt. The square helper
 * performs the two-finger drawing that takes the chat from step 4 to step 6.
 */
package com.beldarex.Paint2d;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFrameSurfaceView.class)
public class ScreensTest
{
    /**
     * Counts pure black pixels in the w by h rectangle whose top-left is (x, y); the tutorial test
     * uses it to see text appear and to measure a filled square.
     */
    static int black(Bitmap b, int x, int y, int w, int h)
    {
        int n = 0;
        for(int j = y; j < y + h; j ++)
            for(int i = x; i < x + w; i ++)
                if(b.getPixel(i, j) == 0xFF000000) n ++;
        return n;
    }

    /**
     * The tutorial's practice square: a second-finger tap at each corner, from step 4 to step 6.
     */
    static void square(App app, Back2d_Chat chat, int x1, int y1, int x2, int y2)
    {
        app.down(x1, y1);
        app.frames(1);
        // The second finger's tap sets the first corner and moves the chat to step 5; its tap
        // after the move sets the opposite corner.
        app.second(500, 100, x1, y1);
        assertEquals(5, chat.At());
        app.move(x2, y2);
        app.frames(1);
        app.second(500, 100, x2, y2);
        app.up(x2, y2);
        app.frames(2);
        assertEquals(6, chat.At());
    }

    @Test public void tutorialRunsThroughItsSteps()
    {
        App app = new App(true).frames_ready();
        Back2d_Chat chat = (Back2d_Chat) app.get("instructions");
        int Y = app.view.SCREEN_Y;
        app.frames(4);
        // The black pixel count after 4 frames is compared with the count 12 frames later, and a
        // rise shows the text is written out over time.
        int early = black(app.frame(), chat.X_pos(), chat.Y_pos(), chat.Width(), chat.Height());
        app.frames(12);
        assertTrue(black(app.frame(), chat.X_pos(), chat.Y_pos(), chat.Width(), chat.Height()) > early);
        app.tap(400, 300);              // shows the rest at once
        assertEquals(0, chat.At());
        app.tap(400, 300);
        assertEquals(1, chat.At());
        app.tap(400, 300);
        // Taps elsewhere do not move past step 1; only the colour button at the bottom left does.
        assertEquals(1, chat.At());     // step 1 waits for the colour button
        app.tap(20, Y - 20);
        assertEquals(2, chat.At());
        app.tap(400, 300);              // closing the picker
        assertEquals(3, chat.At());
        app.tap(415, Y - 170);          // Two Fingers
        assertEquals(4, chat.At());
        assertEquals(0, app.get("mouse_on"));
        square(app, chat, 200, 200, 300, 260);
        // (250, 230) is the middle of the square from (200, 200) to (300, 260).
        assertEquals(0xFF000000, app.frame().getPixel(250, 230));   // the practice square
        // Taps move past step 6; up to four are tried.
        for(int a = 0; a < 4 && chat.At() == 6; a ++) app.tap(400, 300);
        assertEquals(7, chat.At());
        app.down(200, 200);
        app.frames(1);
        app.second(500, 100, 200, 200);
        assertEquals(8, chat.At());
        app.touch(0, 1, 500, 100, 200, 200);
        app.frames(1);
        // The second finger flicks from 500 to 540 before lifting, which takes the chat from step
        // 8 to step 9.
        app.touch(2, 1, 540, 100, 200, 200);
        app.frames(1);
        app.touch(1, 1, 540, 100, 200, 200);
        app.frames(2);
        app.up(200, 200);
        app.frames(2);
        assertEquals(9, chat.At());
        app.tap(415 - 120 + 70, Y - 170);   // Yes: practise again
        assertEquals(4, chat.At());
        square(app, chat, 560, 380, 330, 210);    // drawn toward the top-left
        // Corners given bottom-right first still fill the whole rectangle, so each pixel of the
        // 220 by 160 area sampled inside it is black.
        assertEquals(220 * 160, black(app.frame(), 340, 220, 220, 160));   // the cursor crosses 330, 210
        app.set("mouse_on", 1);
        app.tap(app.view.SCREEN_X - 100, Y - 24);   // Cancel
        assertEquals(GameView.PAINT, app.mode());
        // Cancel returns to painting and puts the chat back at step 0.
        assertEquals(0, chat.At());
        app.tap(20, 20);                // File
        app.tap(60, 28 * 5 + 10);       // Help
        assertEquals(GameView.HELP, app.mode());
        app.key(android.view.KeyEvent.KEYCODE_BACK);
        assertEquals(GameView.PAINT, app.mode());
    }

    @Test public void canvasScreenMenusPickerZoomAndBars()
    {
        App app = new App(true).frames_ready().canvas();
        int Y = app.view.SCREEN_Y;
        Variables vars = (Variables) app.get("vars");
        Back2d_Canvas canvas = (Back2d_Canvas) app.get("canvas2d");
        Scroll_Bar x_bar = (Scroll_Bar) app.get("x_bar"), y_bar = (Scroll_Bar) app.get("y_bar");

        app.tap(20, 20);                                         // File opens
        // An open menu shows the menu colour at (130, 20); tapping File a second time hides it.
        assertEquals(G.RGB_2d(31, 31, 28), app.frame().getPixel(130, 20));
        app.tap(20, 20);                                         // and closes
        assertNotEquals(G.RGB_2d(31, 31, 28), app.frame().getPixel(130, 20));
        app.tap(20, 220);                                        // Colour: longer than its space
        app.drag(100, 300, 100, 100);
        app.tap(100, 368);                                       // a later item: Wash Away
        assertEquals(G.RGB_2d(31, 31, 28), app.frame().getPixel(400, 300));
        app.tap(600, 200);                                       // a touch off the menus closes them
        assertNotEquals(G.RGB_2d(31, 31, 28), app.frame().getPixel(400, 300));

        app.tap(20, Y - 20);                                     // the picker
        assertTrue((Boolean) app.get("color_bar_vis"));
        // Picker cells are 18 pixels wide from x 49, with 5 added to land inside one, so value v
        // is tapped at 49 + 18v + 5.
        app.tap(49 + 31 * 18 + 5, Y - 70);                       // red 31
        app.tap(49 + 10 * 18 + 5, Y - 45);                       // green 10
        // Red 31 and green 10 are scaled by 8 to 248 (F8) and 80 (50); mouse_color holds red in
        // its lowest byte, and G.RGB_BGR turns it into the pixel drawn on the colour button.
        assertEquals(0xFF0050F8, vars.Find("mouse_color").data);
        assertEquals(G.RGB_BGR(0xFF0050F8), app.frame().getPixel(20, Y - 20));
        app.tap(630, Y - 45);                                    // white
        assertEquals(0xFFF8F8F8, vars.Find("mouse_color").data);
        app.tap(630, Y - 20);                                    // rainbow
        // The rainbow cell sets mouse_color to 0, and the colour button then shows red at its left
        // and magenta at its right.
        assertEquals(0, vars.Find("mouse_color").data);
        assertEquals(G.RGB_2d(31, 0, 0), app.frame().getPixel(4, Y - 20));
        assertEquals(G.RGB_2d(31, 0, 31), app.frame().getPixel(44, Y - 20));
        app.tap(400, 100);
        assertFalse((Boolean) app.get("color_bar_vis"));

        app.tap(20, 370);                                        // zoom in
        assertEquals(2, canvas.zoom);
        app.drag(400, Y - 10, 600, Y - 10);                      // the bars move the view
        app.drag(app.view.SCREEN_X - 10, 100, app.view.SCREEN_X - 10, 300);
        assertTrue(canvas.at_x > 0 && canvas.at_y > 0);
        app.tap(20, 370);
        assertEquals(3, canvas.zoom);
        // The scroll bars hold the view position times the zoom, so each zoom change must keep
        // them in step with at_x and at_y.
        assertEquals(canvas.at_x * 3, x_bar.at);
        assertEquals(canvas.at_y * 3, y_bar.at);
        // Scrolling the toolbar up brings zoom out to y 366.
        app.drag(20, 300, 20, 100);                              // the toolbar scrolls
        app.tap(20, 366);                                        // zoom out
        assertEquals(2, canvas.zoom);
        assertEquals(canvas.at_x * 2, x_bar.at);
        app.tap(20, 246);                                        // Move: its icon swaps
        assertEquals(GameView.MOVE, app.mode());
        assertEquals(0xFFE65A14, app.frame().getPixel(8, 236));
        int at = canvas.at_x;
        app.drag(300, 150, 400, 200);                            // the image follows the finger
        // Dragging the image right and down moves the view origin left, so at_x drops.
        assertTrue(canvas.at_x < at);
        app.tap(20, 246);
        assertEquals(GameView.PAINT, app.mode());
        app.tap(20, 320);                                        // zoom 1
        assertEquals(1, canvas.zoom);
    }

    @Test public void touchStyleIsKeptAndExitEnds()
    {
        App app = new App(true).frames_ready().canvas();
        app.tap(20, 20);                      // File
        app.tap(60, 28 * 3 + 10);             // Touch
        app.tap(150, 28 * 3 + 10);            // Screen Buttons
        assertEquals(1, app.get("mouse_on"));
        // The first App is paused, stopped and destroyed before a second one is built, so mouse_on
        // coming back as 1 shows the touch style is kept between runs.
        app.controller.pause().stop().destroy();
        app = new App(true).frames_ready();
        assertEquals(1, app.get("mouse_on"));
        app.tap(20, 20);
        app.tap(60, 28 * 3 + 10);
        app.tap(150, 28 * 4 + 10);            // Two Fingers
        assertEquals(0, app.get("mouse_on"));
        app.tap(20, 20);
        app.tap(60, 28 * 4 + 10);             // Exit
        // Exit, the fifth File item, finishes the activity.
        assertTrue(app.activity.isFinishing());
    }
}
