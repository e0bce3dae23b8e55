package com.beldarex.Paint2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Effects, marks, clips and image transfer on a locked Sprite. Lock starts the working copy from
 * the sprite's committed Image; it lives in the sprite's Sfx_Image, so it outlasts a later Lock of
 * another sprite. UnLock(0) makes it the Image, at its new size if an effect changed it, and
 * UnLock(1) shows it as a preview (bit 0x20 of Video_Memory). Colours are image colours, red in
 * the low byte.
 */
public class Sfx
{
    private static final int WHITE = 0xFFF8F8F8;

    private static final int ALL = 0xFFFFFF;

    private interface Source
    {
        int At(int x, int y);
    }

    private interface Pixel
    {
        int At(int p);
    }

    private interface Channel
    {
        int At(int c, int s, int k);
    }

    private Sprite target;
    private int[] px, src;
    private int w, h, x1, y1, x2, y2;

    public boolean Lock(Sprite sprite)
    {
        target = sprite;
        w = sprite.Width;
        h = sprite.Height;
        px = new int[w * h];
        sprite.Image.getPixels(px, 0, w, 0, 0, w, h);
        Clip_Area(0, 0, w, h);
        return Store();
    }

    /**
     * The working copy into the target's Sfx_Image.
     */
    private boolean Store()
    {
        if(target.Sfx_Image == null || target.Sfx_Image.getWidth() != w || target.Sfx_Image.getHeight() != h){
            target.Sfx_Image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        target.Sfx_Image.setPixels(px, 0, w, 0, 0, w, h);
        return true;
    }

    public boolean UnLock(int mode)
    {
        if(mode == 1){
            target.Video_Memory |= 0x20;
            return true;
        }
        if(target.Width != w || target.Height != h){
            target.Image.recycle();
            target.Image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            target.Width = w;
            target.Height = h;
        }
        target.Image.setPixels(px, 0, w, 0, 0, w, h);
        target.Video_Memory &= ~0x20;
        return true;
    }

    /**
     * v nths of c over p, channel by channel.
     */
    private static int Mix(int p, int c, int v, int n)
    {
        int r = 0xFF000000;
        for(int s = 0; s < 24; s += 8){
            int a = (p >> s) & 0xFF, b = (c >> s) & 0xFF;
            r |= (a + (b - a) * v / n) << s;
        }
        return r;
    }

    private void Blend(int x, int y, int v, int col)
    {
        if(x >= 0 && y >= 0 && x < w && y < h){
            px[y * w + x] = Mix(px[y * w + x], G.RGB_BGR(col), v, 16);
        }
    }

    /**
     * An outline with both corners included, col mixed in v sixteenths strong.
     */
    public boolean Square(int x1, int y1, int x2, int y2, int v, int col)
    {
        for(int x = Math.min(x1, x2); x <= Math.max(x1, x2); x ++){
            Blend(x, y1, v, col);
            if(y2 != y1) Blend(x, y2, v, col);
        }
        for(int y = Math.min(y1, y2) + 1; y < Math.max(y1, y2); y ++){
            Blend(x1, y, v, col);
            if(x2 != x1) Blend(x2, y, v, col);
        }
        return Store();
    }

    /**
     * A filled area, its end excluded, col mixed in v sixteenths strong.
     */
    public boolean Box(int x1, int y1, int x2, int y2, int v, int col)
    {
        for(int y = Math.min(y1, y2); y < Math.max(y1, y2); y ++){
            for(int x = Math.min(x1, x2); x < Math.max(x1, x2); x ++){
                Blend(x, y, v, col);
            }
        }
        return Store();
    }

    /**
     * Draws the sprite's Image, or with mode 4 its working copy, at its X_pos and Y_pos, leaving out
     * transparent pixels.
     */
    public boolean Overlay(Sprite sprite, int mode)
    {
        Bitmap src = (mode == 4 && sprite.Sfx_Image != null) ? sprite.Sfx_Image : sprite.Image;
        int sw = src.getWidth(), sh = src.getHeight();
        int[] s = new int[sw * sh];

        src.getPixels(s, 0, sw, 0, 0, sw, sh);
        for(int y = Math.max(0, -sprite.Y_pos); y < sh && y + sprite.Y_pos < h; y ++){
            for(int x = Math.max(0, -sprite.X_pos); x < sw && x + sprite.X_pos < w; x ++){
                if((s[y * sw + x] >>> 24) != 0){
                    px[(y + sprite.Y_pos) * w + x + sprite.X_pos] = s[y * sw + x];
                }
            }
        }
        return Store();
    }

    public int Get_Pixel(int x, int y)
    {
        return (x >= 0 && y >= 0 && x < w && y < h) ? G.RGB_BGR(px[y * w + x]) : 0;
    }

    public boolean COLOR_Replace(int old_col, int new_col)
    {
        int o = G.RGB_BGR(old_col);
        for(int a = 0; a < px.length; a ++){
            if(px[a] == o) px[a] = Drawer.Col(new_col);
        }
        return Store();
    }

    /**
     * The area, its end excluded, that Send_To_Sprite copies.
     */
    public boolean Clip_Area(int x1, int y1, int x2, int y2)
    {
        this.x1 = Math.max(0, x1);
        this.y1 = Math.max(0, y1);
        this.x2 = Math.min(w, x2);
        this.y2 = Math.min(h, y2);
        return true;
    }

    /**
     * The clip area becomes the sprite, a new image of its size.
     */
    public boolean Send_To_Sprite(Sprite sprite, Sprite_Maker sm)
    {
        if(sm.Create(sprite, x2 - x1, y2 - y1, 0) == false){
            return false;
        }
        sprite.Image.setPixels(px, y1 * w + x1, w, 0, 0, x2 - x1, y2 - y1);
        return true;
    }

    /**
     * The sprite's Image scaled into x, y, width, height.
     */
    public boolean PIC_Draw_Image(Sprite sprite, int x, int y, int width, int height)
    {
        new Canvas(target.Sfx_Image).drawBitmap(sprite.Image, null, new Rect(x, y, x + width, y + height), null);
        target.Sfx_Image.getPixels(px, 0, w, 0, 0, w, h);
        return true;
    }

    /**
     * A new working copy of nw by nh whose pixels come from the index the source gives, or white
     * for -1.
     */
    private boolean Map(int nw, int nh, Source src)
    {
        int[] n = new int[nw * nh];
        for(int y = 0; y < nh; y ++){
            for(int x = 0; x < nw; x ++){
                int i = src.At(x, y);
                n[y * nw + x] = (i < 0) ? WHITE : px[i];
            }
        }
        px = n;
        w = nw;
        h = nh;
        return Store();
    }

    public boolean PIC_Flip_X(){return Map(w, h, (x, y) -> y * w + w - 1 - x);}
    public boolean PIC_Flip_Y(){return Map(w, h, (x, y) -> (h - 1 - y) * w + x);}
    public boolean Rotate_90(Sprite_Maker sm){return Map(h, w, (x, y) -> (h - 1 - x) * w + y);}
    public boolean Rotate_180(){return Map(w, h, (x, y) -> (h - 1 - y) * w + w - 1 - x);}
    public boolean Rotate_270(Sprite_Maker sm){return Map(h, w, (x, y) -> x * w + w - 1 - y);}
    public boolean SIZE_Double(Sprite_Maker sm){return Map(w * 2, h * 2, (x, y) -> (y / 2) * w + x / 2);}
    public boolean SIZE_Half(Sprite_Maker sm){return Map(Math.max(1, w / 2), Math.max(1, h / 2), (x, y) -> (y * 2) * w + x * 2);}

    /**
     * Turns the image clockwise about its centre, size kept; the corners it uncovers are white.
     */
    public boolean Rotate(int degrees)
    {
        double c = Math.cos(Math.toRadians(degrees)), s = Math.sin(Math.toRadians(degrees));
        double cx = (w - 1) / 2.0, cy = (h - 1) / 2.0;
        return Map(w, h, (x, y) -> {
            int sx = (int) Math.round(cx + (x - cx) * c + (y - cy) * s);
            int sy = (int) Math.round(cy - (x - cx) * s + (y - cy) * c);
            return (sx < 0 || sy < 0 || sx >= w || sy >= h) ? -1 : sy * w + sx;
        });
    }


    private static int Channel_Of(int p, int s){return (p >> s) & 0xFF;}

    private static int Clamp(int v){return v < 0 ? 0 : v > 255 ? 255 : v;}

    private static int Rgb(int r, int g, int b){return (Clamp(r) << 16) | (Clamp(g) << 8) | Clamp(b);}

    private static int Grey(int p){return (Channel_Of(p, 16) * 30 + Channel_Of(p, 8) * 59 + Channel_Of(p, 0) * 11) / 100;}

    /**
     * Every pixel through f, its alpha kept.
     */
    private boolean Each(Pixel f)
    {
        for(int a = 0; a < px.length; a ++){
            px[a] = (px[a] & 0xFF000000) | (f.At(px[a]) & ALL);
        }
        return Store();
    }

    /**
     * The channels in mask (a display colour) through f; k is the pen's colour for the pixel when
     * paint is set.
     */
    private boolean Each_Channel(int mask, boolean paint, int col, Channel f)
    {
        return Each(p -> {
            int k = paint ? Drawer.Col(col) : 0, r = 0;
            for(int s = 0; s < 24; s += 8){
                r |= Clamp(Channel_Of(mask, s) != 0 ? f.At(Channel_Of(p, s), s, k) : Channel_Of(p, s)) << s;
            }
            return r;
        });
    }

    /**
     * Every pixel from f, which reads the image as it was through Src_At.
     */
    private boolean Area(Source f)
    {
        src = px.clone();
        for(int y = 0; y < h; y ++){
            for(int x = 0; x < w; x ++){
                px[y * w + x] = (src[y * w + x] & 0xFF000000) | (f.At(x, y) & ALL);
            }
        }
        return Store();
    }

    private int Src_At(int x, int y){return src[Math.max(0, Math.min(h - 1, y)) * w + Math.max(0, Math.min(w - 1, x))];}

    /**
     * The mean of the pixels of the image as it was from x1, y1 to x2, y2, ends included.
     */
    private int Mean(int x1, int y1, int x2, int y2)
    {
        int r = 0, g = 0, b = 0, n = 0;
        for(int y = Math.max(0, y1); y <= Math.min(h - 1, y2); y ++){
            for(int x = Math.max(0, x1); x <= Math.min(w - 1, x2); x ++){
                int p = src[y * w + x];
                r += Channel_Of(p, 16);
                g += Channel_Of(p, 8);
                b += Channel_Of(p, 0);
                n ++;
            }
        }
        return Rgb(r / n, g / n, b / n);
    }

    /**
     * How sharply the grey level changes at x, y.
     */
    private int Edge(int x, int y){return Math.abs(Grey(Src_At(x + 1, y)) - Grey(Src_At(x - 1, y))) + Math.abs(Grey(Src_At(x, y + 1)) - Grey(Src_At(x, y - 1)));}

    public boolean COLOR_Invert(){return Each_Channel(ALL, false, 0, (c, s, k) -> 255 - c);}
    public boolean COLOR_RGB_Rotate(){return Each(p -> Rgb(Channel_Of(p, 0), Channel_Of(p, 16), Channel_Of(p, 8)));}
    public boolean COLOR_Gray_Scale(){return COLOR_RGB_Scale(ALL);}

    /**
     * The grey level of each pixel, in the channels of col only.
     */
    public boolean COLOR_RGB_Scale(int col)
    {
        int m = G.RGB_BGR(col);
        return Each(p -> Rgb(Channel_Of(m, 16) != 0 ? Grey(p) : 0, Channel_Of(m, 8) != 0 ? Grey(p) : 0, Channel_Of(m, 0) != 0 ? Grey(p) : 0));
    }

    /**
     * The two channels of col change places.
     */
    public boolean COLOR_RGB_Swap(int col)
    {
        int m = G.RGB_BGR(col), s1 = Channel_Of(m, 16) != 0 ? 16 : 8, s2 = Channel_Of(m, 0) != 0 ? 0 : 8;
        return Each(p -> (p & ~((0xFF << s1) | (0xFF << s2))) | (Channel_Of(p, s1) << s2) | (Channel_Of(p, s2) << s1));
    }

    public boolean COLOR_Maxi(int col){return Each_Channel(G.RGB_BGR(col), false, 0, (c, s, k) -> 255);}
    public boolean COLOR_Remove_Color(int col){return Each_Channel(G.RGB_BGR(col), false, 0, (c, s, k) -> 0);}
    public boolean COLOR_Invert_Color(int col){return Each_Channel(G.RGB_BGR(col), false, 0, (c, s, k) -> 255 - c);}
    public boolean COLOR_Lighten_Bit(){return Each_Channel(ALL, false, 0, (c, s, k) -> c + 8);}
    public boolean COLOR_Darken_Bit(){return Each_Channel(ALL, false, 0, (c, s, k) -> c - 8);}
    public boolean COLOR_Lighten(int amount){return Each_Channel(ALL, false, 0, (c, s, k) -> c + amount * 8);}
    public boolean COLOR_Darken(int amount){return Each_Channel(ALL, false, 0, (c, s, k) -> c - amount * 8);}
    public boolean COLOR_Increase_Darkness(int amount){return Each_Channel(ALL, false, 0, (c, s, k) -> c - (255 - c) * amount / 31);}
    public boolean COLOR_Increase_Lightness(int amount){return Each_Channel(ALL, false, 0, (c, s, k) -> c + c * amount / 31);}
    public boolean COLOR_Increase_Primary(int col, int amount){return Each_Channel(G.RGB_BGR(col), false, 0, (c, s, k) -> c + amount * 8);}
    public boolean COLOR_Decrease_Primary(int col, int amount){return Each_Channel(G.RGB_BGR(col), false, 0, (c, s, k) -> c - amount * 8);}

    /**
     * Each pixel halfway to the colour.
     */
    public boolean COLOR_Mix_With_Color(int col){return Each_Channel(ALL, true, col, (c, s, k) -> (c + Channel_Of(k, s)) / 2);}

    /**
     * The colour laid over each pixel in proportion to its brightness.
     */
    public boolean COLOR_Blend_With_Color(int col)
    {
        return Each(p -> Mix(p, Drawer.Col(col), Grey(p), 255));
    }

    /**
     * Stronger saturation: each channel moves away from the pixel's grey level.
     */
    public boolean COLOR_Intensify(int amount)
    {
        return Each(p -> {
            int g = Grey(p), r = 0;
            for(int s = 0; s < 24; s += 8) r |= Clamp(g + (Channel_Of(p, s) - g) * (16 + amount) / 16) << s;
            return r;
        });
    }

    public boolean PIC_Blur_Normal(){return Area((x, y) -> Mean(x - 1, y - 1, x + 1, y + 1));}

    /**
     * Half resolution at the same size: each 2 by 2 block its mean.
     */
    public boolean Mip_Image(){return Area((x, y) -> Mean(x & ~1, y & ~1, x | 1, y | 1));}

    public boolean PIC_Sharpen(int amount)
    {
        return Area((x, y) -> {
            int p = Src_At(x, y), m = Mean(x - 1, y - 1, x + 1, y + 1), r = 0;
            for(int s = 0; s < 24; s += 8) r |= Clamp(Channel_Of(p, s) + (Channel_Of(p, s) - Channel_Of(m, s)) * amount / 4) << s;
            return r;
        });
    }

    /**
     * Blocks of amount + 1 pixels, each its mean.
     */
    public boolean PIC_Blocky(int amount)
    {
        int n = amount + 1;
        src = px.clone();
        for(int y = 0; y < h; y += n){
            for(int x = 0; x < w; x += n){
                int m = Mean(x, y, x + n - 1, y + n - 1);
                for(int j = y; j < Math.min(h, y + n); j ++){
                    for(int i = x; i < Math.min(w, x + n); i ++) px[j * w + i] = (px[j * w + i] & 0xFF000000) | m;
                }
            }
        }
        return Store();
    }

    private static int Dark(int p){return (p >> 1) & 0x7F7F7F;}

    public boolean PIC_Stripe_Vert(int amount){return Area((x, y) -> ((x / amount) & 1) == 1 ? Dark(Src_At(x, y)) : Src_At(x, y));}
    public boolean PIC_Stripe_Horz(int amount){return Area((x, y) -> ((y / amount) & 1) == 1 ? Dark(Src_At(x, y)) : Src_At(x, y));}

    /**
     * Each pixel the mean of the amount of pixels above it and itself: smeared down.
     */
    public boolean PIC_Streak_Vert(int amount){return Area((x, y) -> Mean(x, y - amount, x, y));}
    public boolean PIC_Streak_Horz(int amount){return Area((x, y) -> Mean(x - amount, y, x, y));}

    /**
     * Every pixel not of the background, the colour of the top-left pixel, becomes col.
     */
    public boolean PIC_Silhouette(int col)
    {
        int bg = px[0] & ALL;
        return Each(p -> (p & ALL) == bg ? p : Drawer.Col(col));
    }

    /**
     * Every other 8 by 8 cell filled with the colour.
     */
    public boolean PIC_Checkered(int col){return Area((x, y) -> (((x >> 3) + (y >> 3)) & 1) == 1 ? Drawer.Col(col) : Src_At(x, y));}

    /**
     * Pixels that differ from the next one across or down in col, the rest col2.
     */
    public boolean PIC_Outline(int col, int col2)
    {
        return Area((x, y) -> ((Src_At(x, y) & ALL) != (Src_At(x + 1, y) & ALL) || (Src_At(x, y) & ALL) != (Src_At(x, y + 1) & ALL)) ? Drawer.Col(col) : G.RGB_BGR(col2));
    }

    /**
     * Grey pencil lines along the edges on white, darker with a larger amount.
     */
    public boolean PIC_Pencil_Sketch(int amount)
    {
        return Area((x, y) -> {
            int v = 255 - Clamp(Edge(x, y) * amount / 4);
            return Rgb(v, v, v);
        });
    }

    /**
     * The same lines in the image's own colours.
     */
    public boolean PIC_Pencil_Sketch_Color(int amount)
    {
        return Area((x, y) -> {
            int d = Clamp(Edge(x, y) * amount / 4), p = Src_At(x, y), r = 0;
            for(int s = 0; s < 24; s += 8) r |= (255 - (255 - Channel_Of(p, s)) * d / 255) << s;
            return r;
        });
    }
}
