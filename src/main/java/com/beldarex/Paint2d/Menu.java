/*
 * Menus are Subs found by id; open holds the submenus showing, in the order they were opened, each
 * placed beside the menu holding its item. Over reads one Pointer a frame: a press claims the
 * touch for the topmost menu under it, a drag scrolls that menu, and a lift on the pressed item
 * either toggles a submenu or returns the item and closes every submenu. Draw paints main and then
 * each open submenu, so later ones cover earlier ones.
 */
package com.beldarex.Paint2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * The toolbar and its submenus, drawn through the font's canvas. The main menu is a column of
 * icons at the left; an item of code 268435455 opens the submenu numbered by its last argument as
 * a list of labels beside it. Menus scroll by drag when they do not fit between the clip lines.
 * Over returns the item lifted on, once, and null on every other frame.
 */
public class Menu
{
    public static final int OPEN = 268435455;

    private class Sub
    {
        int id, item_w, item_h, x, y, scroll;
        ArrayList<Opp_Data> items = new ArrayList<Opp_Data>();

        /**
         * With labels, item_w acts as the width of one char: labels of 4 and 9 chars with item_w 8
         * give 9 * 8 + 8 = 80; a menu without labels is one item_w wide.
         */
        int Width()
        {
            int chars = 0;
            for(Opp_Data o : items){
                if(o.data instanceof String) chars = Math.max(chars, ((String) o.data).length());
            }
            return chars == 0 ? item_w : chars * item_w + 8;
        }

        int Height(){return Math.min(items.size() * item_h, clip_bottom - clip_top);}

        boolean Long(){return items.size() * item_h > clip_bottom - clip_top;}

        /**
         * The row comes from the scrolled offset: item_h 20, y 100, scroll 30 and py 125 give row
         * 2. The hit area takes in the scroll bar when the menu is Long.
         */
        Opp_Data Item(int px, int py)
        {
            int n = (py - y + scroll) / item_h;
            if(px < x || px >= x + Width() + (Long() ? bar_size + 2 : 0) || py < y || py >= y + Height() || n >= items.size()){
                return null;
            }
            return items.get(n);
        }
    }

    private Back2d_Font font;
    private int bar_size, clip_top, clip_bottom, start_y;
    private boolean moved;
    private ArrayList<Sub> menus = new ArrayList<Sub>();
    private ArrayList<Sub> open = new ArrayList<Sub>();
    private Sub main, drag;
    private Opp_Data pressed;
    private Paint paint = new Paint();

    public boolean Create(Back2d_Font font, int screen_x, int screen_y)
    {
        this.font = font;
        // clip_top stays 0 until Clip sets it.
        clip_bottom = screen_y;
        return true;
    }

    public boolean Add_Menu(int id, int x, int y, int width, int height, int flags)
    {
        Sub sub = new Sub();
        sub.id = id;
        sub.x = x;
        sub.y = y;
        sub.item_w = width;
        sub.item_h = height;
        menus.add(sub);
        // The first menu added becomes main until Set_Main picks another.
        if(main == null) main = sub;
        return true;
    }

    /**
     * item is the item's picture (a Bitmap), its label (a String) or null.
     */
    public boolean Add_Item(int id, int item_id, Object item, int code, int num)
    {
        Opp_Data o = new Opp_Data();
        o.Id = item_id;
        o.data = item;
        o.opp_code = code;
        o.opp_num = num;
        // The menu id must have been added with Add_Menu first.
        Find(id).items.add(o);
        return true;
    }

    private Sub Find(int id)
    {
        for(Sub s : menus){
            if(s.id == id) return s;
        }
        return null;
    }

    public boolean Scroll_Bar_Size(int size){bar_size = size; return true;}

    public boolean Clip(boolean on){return true;}

    public boolean Clip(int top, int bottom)
    {
        clip_top = top;
        clip_bottom = bottom;
        return true;
    }

    public boolean Set_Main(int id)
    {
        main = Find(id);
        main.y = clip_top;
        main.scroll = 0;
        open.clear();
        return true;
    }

    /**
     * The x where the space right of the toolbar begins.
     */
    public int Offset(){return main.x + main.item_w + bar_size + 2;}

    public Opp_Data Over(Pointer mouse)
    {
        main.y = clip_top;
        if(mouse.press == 1){
            drag = null;
            pressed = null;
            // Submenus are searched newest first and main last, so the menu drawn on top wins.
            for(int a = open.size() - 1; a >= -1 && drag == null; a --){
                Sub s = (a < 0) ? main : open.get(a);
                pressed = s.Item(mouse.X_pos, mouse.Y_pos);
                if(pressed != null) drag = s;
            }
            // A press outside every menu closes all submenus and leaves the touch unclaimed.
            if(drag == null){
                open.clear();
                return null;
            }
            mouse.click_on = this;
            start_y = mouse.Y_pos;
            moved = false;
            return null;
        }
        if(mouse.click_on != this || drag == null){
            return null;
        }
        // A vertical move of more than 10 pixels turns the touch into a scroll, but only for a
        // menu too long to fit.
        if(Math.abs(mouse.Y_pos - start_y) > 10 && drag.Long()){
            moved = true;
        }
        if(moved){
            // Scroll stays between 0 and the hidden length: 12 items of 20 in a height of 200
            // allow 0 to 40.
            drag.scroll = Math.max(0, Math.min(drag.scroll - mouse.Y_mov, drag.items.size() * drag.item_h - drag.Height()));
        }
        // The item is given only on the lift, without a scroll, over the item first pressed.
        if(mouse.press != 3 || moved || drag.Item(mouse.X_pos, mouse.Y_pos) != pressed){
            return null;
        }
        // Clearing drag makes the rest of this touch return null.
        drag = null;
        if(pressed.opp_code == OPEN){
            Toggle(pressed, mouse.Y_pos);
            return null;
        }
        open.clear();
        return pressed;
    }

    /**
     * Opens the submenu of item o beside the menu it is in, closing those opened after that
     * menu; closes it when it is already open.
     */
    private void Toggle(Opp_Data o, int y)
    {
        // from starts as main and becomes the open submenu holding o.
        Sub from = main, sub = Find(o.opp_num);
        boolean was = open.contains(sub);
        for(Sub s : open){
            if(s.items.contains(o)) from = s;
        }
        // Trimming open back to from also closes sub when it was open, so the second tap on its
        // item closes it.
        while(!open.isEmpty() && open.get(open.size() - 1) != from){
            open.remove(open.size() - 1);
        }
        if(was || sub == null){
            return;
        }
        int top = from.y + from.items.indexOf(o) * from.item_h - from.scroll;
        sub.x = (from == main) ? Offset() : from.x + from.Width() + (from.Long() ? bar_size + 2 : 0);
        sub.scroll = 0;
        // The submenu lines up with its item's row but is moved to fit between the clip lines:
        // with clip 0 to 480, height 100 and row top 420, it opens at 380.
        sub.y = Math.max(clip_top, Math.min(top, clip_bottom - sub.Height()));
        open.add(sub);
    }

    public boolean Draw()
    {
        Canvas canvas = font.canvas;

        main.y = clip_top;
        Draw(canvas, main);
        for(Sub s : open){
            Draw(canvas, s);
        }
        return true;
    }

    private void Draw(Canvas canvas, Sub s)
    {
        int w = s.Width(), h = s.Height();

        // save and restore keep this menu's clip from reaching later drawing.
        canvas.save();
        canvas.clipRect(s.x, s.y, s.x + w + bar_size + 2, s.y + h);
        if(s != main){
            paint.setColor(0xFF000000);
            canvas.drawRect(s.x, s.y, s.x + w + (s.Long() ? bar_size + 2 : 0), s.y + h, paint);
        }
        for(int n = 0; n < s.items.size(); n ++){
            Opp_Data o = s.items.get(n);
            int y = s.y + n * s.item_h - s.scroll;
            if(s != main){
                // The pressed row is lit only while its own menu holds the touch.
                paint.setColor((o == pressed && drag == s) ? G.RGB_2d(12, 31, 31) : G.RGB_2d(31, 31, 28));
                canvas.drawRect(s.x + 1, y + 1, s.x + w - 1, y + s.item_h, paint);
            }
            if(o.data instanceof Bitmap){
                canvas.drawBitmap((Bitmap) o.data, s.x, y, null);
            }
            else if(o.data instanceof String){
                font.Write((String) o.data, s.x + 4, y, 0, -1);
            }
        }
        if(s.Long()){
            int total = s.items.size() * s.item_h;
            paint.setColor(G.RGB_2d(24, 24, 26));
            canvas.drawRect(s.x + w + 1, s.y, s.x + w + 1 + bar_size, s.y + h, paint);
            paint.setColor(G.RGB_2d(8, 10, 18));
            // The thumb's top and bottom follow scroll and scroll plus h out of total: total 240,
            // h 200 and scroll 40 give 33 to 200 below s.y.
            canvas.drawRect(s.x + w + 1, s.y + s.scroll * h / total, s.x + w + 1 + bar_size, s.y + (s.scroll + h) * h / total, paint);
        }
        canvas.restore();
    }
}
