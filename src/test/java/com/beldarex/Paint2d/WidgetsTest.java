/*
 * Unit tests for the painting widgets, each built directly with a small font on an off-screen
 * canvas and given Pointer states by hand rather than touch events. The at helper sets phase and
 * position the way the mouse reader leaves them, so each widget can be checked for claiming a
 * touch on down and acting on release. Further cases cover font loads sharing a sprite bitmap,
 * text box reveal and paging, scroll clamping, point stack limits and a two-level menu.
 */
package com.beldarex.Paint2d;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest
{
    /**
     * Cells are 8 by 14 pixels, so a box of 9 columns and 2 rows measures 72 by 28.
     */
    static Back2d_Font font()
    {
        Back2d_Font f = new Back2d_Font();
        f.Set_Width_Height(8, 14);
        f.canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        return f;
    }

    /**
     * A down, press 1, clears click_on as a fresh touch would, so a widget may claim it again.
     */
    static Pointer at(Pointer p, int press, int x, int y)
    {
        p.press = press;
        p.X_pos = x;
        p.Y_pos = y;
        if(press == 1) p.click_on = null;
        return p;
    }

    /**
     * After each load, by stream or through Disk, the bitmap given with Load_Sprite must stay
     * unrecycled, since the sprite still owns it.
     */
    @Test public void fontLoadsLeaveASharedSpriteBitmap()
    {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 14, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Sprite sp = new Sprite();
        sp.Image = Bitmap.createBitmap(8, 14, Bitmap.Config.ARGB_8888);
        Back2d_Font f = font();
        f.Load_Sprite(sp);
        assertTrue(f.Load_Bitmap(new ByteArrayInputStream(png.toByteArray())));
        assertFalse(sp.Image.isRecycled());
        f.Load_Sprite(sp);
        assertTrue(f.Load_Bitmap(new Disk(new ByteArrayInputStream(png.toByteArray()))));
        assertFalse(sp.Image.isRecycled());
    }

    @Test public void textBoxRevealsWrapsAndScrolls()
    {
        Text_Box box = new Text_Box();
        box.Set_Font(font());
        char[] text = "one two three four five six".toCharArray();
        box.Set_Text(text, 512 | 1);
        box.Create(0, 0, 9, 2);
        assertEquals(72, box.width);
        assertEquals(28, box.height);
        // With delay 1, Scroll returns -1 while the page is still being revealed, 1 when it moves
        // on to a following page, and 0 once the text has ended.
        box.delay = 1;
        box.Draw();
        assertEquals(-1, box.Scroll(0));    // still revealing: rows 1 and 2 shown at once
        assertEquals(1, box.Scroll(0));     // on to "four five" and "six"
        box.Draw();
        assertEquals(-1, box.Scroll(0));
        assertEquals(0, box.Scroll(0));

        Text edit = new Text();
        edit.Create(8);
        edit.Set_Text("ab");
        Text_Box line = new Text_Box();
        line.Set_Font(font());
        line.Create(0, 0, 3, 1);
        // Two characters fit a 3-column line, so Scroll reports 0. Draw must still succeed after a
        // negative Set_At.
        line.Set_Text(edit.data, 0);
        assertEquals(0, line.Scroll(0));
        line.Set_At(-4);
        assertTrue(line.Draw());
    }

    @Test public void buttonsClaimTheirTouch()
    {
        // The button spans 10 to 30. A down inside claims the pointer and returns 1, held anywhere
        // gives 2, a lift outside gives 0 and a lift inside 3. A down outside gives 0 and leaves
        // click_on empty.
        Button b = new Button();
        b.Create(10, 10, 20, 20);
        Pointer p = new Pointer();
        assertEquals(1, b.Pressed(at(p, 1, 15, 15)));
        assertSame(b, p.click_on);
        assertEquals(2, b.Pressed(at(p, 2, 50, 50)));
        assertEquals(0, b.Pressed(at(p, 3, 50, 50)));   // lifted outside
        b.Pressed(at(p, 1, 15, 15));
        assertEquals(3, b.Pressed(at(p, 3, 16, 16)));
        assertEquals(0, b.Pressed(at(p, 1, 5, 5)));
        assertNull(p.click_on);

        Sprite s = new Sprite();
        Sprite_Button sb = new Sprite_Button();
        sb.Create(s);
        // The hit area comes from the sprite's position and size at press time, set after Create:
        // x 100 to 122 covers 110.
        s.X_pos = 100; s.Width = 22; s.Height = 22;
        sb.Pressed(at(p, 1, 110, 5));
        assertEquals(1, sb.press);
        assertEquals(3, sb.Pressed(at(p, 3, 110, 5)));
    }

    @Test public void scrollBoxesKeepTheViewInside()
    {
        Scroll_Box box = new Scroll_Box();
        // The 40 by 30 image at item size 4 spans 160 by 120 pixels. Position 1000 clamps to
        // (160-100)/4=15, and 10 splits into at_x 2 and error_x 2.
        box.Create(48, 0, 100, 50);
        box.Set_Size(40, 30);
        box.Set_Item(4, 4);
        box.Set_Pos_X(1000);
        assertEquals((160 - 100) / 4, box.at_x);
        assertEquals(0, box.error_x);
        box.Set_Pos_X(10);
        assertEquals(2, box.at_x);
        assertEquals(2, box.error_x);
        assertEquals(26, box.view_x);      // 102 pixels, the partly shown items included
        box.Move_Y(-5);
        assertEquals(0, box.at_y);
        // Over maps the local x 9 plus the scrolled 10 to 19/4=4, and y 7/4=1.
        assertTrue(box.Over(48 + 9, 7));
        assertEquals(4, box.over_x);
        assertEquals(1, box.over_y);
        box.Set_Pos_X(0);
        box.Set_Size(10, 10);
        assertFalse(box.Over(48 + 60, 7)); // beside the image

        Scroll_Item list = new Scroll_Item();
        list.Create(0, 20, 100, 50, 0);
        list.Set_Item(28);
        list.Set_Size(5);
        assertEquals(4, list.Calc());
        list.Move(1000);
        assertEquals(1, list.at);
        assertEquals(12, list.error);
        assertTrue(list.Over(10, 20 + 90));
        assertEquals(4, list.over);
        // With only two items, the same point lies past the last row, so Over fails.
        list.Set_Size(2);
        list.Set_At(0);
        assertFalse(list.Over(10, 20 + 90)); // past the last row

        Scroll_Bar bar = new Scroll_Bar();
        bar.Create(0, 0, 100, 10, 1);
        // The largest position is 200-50=150, so 500 clamps to 150. A down halfway along the
        // 100-pixel bar claims the pointer and jumps to half of 150, 75.
        bar.Set_Data(50, 200);
        bar.Set_Pos(500);
        assertEquals(150, bar.at);
        Pointer p = at(new Pointer(), 1, 50, 5);
        assertTrue(bar.Over(p));
        assertSame(bar, p.click_on);
        assertEquals(75, bar.at);
    }

    @Test public void pointStackRules()
    {
        // The stack holds 3 points. An Add when full and a Change at index 3 leave the count at 3,
        // and Reset empties it.
        Point_Stack s = new Point_Stack(3, true);
        s.Add(5, 6);
        assertEquals(5, s.X_pos(2));
        s.Change(1, 7, 8);
        s.Add(9, 1);
        s.Add(2, 3);
        assertTrue(s.Full());
        s.Add(0, 0);
        s.Change(3, 0, 0);
        assertEquals(3, s.At());
        assertEquals(2, s.X_pos(2));
        s.Sort_Order_Points();
        assertEquals(5, s.X_pos(0));
        assertEquals(1, s.Y_pos(0));
        assertEquals(9, s.X_pos(1));
        assertEquals(6, s.Y_pos(1));
        s.Reset();
        assertEquals(0, s.At());
    }

    @Test public void menuGivesAChoiceOnce()
    {
        // Menu 0 holds an OPEN item leading to menu 1 and an item for opp 10. Results come only on
        // the lift, 3, over an item. A lift on the OPEN item opens menu 1 and returns null.
        Menu menu = new Menu();
        menu.Create(font(), 640, 480);
        menu.Add_Menu(0, 0, 0, 40, 40, 0);
        menu.Add_Item(0, 0, null, Menu.OPEN, 1);
        menu.Add_Item(0, 0, null, 0, 10);
        menu.Add_Menu(1, 0, 0, 8, 14, 0);
        menu.Add_Item(1, 7, "Pick", 1, 5);
        menu.Scroll_Bar_Size(6);
        menu.Clip(0, 380);
        Pointer p = new Pointer();
        assertNull(menu.Over(at(p, 1, 10, 50)));
        assertSame(menu, p.click_on);
        Opp_Data o = menu.Over(at(p, 3, 10, 50));
        assertEquals(10, o.opp_num);
        // A choice is handed out once: with press 0 afterwards, Over returns null.
        assertNull(menu.Over(at(p, 0, 10, 50)));
        menu.Over(at(p, 1, 10, 10));
        assertNull(menu.Over(at(p, 3, 10, 10)));   // opens menu 1
        menu.Over(at(p, 1, 50, 5));
        o = menu.Over(at(p, 3, 50, 5));
        assertEquals(7, o.Id);
        // Picking from the submenu closes it, so the next down finds nothing to claim.
        menu.Over(at(p, 1, 50, 5));                 // closed with the choice
        assertNull(p.click_on);
    }
}
