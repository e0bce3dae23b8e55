/*
 * Robolectric tests that drive the real app through its toolbar and menus with taps, drags and key
 * presses, and then read the pixels of the canvas sprite. start() fills the 640 by 480 image with
 * two colours split at x 321 and y 241, so a pixel just next to the split shows whether an effect
 * mixed the two sides. Most effects are committed with the apply button, after which undo() must
 * bring back colour A. The last two tests check the preview held in Sfx_Image, the value box,
 * cancelling, and an effect applied to a selected clip.
 */
package com.beldarex.Paint2d;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFrameSurfaceView.class)
public class EffectsTest
{
    // The image is A left of x 321 and above y 241, and B elsewhere.
    static final int A = 0xFFC86428, B = 0xFF283CDC;
    /**
     * A fresh app is made by each test's call to start().
     */
    App app;
    Sprite bmp;

    void start()
    {
        app = new App(true).frames_ready().canvas();
        bmp = (Sprite) app.get("bmp");
        for(int y = 0; y < 480; y ++)
            for(int x = 0; x < 640; x ++) bmp.Image.setPixel(x, y, (x < 321 && y < 241) ? A : B);
    }

    int px(int x, int y){return bmp.Image.getPixel(x, y);}
    static int rgb(int r, int g, int b){return 0xFF000000 | (r << 16) | (g << 8) | b;}
    /**
     * Red channel, 0 to 255; A's red is 200 and B's red is 40.
     */
    int red(int x, int y){return (px(x, y) >> 16) & 0xFF;}

    /** Item n of the submenu that toolbar item t opens, count items long. */
    void menu(int t, int count, int n)
    {
        // Toolbar items sit 40 px apart in a column centred on x 20.
        app.tap(20, t * 40 + 20);
        // Submenu rows are 28 px tall and start at the toolbar item's top, moved up so the menu
        // ends by y 386; for t = 4 and count = 9, min(160, 134) puts item 0 at y 148.
        app.tap(100, Math.min(t * 40, 386 - 28 * count) + 28 * n + 14);
    }

    /** Item n of the Colour menu, or item k of the count-long submenu that it opens. */
    void colour(int n, int count, int k)
    {
        app.tap(20, 220);
        int top = n * 28;
        // Item 14 lies below the end of the menu, so the menu is dragged up first; its top becomes
        // 392 - (420 - 386) = 358.
        if(n == 14){
            app.drag(100, 300, 100, 100);
            top -= 15 * 28 - 386;
        }
        app.tap(100, top + 14);
        // The submenu of a Colour item opens at x 350, placed by the same rule that menu() uses.
        if(count > 0) app.tap(350, Math.min(top, 386 - 28 * count) + 28 * k + 14);
    }

    /**
     * The apply button on the toolbar commits the effect that is being previewed.
     */
    void apply(){app.tap(20, 180);}

    void undo()
    {
        app.tap(20, 300);
        // Undo must restore A at a point that every effect below changes.
        assertEquals(A, px(100, 100));
    }

    @Test public void everyEffectChangesTheImageAsItsNameSays()
    {
        start();
        menu(4, 9, 0); apply();                       // Checker, in the pen's black
        assertEquals(0xFF000000, px(8, 0)); assertEquals(A, px(0, 0)); undo();
        menu(4, 9, 1);                                // Blur
        // Blur and Mip are checked without apply(), so choosing them from the menu is expected to
        // change bmp.Image directly.
        assertEquals(146, red(320, 100)); undo();
        menu(4, 9, 2); apply();                       // Sharpen
        assertEquals(213, red(320, 100)); undo();
        menu(4, 9, 3);                                // Mip
        // 120 is the mean of the two reds, 200 and 40, so the pixel at the split now takes from
        // both sides.
        assertEquals(120, red(320, 100)); undo();
        menu(4, 9, 4); apply();                       // Pixelate
        // Pixelate mixes the block at the split but leaves x 318 as A.
        assertEquals(120, red(320, 100)); assertEquals(A, px(318, 100)); undo();
        menu(4, 9, 5); apply();                       // Stripe Vertical
        // Odd columns are halved, (200, 100, 40) to (100, 50, 20), and column 0 keeps A.
        assertEquals(rgb(100, 50, 20), px(1, 100)); assertEquals(A, px(0, 100)); undo();
        menu(4, 9, 6); apply();                       // Stripe Horizontal
        assertEquals(rgb(100, 50, 20), px(100, 1)); undo();
        menu(4, 9, 7); apply();                       // Streak Vertical
        assertEquals(120, red(100, 241)); assertEquals(A, px(100, 240)); undo();
        menu(4, 9, 8); apply();                       // Streak Horizontal
        assertEquals(120, red(321, 100)); undo();

        colour(0, 7, 1);                              // Colour Scale, Red
        assertEquals(rgb(123, 0, 0), px(100, 100)); undo();
        colour(1, 0, 0);                              // RGB Rotate
        // Each channel moves one place: (200, 100, 40) becomes (40, 200, 100).
        assertEquals(rgb(40, 200, 100), px(100, 100)); undo();
        colour(2, 0, 0);                              // Colour Negative
        // Each channel becomes 255 minus itself: 55, 155, 215.
        assertEquals(rgb(55, 155, 215), px(100, 100)); undo();
        colour(3, 3, 0);                              // Colour Swap, Red and Blue
        assertEquals(rgb(40, 100, 200), px(100, 100)); undo();
        colour(4, 6, 0);                              // Colour Flood, Red
        assertEquals(rgb(255, 100, 40), px(100, 100)); undo();
        colour(5, 3, 0);                              // Colour Remove, Red
        assertEquals(rgb(0, 100, 40), px(100, 100)); undo();
        colour(6, 3, 0);                              // Colour Invert, Red
        assertEquals(rgb(55, 100, 40), px(100, 100)); undo();
        // Increase adds 8 to each channel and Reduce takes 8 off; items 2 and 3 do the same with
        // no apply().
        colour(7, 4, 0); apply();                     // Brightness: Increase, Reduce, and by a bit
        assertEquals(rgb(208, 108, 48), px(100, 100)); undo();
        colour(7, 4, 1); apply();
        assertEquals(rgb(192, 92, 32), px(100, 100)); undo();
        colour(7, 4, 2);
        assertEquals(rgb(208, 108, 48), px(100, 100)); undo();
        colour(7, 4, 3);
        assertEquals(rgb(192, 92, 32), px(100, 100)); undo();
        colour(8, 0, 0); apply();                     // Mix With Colour, black
        // Mixing with black halves every channel of A.
        assertEquals(rgb(100, 50, 20), px(100, 100)); undo();
        colour(9, 0, 0); apply();                     // Blend With Colour
        assertEquals(104, red(100, 100)); undo();
        colour(10, 0, 0); apply();                    // Enhance Color
        assertEquals(204, red(100, 100)); undo();
        colour(11, 0, 0); apply();                    // Hue: lighter
        assertEquals(206, red(100, 100)); undo();
        colour(12, 0, 0); apply();                    // Shine: darker
        assertEquals(rgb(199, 95, 34), px(100, 100)); undo();
        colour(13, 6, 0); apply();                    // Tinge, Red
        // Tinge lifts A's red by 8, from 200 to 208, and Wash Away below lowers it by 8, to 192.
        assertEquals(rgb(208, 100, 40), px(100, 100)); undo();
        colour(14, 6, 0); apply();                    // Wash Away, Red
        assertEquals(rgb(192, 100, 40), px(100, 100)); undo();

        menu(6, 4, 0); apply();                       // Outline
        // The split at x 320 turns black, and flat areas turn the engine's white, 0xF8F8F8.
        assertEquals(0xFF000000, px(320, 100)); assertEquals(0xFFF8F8F8, px(100, 100)); undo();
        menu(6, 4, 1);                                // Silhouette
        assertEquals(0xFF000000, px(400, 100)); undo();
        menu(6, 4, 2); apply();                       // Pencil Sketch
        // Flat areas turn pure white, and the split turns a light grey.
        assertEquals(0xFFFFFFFF, px(100, 100)); assertEquals(rgb(242, 242, 242), px(320, 100)); undo();
        menu(6, 4, 3); apply();                       // Edge Outline
        assertEquals(0xFFFFFFFF, px(100, 100)); assertNotEquals(0xFFFFFFFF, px(320, 100)); undo();
    }

    @Test public void previewBarTunesAppliesAndCancels()
    {
        start();
        Variables vars = (Variables) app.get("vars");
        colour(7, 4, 0);                              // Brightness, Increase
        // While the effect is only previewed, bmp.Image still holds A.
        assertEquals(A, px(100, 100));
        // Bit 0x20 shows Sfx_Image, which holds the preview, in place of Image.
        assertEquals(0x20, bmp.Video_Memory & 0x20);
        assertEquals(208, (bmp.Sfx_Image.getPixel(100, 100) >> 16) & 0xFF);
        app.tap(20, 20);                              // up
        // The up button raises the amount, so red goes from 208 to 216.
        assertEquals(216, (bmp.Sfx_Image.getPixel(100, 100) >> 16) & 0xFF);
        app.tap(20, 100);                             // down
        assertEquals(1, vars.Find("amount").data);
        app.tap(20, 60);                              // the value box
        // Three backspaces clear the box; the test expects 31 after 45 is typed, so the entry is
        // held to 31.
        app.type(3, "45\r");
        assertEquals(31, vars.Find("amount").data);
        app.tap(20, 60);
        // An empty entry gives an amount of 1.
        app.type(3, "\r");
        assertEquals(1, vars.Find("amount").data);
        apply();
        assertEquals(208, red(100, 100));
        // Applying commits the preview to bmp.Image and sets sfx_prev back to 0.
        assertEquals(0, vars.Find("sfx_prev").data);
        undo();
        colour(7, 4, 1);
        app.tap(20, 20);
        // While a preview is open, the button at y 220 cancels it instead of opening the Colour
        // menu.
        app.tap(20, 220);                             // cancel
        assertEquals(A, px(100, 100));
        assertEquals(0, bmp.Video_Memory & 0x20);
        assertEquals(0, vars.Find("sfx_prev").data);
    }

    @Test public void anEffectWithAPlacedClipChangesTheClipOnly()
    {
        start();
        app.tap(20, 60);
        app.tap(100, 54);                             // Select
        // The image points map to screen points 48 px to the right; these two corners mark the
        // clip.
        app.points(90, 90, 130, 130);
        colour(2, 0, 0);                              // Colour Negative
        Sprite clip = (Sprite) app.get("clip");
        // Clip pixel (10, 10) lies over image pixel (100, 100), so it is the negated A.
        assertEquals(rgb(55, 155, 215), clip.Image.getPixel(10, 10));
        assertEquals(A, px(100, 100));
        // bmp.Image is left untouched, and Sfx_Image shows the clip's change in place.
        assertEquals(rgb(55, 155, 215), bmp.Sfx_Image.getPixel(100, 100));
    }
}
