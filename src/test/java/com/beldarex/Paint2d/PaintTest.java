/*
 * Checks the drawing tools: each test picks a pen from the Pens menu, touches the screen and reads
 * the pixels back from the image Sprite. The assertions show that at zoom 1 a touch at screen x
 * lands on image x - 48, so the taps add 48 to the image coordinates being tested. Shapes get
 * their corner points from app.points, and results are compared with BLACK, the default ink, and
 * WHITE, the blank background. Further tests cover the Screen Buttons touch style, cancelling a
 * shape with a second-finger flick, the rainbow colour, and the undo count.
 */
package com.beldarex.Paint2d;

import static org.junit.Assert.*;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFrameSurfaceView.class)
public class PaintTest
{
    static final int BLACK = 0xFF000000, WHITE = 0xFFF8F8F8;
    App app;
    Sprite bmp;

    App start()
    {
        app = new App(true).frames_ready().canvas();
        bmp = (Sprite) app.get("bmp");
        return app;
    }

    /**
     * Reads from the image itself, in image coordinates rather than screen ones.
     */
    int px(int x, int y){return bmp.Image.getPixel(x, y);}

    /** Chooses a pen from the Pens menu by its place in the menu. */
    void pen(int n)
    {
        app.tap(20, 100);
        int scroll = 0;
        // Items are 28 pixels tall; an item whose middle lies below 380 is first brought into
        // reach by dragging the menu up 200 pixels.
        if(n * 28 + 14 > 380){
            app.drag(100, 300, 100, 100);
            // After that drag the menu sits 19 * 28 - 386 = 146 pixels higher, so pen 15, whose
            // middle is at 15 * 28 + 14 = 434, is tapped at 288.
            scroll = 19 * 28 - 386;
        }
        app.tap(100, n * 28 + 14 - scroll);
    }

    @Test public void everyPenAndShapeDrawsWhatItsNameSays()
    {
        start();
        pen(0);                                   // Pen: one pixel
        app.tap(48 + 20, 20);
        assertEquals(BLACK, px(20, 20));
        assertEquals(WHITE, px(21, 20));
        pen(1);                                   // Brush: a rounded 7-pixel dab
        app.tap(48 + 60, 20);
        assertEquals(BLACK, px(63, 20));
        assertEquals(BLACK, px(62, 22));
        assertEquals(WHITE, px(63, 23));
        pen(2);                                   // Spray: dots near the finger
        // Spray keeps adding dots while the finger is held through three frames, and one more
        // frame after lifting lets the last dots land.
        app.down(48 + 100, 20);
        app.frames(3);
        app.up(48 + 100, 20);
        app.frames(1);
        int dots = 0;
        for(int y = 0; y < 40; y ++)
            for(int x = 80; x < 120; x ++)
                if(px(x, y) == BLACK){
                    dots ++;
                    // Every dot must lie within 5 pixels of the touch at image point (100, 20),
                    // and more than five dots must appear.
                    assertTrue(Math.abs(x - 100) <= 5 && Math.abs(y - 20) <= 5);
                }
        assertTrue(dots > 5);
        pen(5);                                   // Square: outline, both corners included
        app.points(150, 10, 180, 40);
        assertEquals(BLACK, px(150, 10));
        assertEquals(BLACK, px(180, 40));
        assertEquals(BLACK, px(165, 40));
        // The square's centre stays blank, so this square is only an outline.
        assertEquals(WHITE, px(165, 25));
        pen(3);                                   // Flood Fill inside it
        app.tap(48 + 165, 25);
        assertEquals(BLACK, px(165, 25));
        // A pixel outside the square stays blank, which shows the fill stopped at the outline.
        assertEquals(WHITE, px(190, 25));
        pen(4);                                   // Line: both ends
        app.points(200, 10, 240, 30);
        assertEquals(BLACK, px(200, 10));
        assertEquals(BLACK, px(220, 20));
        assertEquals(BLACK, px(240, 30));
        pen(6);                                   // Filled Square
        app.points(260, 10, 290, 40);
        assertEquals(BLACK, px(275, 25));
        pen(7);                                   // Circle of the radius between the points
        app.points(50, 100, 70, 100);
        // Points 20 apart give a radius of 20, so the leftmost point (x 30) and the lowest point
        // (y 120) are inked, while the centre and a pixel 24 below it are not.
        assertEquals(BLACK, px(30, 100));
        assertEquals(BLACK, px(50, 120));
        assertEquals(WHITE, px(50, 100));
        assertEquals(WHITE, px(50, 124));
        pen(8);                                   // Filled Circle
        app.points(120, 100, 140, 100);
        assertEquals(BLACK, px(120, 100));
        assertEquals(WHITE, px(120, 124));
        pen(9);                                   // Half Circle toward the second point
        app.points(190, 100, 190, 120);
        // The centre is (190, 100) and the second point lies below it, so the lower half is drawn:
        // the diameter end at x 170 and the bottom at y 120 are inked, while y 81 above the centre
        // is not.
        assertEquals(BLACK, px(170, 100));
        assertEquals(BLACK, px(190, 120));
        assertEquals(WHITE, px(190, 81));
        pen(10);                                  // Filled Half Circle
        app.points(250, 100, 270, 100);
        assertEquals(BLACK, px(260, 100));
        assertEquals(WHITE, px(240, 100));
        pen(11);                                  // Oval in the rectangle of the points
        app.points(300, 90, 360, 110);
        // The rectangle spans x 300 to 360 and y 90 to 110, so its left middle and top middle lie
        // on the outline while its centre stays blank.
        assertEquals(BLACK, px(300, 100));
        assertEquals(BLACK, px(330, 90));
        assertEquals(WHITE, px(330, 100));
        pen(12);                                  // Filled Oval
        app.points(380, 90, 440, 110);
        assertEquals(BLACK, px(410, 100));
        assertEquals(WHITE, px(380, 90));
        pen(13);                                  // Triangle
        app.points(20, 200, 80, 200, 50, 250);
        // (50, 200) lies on the edge between the first two corners; (50, 220), inside the
        // triangle, stays blank for the outline version.
        assertEquals(BLACK, px(50, 200));
        assertEquals(WHITE, px(50, 220));
        pen(14);                                  // Filled Triangle
        app.points(100, 200, 160, 200, 130, 250);
        assertEquals(BLACK, px(130, 220));
        assertEquals(WHITE, px(100, 240));
        pen(15);                                  // Real: a pentagon, first corner at the point
        app.points(220, 230, 250, 230);
        assertEquals(BLACK, px(250, 230));
        assertEquals(WHITE, px(220, 230));
        pen(16);                                  // Star, its tip straight above the centre
        app.points(300, 260, 300, 230);
        assertEquals(BLACK, px(300, 230));
        assertEquals(WHITE, px(300, 260));
        pen(17);                                  // Filled Star
        app.points(380, 230, 410, 230);
        assertEquals(BLACK, px(380, 230));
        assertEquals(WHITE, px(400, 250));       // between two points
        pen(18);                                  // Quad
        // The four corners are given in order around a 50 by 60 rectangle; an edge midpoint is
        // inked and the centre is not.
        app.points(450, 200, 500, 200, 500, 260, 450, 260);
        assertEquals(BLACK, px(475, 200));
        assertEquals(BLACK, px(450, 230));
        assertEquals(WHITE, px(475, 230));
    }

    @Test public void screenButtonsTickAddsAndCrossCancels()
    {
        start();
        // Switches to the Screen Buttons touch style: the File menu, its Touch item, then the
        // Screen Buttons choice beside it.
        app.tap(20, 20);
        app.tap(60, 28 * 3 + 10);
        app.tap(150, 28 * 3 + 10);                // File > Touch > Screen Buttons
        pen(4);
        // In this style a tap moves the cursor and a tap 40 pixels to its right hits the tick,
        // which sets a point; two ticks draw the line from (100, 100) to (160, 140), and its
        // middle (130, 120) is checked.
        app.tap(48 + 100, 100);
        app.tap(48 + 100 + 40, 100);              // the tick, right of the cursor
        app.tap(48 + 160, 140);
        app.tap(48 + 160 + 40, 140);
        assertEquals(BLACK, px(100, 100));
        assertEquals(BLACK, px(130, 120));
        app.tap(48 + 200, 200);
        app.tap(48 + 200 + 40, 200);
        app.tap(48 + 260, 260);
        app.tap(48 + 260, 260 + 40);              // the cross, below the cursor
        app.tap(48 + 300, 300);
        app.tap(48 + 300 + 40, 300);
        // The line begun at (200, 200) was cancelled by the cross, so neither its start nor a
        // point toward (260, 260) is drawn.
        assertEquals(WHITE, px(230, 230));
        assertEquals(WHITE, px(200, 200));
    }

    @Test public void flickCancelsAndRainbowPaintsManyColours()
    {
        start();
        pen(6);
        // With Filled Square chosen, the first finger starts the shape and a second finger goes
        // down at (700, 50).
        app.down(48 + 100, 100);
        app.frames(1);
        app.second(700, 50, 48 + 100, 100);
        app.move(48 + 150, 150);
        app.frames(2);
        // The second finger moves from 700 to 600 and then to 660 before lifting; the test expects
        // this flick to cancel the shape rather than finish it.
        app.touch(0, 1, 600, 50, 48 + 150, 150);   // a flick of the second finger
        app.frames(1);
        app.touch(2, 1, 660, 50, 48 + 150, 150);
        app.frames(1);
        app.touch(1, 1, 660, 50, 48 + 150, 150);
        app.frames(2);
        app.up(48 + 150, 150);
        app.frames(2);
        // No square between (100, 100) and (150, 150) is drawn, and the point stack is left empty.
        assertEquals(WHITE, px(125, 125));
        assertEquals(0, ((Point_Stack) app.get("points")).At());

        app.tap(20, app.view.SCREEN_Y - 20);
        app.tap(630, app.view.SCREEN_Y - 20);      // the rainbow cell
        // Touching away from the open picker closes it.
        app.tap(400, 200);
        app.points(100, 100, 140, 140);
        HashSet<Integer> colours = new HashSet<Integer>();
        // The diagonal of the filled square holds more than two colours and no blank pixel.
        for(int a = 100; a <= 140; a ++) colours.add(px(a, a));
        assertTrue(colours.size() > 2);
        assertFalse(colours.contains(WHITE));
    }

    @Test public void undoStepsBackAndStopsWhenNothingIsLeft()
    {
        start();
        app.tap(48 + 20, 20);                     // a brush dab, no snapshot
        pen(1);                                   // a tool change takes one
        app.tap(48 + 60, 20);
        assertEquals(BLACK, px(60, 20));
        app.tap(20, 300);                         // Undo
        assertEquals(WHITE, px(60, 20));
        // The single Undo brings back the snapshot taken at the tool change, so the earlier dab at
        // (20, 20) stays.
        assertEquals(BLACK, px(20, 20));
        app.tap(20, 300);
        assertEquals(WHITE, px(20, 20));
        app.tap(48 + 60, 20);                     // the first touch after an undo takes one
        app.tap(20, 300);
        assertEquals(WHITE, px(60, 20));
        // That snapshot was the only one left, so the count is back to zero.
        assertEquals(0, ((Variables) app.get("vars")).Find("undo_count").data);
        // An Undo with the count at zero changes neither the image nor the count.
        app.tap(20, 300);
        assertEquals(WHITE, px(60, 20));
        assertEquals(0, ((Variables) app.get("vars")).Find("undo_count").data);
    }
}
