/*
 * Every shape ends as writes of Col(col) into pixel, a copy of the sprite's pixels taken by Lock,
 * so Lock must come before drawing and UnLock after it before the drawing reaches either bitmap.
 * Outlines go through Line, and round and polygon shapes through Area with a membership test; Poly
 * fills and then outlines. The rainbow step is static, so every Drawer shares it, and it moves on
 * with each painted pixel.
 */
package com.beldarex.Paint2d;

import android.graphics.Bitmap;

/**
 * Pens and shapes. Lock starts a drawing from the sprite's committed Image; UnLock(0) makes the
 * drawing the Image, and UnLock(1) shows it only as a preview in Sfx_Image (bit 0x20 of
 * Video_Memory). Colours are image colours, red in the low byte; colour 0 paints the rainbow of the
 * colour button's stripes. Points off the image are skipped, and corners may come in any order.
 */
public class Drawer
{
    /**
     * Display colours in ARGB, taken in this order by Col for colour 0.
     */
    private static final int[] RAINBOW = {0xFFF80000, 0xFFF8F800, 0xFF00F800, 0xFF00F8F8, 0xFF0000F8, 0xFFF800F8};

    /**
     * Tells whether a pixel lies inside a shape; Area also asks about pixels just outside the box
     * and the image, so it must answer for any coordinates.
     */
    private interface In
    {
        boolean At(int x, int y);
    }

    private Sprite sprite;
    /**
     * Starts empty so the first Lock allocates; rows are stored back to back, pixel y * width + x,
     * which is the indexing every method uses.
     */
    private int[] pixel = new int[0];
    private int width, height;
    /**
     * With colour 0, steps 0 to 3 paint the first rainbow colour, 4 to 7 the second, and step 24
     * comes back to the first.
     */
    private static int step;

    public boolean Lock(Sprite sprite)
    {
        this.sprite = sprite;
        width = sprite.Width;
        height = sprite.Height;
        // The array is kept whenever the pixel count matches, even for a sprite of another shape,
        // since only its length matters.
        if(pixel.length != width * height){
            pixel = new int[width * height];
        }
        sprite.Image.getPixels(pixel, 0, width, 0, 0, width, height);
        return true;
    }

    public boolean UnLock(int mode)
    {
        // Committing clears bit 0x20; any other mode leaves Image untouched and copies the drawing
        // into Sfx_Image.
        if(mode == 0){
            sprite.Image.setPixels(pixel, 0, width, 0, 0, width, height);
            sprite.Video_Memory &= ~0x20;
            return true;
        }
        // Sfx_Image is made anew only when missing or of another size, so repeated previews reuse
        // it.
        if(sprite.Sfx_Image == null || sprite.Sfx_Image.getWidth() != width || sprite.Sfx_Image.getHeight() != height){
            sprite.Sfx_Image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        sprite.Sfx_Image.setPixels(pixel, 0, width, 0, 0, width, height);
        sprite.Video_Memory |= 0x20;
        return true;
    }

    /**
     * An image colour as a display colour; 0 steps through the rainbow.
     */
    static int Col(int col){return col == 0 ? RAINBOW[(step ++ >> 2) % 6] : G.RGB_BGR(col);}

    public boolean Pixel(int x, int y, int col)
    {
        if(x >= 0 && y >= 0 && x < width && y < height){
            pixel[y * width + x] = Col(col);
        }
        return true;
    }

    /**
     * Both ends included.
     */
    public boolean Line(int x1, int y1, int x2, int y2, int col)
    {
        // Integer Bresenham for every direction, dy kept negative. From 0,0 to 3,1: dx 3, dy -1, e
        // 2, and the loop plots 0,0, 1,0, 2,1, 3,1.
        int dx = Math.abs(x2 - x1), dy = -Math.abs(y2 - y1);
        int sx = x1 < x2 ? 1 : -1, sy = y1 < y2 ? 1 : -1, e = dx + dy;

        while(true){
            Pixel(x1, y1, col);
            if(x1 == x2 && y1 == y2) return true;
            // An x step and a y step can both happen in one pass, giving a diagonal move.
            int e2 = 2 * e;
            if(e2 >= dy){e += dy; x1 += sx;}
            if(e2 <= dx){e += dx; y1 += sy;}
        }
    }

    public boolean Box(int x1, int y1, int x2, int y2, int col)
    {
        // Each corner is painted twice, which moves the rainbow one extra step per corner.
        Line(x1, y1, x2, y1, col);
        Line(x2, y1, x2, y2, col);
        Line(x2, y2, x1, y2, col);
        return Line(x1, y2, x1, y1, col);
    }

    public boolean Box_Fill(int x1, int y1, int x2, int y2, int col)
    {
        // Corners are put in order and clamped to the image, so a box wholly off the image paints
        // nothing.
        for(int y = Math.max(0, Math.min(y1, y2)); y <= Math.min(height - 1, Math.max(y1, y2)); y ++){
            for(int x = Math.max(0, Math.min(x1, x2)); x <= Math.min(width - 1, Math.max(x1, x2)); x ++){
                pixel[y * width + x] = Col(col);
            }
        }
        return true;
    }

    /**
     * The area in x1, y1 to x2, y2 that in covers, or with fill false only its edge: the pixels
     * with a neighbour outside it.
     */
    private boolean Area(int x1, int y1, int x2, int y2, boolean fill, In in, int col)
    {
        // Callers pass x1 <= x2 and y1 <= y2. The loops are clamped to the image but the neighbour
        // tests are not, so a shape cut by the image border gets no edge along that border.
        for(int y = Math.max(0, y1); y <= Math.min(height - 1, y2); y ++){
            for(int x = Math.max(0, x1); x <= Math.min(width - 1, x2); x ++){
                if(in.At(x, y) && (fill || !in.At(x - 1, y) || !in.At(x + 1, y) || !in.At(x, y - 1) || !in.At(x, y + 1))){
                    pixel[y * width + x] = Col(col);
                }
            }
        }
        return true;
    }

    private boolean Round(int x, int y, int r, boolean fill, int col)
    {
        // The test r * r + r rounds the rim: for r 2 the limit is 6, so offset 2,1 (5) is in and
        // 2,2 (8) is out. r 0 gives the centre alone and a negative r an empty box.
        return Area(x - r, y - r, x + r, y + r, fill, (i, j) -> (i - x) * (i - x) + (j - y) * (j - y) <= r * r + r, col);
    }

    public boolean Circle(int x, int y, int r, int col){return Round(x, y, r, false, col);}
    public boolean Circle_Fill(int x, int y, int r, int col){return Round(x, y, r, true, col);}

    /**
     * The ellipse in the rectangle of the two points.
     */
    private boolean Ellipse(int x1, int y1, int x2, int y2, boolean fill, int col)
    {
        // Adding 0.5 to the half spans keeps the corner columns and rows: for x1 0 and x2 4, cx is
        // 2, a is 2.5 and column 0 scores 0.64, inside; a zero span still gives one column.
        double cx = (x1 + x2) / 2.0, cy = (y1 + y2) / 2.0;
        double a = Math.abs(x2 - x1) / 2.0 + 0.5, b = Math.abs(y2 - y1) / 2.0 + 0.5;
        return Area(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), fill,
                (i, j) -> (i - cx) * (i - cx) / (a * a) + (j - cy) * (j - cy) / (b * b) <= 1, col);
    }

    public boolean Oval(int x1, int y1, int x2, int y2, int col){return Ellipse(x1, y1, x2, y2, false, col);}
    public boolean Oval_Fill(int x1, int y1, int x2, int y2, int col){return Ellipse(x1, y1, x2, y2, true, col);}

    /**
     * The half disc that lies toward angle, in degrees with y down.
     */
    private boolean Half(int x, int y, int r, int angle, boolean fill, int col)
    {
        // The -0.5 margin keeps the diameter through the centre; angle 0 keeps the right half, i
        // >= x, and angle 90 the lower half, j >= y.
        double c = Math.cos(Math.toRadians(angle)), s = Math.sin(Math.toRadians(angle));
        return Area(x - r, y - r, x + r, y + r, fill,
                (i, j) -> (i - x) * (i - x) + (j - y) * (j - y) <= r * r + r && (i - x) * c + (j - y) * s >= -0.5, col);
    }

    public boolean Semi_Circle(int x, int y, int r, int angle, int col){return Half(x, y, r, angle, false, col);}
    public boolean Semi_Circle_Fill(int x, int y, int r, int angle, int col){return Half(x, y, r, angle, true, col);}

    /**
     * The closed polygon through the points, filled when fill is true.
     */
    private boolean Poly(int[] x, int[] y, boolean fill, int col)
    {
        int n = x.length;
        if(fill){
            // An empty point list leaves these at their extremes, so Area's loops run zero times
            // and nothing is painted.
            int x1 = Integer.MAX_VALUE, y1 = Integer.MAX_VALUE, x2 = Integer.MIN_VALUE, y2 = Integer.MIN_VALUE;
            for(int a = 0; a < n; a ++){
                x1 = Math.min(x1, x[a]); x2 = Math.max(x2, x[a]);
                y1 = Math.min(y1, y[a]); y2 = Math.max(y2, y[a]);
            }
            Area(x1, y1, x2, y2, true, (i, j) -> {
                boolean in = false;
                // Even-odd rule: a crossing counts when the edge spans row j and meets it right of
                // i. Horizontal edges never span a row, so the division never meets a zero.
                for(int a = 0, b = n - 1; a < n; b = a ++){
                    if((y[a] > j) != (y[b] > j) && i < (double)(x[b] - x[a]) * (j - y[a]) / (y[b] - y[a]) + x[a]) in = !in;
                }
                return in;
            }, col);
        }
        // The outline is drawn whether or not the polygon was filled, so the edges always take the
        // colour, including pixels the crossing test leaves out.
        for(int a = 0; a < n; a ++){
            Line(x[a], y[a], x[(a + 1) % n], y[(a + 1) % n], col);
        }
        return true;
    }

    /**
     * n corners, or with star 2n alternating with the inner ones, the first at angle.
     */
    private boolean Regular(int cx, int cy, int r, int angle, int n, boolean star, boolean fill, int col)
    {
        // For a five-point star at angle -90, ten points go out 36 degrees apart: outer ones at
        // radius r from the top, inner ones at 0.382 r between them, each rounded to the nearest
        // pixel.
        int k = star ? 2 * n : n;
        int[] x = new int[k], y = new int[k];
        for(int a = 0; a < k; a ++){
            double t = Math.toRadians(angle + 360.0 * a / k);
            double d = (star && a % 2 == 1) ? r * 0.382 : r;
            x[a] = (int) Math.round(cx + d * Math.cos(t));
            y[a] = (int) Math.round(cy + d * Math.sin(t));
        }
        return Poly(x, y, fill, col);
    }

    public boolean Real(int x, int y, int r, int angle, int n, int col){return Regular(x, y, r, angle, n, false, false, col);}
    public boolean Real_Fill(int x, int y, int r, int angle, int n, int col){return Regular(x, y, r, angle, n, false, true, col);}
    public boolean Star(int x, int y, int r, int angle, int n, int col){return Regular(x, y, r, angle, n, true, false, col);}
    public boolean Star_Fill(int x, int y, int r, int angle, int n, int col){return Regular(x, y, r, angle, n, true, true, col);}

    public boolean Triangle(int x1, int y1, int x2, int y2, int x3, int y3, int col){return Poly(new int[]{x1, x2, x3}, new int[]{y1, y2, y3}, false, col);}
    public boolean Triangle_Fill(int x1, int y1, int x2, int y2, int x3, int y3, int col){return Poly(new int[]{x1, x2, x3}, new int[]{y1, y2, y3}, true, col);}

    public boolean Quad(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int col)
    {
        return Poly(new int[]{x1, x2, x3, x4}, new int[]{y1, y2, y3, y4}, false, col);
    }

    /**
     * The 4-connected area of the touched pixel's colour becomes col.
     */
    public boolean Flood_Fill(int x, int y, int col)
    {
        // Returns false off the image or when the seed already holds RGB_BGR(col), since the fill
        // would change nothing.
        if(x < 0 || y < 0 || x >= width || y >= height || pixel[y * width + x] == G.RGB_BGR(col)){
            return false;
        }
        int old = pixel[y * width + x];
        // seen makes each pixel go on the stack at most once, so a stack of pixel.length entries
        // never overflows, even when colour 0 repaints pixels in other colours.
        boolean[] seen = new boolean[pixel.length];
        int[] stack = new int[pixel.length];
        int top = 0;
        stack[top ++] = y * width + x;
        seen[y * width + x] = true;
        while(top > 0){
            int p = stack[-- top], px = p % width;
            pixel[p] = Col(col);
            // Left and right neighbours are dropped at the row ends so the fill does not wrap to
            // the next row; up and down are dropped by the range test below.
            int[] next = {px > 0 ? p - 1 : -1, px < width - 1 ? p + 1 : -1, p - width, p + width};
            for(int q : next){
                if(q >= 0 && q < pixel.length && !seen[q] && pixel[q] == old){
                    seen[q] = true;
                    stack[top ++] = q;
                }
            }
        }
        return true;
    }
}
