/*
 * Tests the Select and Image menus: choosing, moving and stamping a clip, select all, paste and
 * crop, picking and replacing colours, flipping, rotating, doubling, halving and resizing. Each
 * test starts a fresh App with its canvas, paints known blocks straight into the image Sprite,
 * runs menu items by tapping, and reads the pixels back. At zoom 1 a touch at screen x reaches
 * image x - 48. clip_used reports whether a clip is currently placed over the image.
 */
package com.beldarex.Paint2d;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFrameSurfaceView.class)
public class SelectTest
{
    static final int BLACK = 0xFF000000, WHITE = 0xFFF8F8F8, RED = 0xFFF80000, GREEN = 0xFF00F800, BLUE = 0xFF0000F8;
    App app;
    Sprite bmp;

    void start()
    {
        app = new App(true).frames_ready().canvas();
        bmp = (Sprite) app.get("bmp");
    }

    int px(int x, int y){return bmp.Image.getPixel(x, y);}

    /**
     * Paints a size by size square with top-left (x, y) straight into the image, without using the
     * drawing tools.
     */
    void block(int x, int y, int size, int col)
    {
        for(int j = y; j < y + size; j ++)
            for(int i = x; i < x + size; i ++) bmp.Image.setPixel(i, j, col);
    }

    /**
     * The Select menu opens from (20, 60) and its item n is tapped at 54 + 28n; the Image menu
     * opens from (20, 140) and its item n is tapped at 134 + 28n.
     */
    void select(int n){app.tap(20, 60); app.tap(100, 54 + 28 * n);}
    void image(int n){app.tap(20, 140); app.tap(100, 134 + 28 * n);}
    boolean clip_used(){return (Boolean) app.get("clip_used");}

    @Test public void selectMovesAndStampsWithBothInputStyles()
    {
        start();
        block(100, 100, 20, BLACK);
        select(0);
        app.points(90, 90, 130, 130);
        Sprite clip = (Sprite) app.get("clip");
        // Both corners 90 and 130 are included, so the clip is 130 - 90 + 1 = 41 wide.
        assertEquals(41, clip.Width);
        assertEquals(90, clip.X_pos);
        app.drag(48 + 110, 110, 48 + 210, 110);          // dragged by a touch inside it
        assertEquals(190, clip.X_pos);
        // While it is being moved, the clip appears in Sfx_Image rather than in the image; (205,
        // 105) is the block's (105, 105) shifted 100 to the right.
        assertEquals(BLACK, bmp.Sfx_Image.getPixel(205, 105));
        app.tap(48 + 400, 400);                          // a touch outside stamps it
        assertFalse(clip_used());
        assertEquals(BLACK, px(205, 105));
        // Stamping copies the clip, so the original block at (105, 105) remains.
        assertEquals(BLACK, px(105, 105));

        app.tap(20, 20);
        app.tap(60, 28 * 3 + 10);
        app.tap(150, 28 * 3 + 10);                       // Screen Buttons
        select(0);
        app.tap(620, 200);                               // the tick's side follows the cursor
        assertEquals(620 - 31 + 63, ((Sprite) app.get("tick_sprite")).X_pos);
        app.tap(48 + 195, 95);
        // The two ticks set corners (195, 95) and (225, 125), which enclose part of the moved
        // block.
        app.tap(48 + 195 + 40, 95);                      // the tick adds a corner
        app.tap(48 + 225, 125);
        app.tap(48 + 225 + 40, 125);
        assertTrue(clip_used());
        app.drag(48 + 210, 110, 48 + 210, 310);
        app.tap(48 + 210 + 40, 310);                     // the tick stamps it
        // After the clip is dragged 200 down, the tick 40 pixels right of the cursor stamps it at
        // its new place.
        assertEquals(BLACK, px(205, 305));
    }

    @Test public void selectAllPasteCropAndTheDroppedClip()
    {
        start();
        select(1);                                       // Select All
        Sprite clip = (Sprite) app.get("clip");
        assertEquals(640, clip.Width);
        assertTrue(clip_used());
        app.tap(20, 300);                                // Undo drops the placed clip
        assertFalse(clip_used());
        select(0);
        // The corners (10, 20) and (59, 49) make a 50 by 30 selection, which Crop then turns into
        // the whole image.
        app.points(10, 20, 59, 49);
        select(2);                                       // Paste at the view's top-left
        assertEquals(0, clip.X_pos);
        assertTrue(clip_used());
        select(3);                                       // Crop
        assertEquals(50, bmp.Width);
        assertEquals(30, bmp.Height);
        assertFalse(clip_used());
    }

    @Test public void getAndSetColour()
    {
        start();
        block(50, 50, 4, RED);
        block(60, 60, 4, BLACK);
        select(4);
        app.tap(48 + 51, 51);
        // mouse_color holds the picked red in its lowest byte, whereas the image pixel holds it in
        // its highest; col_i gives the channels on a 0 to 31 scale.
        assertEquals(0xFF0000F8, ((Variables) app.get("vars")).Find("mouse_color").data);
        assertEquals(31, ((COLOR) app.get("col_i")).red);
        assertEquals(0, ((COLOR) app.get("col_i")).green);
        select(5);
        // Set Colour replaces every pixel of the tapped colour with the current one: the tap hits
        // white, so a far white pixel turns red while the black block stays.
        app.tap(48 + 300, 300);                          // white becomes red everywhere
        assertEquals(RED, px(600, 10));
        assertEquals(BLACK, px(61, 61));
    }

    @Test public void imageMenuTurnsAndResizes()
    {
        start();
        block(0, 0, 2, RED);
        block(638, 0, 2, GREEN);
        block(0, 478, 2, BLUE);
        image(1);                                        // Flip Horizontal
        // Flip Horizontal moves red from (0, 0) to (639, 0); Flip Vertical then moves it to (639,
        // 479) and brings blue from the bottom left to the top right.
        assertEquals(RED, px(639, 0));
        image(2);                                        // Flip Vertical
        assertEquals(RED, px(639, 479));
        assertEquals(BLUE, px(639, 0));
        image(7);                                        // Rotate 180 back
        assertEquals(RED, px(0, 0));
        image(6);                                        // Rotate 90, clockwise
        assertEquals(480, bmp.Width);
        // A clockwise quarter turn makes the image 480 wide, takes the top-left red to the
        // top-right, and takes the bottom-left blue to the top-left.
        assertEquals(RED, px(479, 0));
        assertEquals(BLUE, px(0, 0));
        image(8);                                        // Rotate 270
        assertEquals(640, bmp.Width);
        assertEquals(RED, px(0, 0));
        app.tap(20, 370);                                // zoom in twice, scroll, then Double
        app.tap(20, 370);
        // After zooming in twice and scrolling, Double must keep the bar equal to at_x times the
        // zoom.
        app.drag(400, app.view.SCREEN_Y - 10, 700, app.view.SCREEN_Y - 10);
        image(3);
        assertEquals(1280, bmp.Width);
        // The green block at x 638 to 639 doubles to 1276 to 1279, so (1277, 1) lies inside it.
        assertEquals(GREEN, px(1277, 1));
        Back2d_Canvas canvas = (Back2d_Canvas) app.get("canvas2d");
        assertEquals(canvas.at_x * canvas.zoom, ((Scroll_Bar) app.get("x_bar")).at);
        assertTrue(canvas.at_x > 0);
        image(4);                                        // Half
        assertEquals(640, bmp.Width);
        assertEquals(GREEN, px(639, 0));
    }

    @Test public void rotateTurnsByTheTypedAngle()
    {
        start();
        // The block covers x 419 to 423 and y 237 to 241, about 100 pixels right of the centre
        // (320, 240).
        block(419, 237, 5, BLACK);                       // right of the centre
        image(5);                                        // Rotate opens the preview bar
        app.tap(20, 60);                                 // the value box
        app.type(3, "90\r");
        app.tap(20, 180);                                // apply
        assertEquals(640, bmp.Width);
        // A quarter turn clockwise about the centre takes the block to x 319 to 323 and y 339 to
        // 343, leaving its old place blank.
        assertEquals(BLACK, px(319, 339));               // now below the centre
        assertEquals(WHITE, px(421, 239));
        assertEquals(WHITE, px(0, 0));                   // an uncovered corner
    }

    @Test public void resizeScreenPreviewsAndApplies()
    {
        start();
        int X = app.view.SCREEN_X, Y = app.view.SCREEN_Y;
        // The block fills the image from (600, 440) to (639, 479).
        block(600, 440, 40, BLACK);                      // the bottom-right corner
        image(0);
        assertEquals(GameView.RESIZE, app.mode());
        app.tap(100, Y - 30);                            // width
        app.type(3, "200\r");
        Sprite prev = (Sprite) app.get("prev");
        assertEquals(200, prev.Width);
        assertEquals(240, prev.Height);
        app.tap(X - 170, 140);                           // Fit Image: the corner scaled in
        // Fit Image scales the whole picture into the preview, so the preview's bottom-right pixel
        // comes from the black corner; Overlay Image copies the top-left unscaled, so that same
        // pixel is white.
        assertEquals(BLACK, prev.Image.getPixel(199, 239));
        app.tap(X - 170, 90);                            // Overlay Image: the top-left unscaled
        assertEquals(WHITE, prev.Image.getPixel(199, 239));
        app.tap(X - 100, Y - 24);                        // Cancel leaves the image
        assertEquals(640, bmp.Width);
        image(0);
        app.tap(100, Y - 30);
        app.type(3, "0");
        app.tap(300, 200);                               // a tap away keeps at least 2
        assertEquals(2, prev.Width);
        app.tap(X - 250, Y - 24);                        // OK
        assertEquals(GameView.PAINT, app.mode());
        assertEquals(2, bmp.Width);
        image(0);
        app.tap(260, Y - 30);                            // height
        app.type(3, "100\r");
        app.tap(X - 250, Y - 24);
        assertEquals(100, bmp.Height);
    }
}
