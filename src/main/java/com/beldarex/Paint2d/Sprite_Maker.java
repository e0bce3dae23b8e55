package com.beldarex.Paint2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Makes, loads, copies and frees Sprites. Every image is ARGB_8888, whatever the display's
 * format.
 */
public class Sprite_Maker
{
    public boolean Set_Pixel_Format(int format){return true;}

    /**
     * Reads the engine's sprite format: four ints (frame width and height, directions, tiles) and
     * then a PNG sheet with a row per direction and a column per tile.
     */
    public boolean Load(Sprite sprite, InputStream file, int flags)
    {
        Disk disk = new Disk(file);
        int w = disk.Read_Int();
        int h = disk.Read_Int();
        int dirs = disk.Read_Int();
        int tiles = disk.Read_Int();
        Bitmap sheet = disk.error ? null : BitmapFactory.decodeStream(disk.read);

        disk.Close();
        if(sheet == null){
            return false;
        }
        Delete(sprite);
        sprite.frames = new Bitmap[dirs][tiles];
        for(int d = 0; d < dirs; d ++){
            for(int t = 0; t < tiles; t ++){
                sprite.frames[d][t] = Bitmap.createBitmap(sheet, t * w, d * h, w, h);
            }
        }
        sprite.Change_Dir(0);
        return true;
    }

    /**
     * One plain image from a drawable. With key, the key colour 0xFF000400 becomes transparent.
     */
    public boolean Load_Bitmap(Sprite sprite, InputStream file, int flags, boolean key)
    {
        Bitmap image = BitmapFactory.decodeStream(file);

        if(image == null){
            return false;
        }
        int[] pixel = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixel, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        for(int a = 0; key && a < pixel.length; a ++){
            if(pixel[a] == 0xFF000400) pixel[a] = 0;
        }
        Delete(sprite);
        Set_Image(sprite, Bitmap.createBitmap(pixel, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888));
        return true;
    }

    /**
     * A blank opaque white image, ready to paint. A size below 1 keeps the sprite as it was.
     */
    public boolean Create(Sprite sprite, int width, int height, int flags)
    {
        if(width < 1 || height < 1){
            return false;
        }
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFFF8F8F8);
        Delete(sprite);
        Set_Image(sprite, image);
        return true;
    }

    /**
     * Frees the bitmaps and leaves Image null. A sprite never made, or already freed, is fine.
     */
    public boolean Delete(Sprite sprite)
    {
        if(sprite.frames != null){
            for(Bitmap[] dir : sprite.frames){
                for(Bitmap b : dir) b.recycle();
            }
        }
        else if(sprite.Image != null){
            sprite.Image.recycle();
        }
        if(sprite.Sfx_Image != null){
            sprite.Sfx_Image.recycle();
        }
        sprite.frames = null;
        sprite.Image = null;
        sprite.Sfx_Image = null;
        sprite.Video_Memory = 0;
        sprite.Width = 0;
        sprite.Height = 0;
        return true;
    }

    /**
     * dst becomes a copy of src's Image, at src's size.
     */
    public boolean Copy(Sprite src, Sprite dst, int flags)
    {
        if(src.Image == null){
            return false;
        }
        Bitmap image = src.Image.copy(Bitmap.Config.ARGB_8888, true);
        Delete(dst);
        Set_Image(dst, image);
        return true;
    }

    /**
     * Stores the committed Image, its size and then its pixels, and closes the Disk.
     */
    public boolean Save_Tile(Sprite sprite, Disk disk)
    {
        if(disk.error == false && sprite.Image != null){
            int[] pixel = new int[sprite.Width * sprite.Height];
            sprite.Image.getPixels(pixel, 0, sprite.Width, 0, 0, sprite.Width, sprite.Height);
            ByteBuffer bytes = ByteBuffer.allocate(pixel.length * 4);
            bytes.asIntBuffer().put(pixel);
            disk.Write_Int(sprite.Width);
            disk.Write_Int(sprite.Height);
            try{
                disk.write.write(bytes.array());
            }
            catch(IOException e){
                disk.error = true;
            }
        }
        return disk.Close() && disk.error == false;
    }

    /**
     * Restores what Save_Tile stored, at its size, and closes the Disk.
     */
    public boolean Load_Tile(Sprite sprite, Disk disk, int flags)
    {
        boolean flag = false;

        if(disk.error == false){
            int w = disk.Read_Int();
            int h = disk.Read_Int();
            try{
                if(disk.error == false && w > 0 && h > 0){
                    byte[] bytes = new byte[w * h * 4];
                    disk.read.readFully(bytes);
                    int[] pixel = new int[w * h];
                    ByteBuffer.wrap(bytes).asIntBuffer().get(pixel);
                    Bitmap image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    image.setPixels(pixel, 0, w, 0, 0, w, h);
                    Delete(sprite);
                    Set_Image(sprite, image);
                    flag = true;
                }
            }
            catch(IOException e){
                disk.error = true;
            }
        }
        disk.Close();
        return flag;
    }

    /**
     * Decodes the image file open on the Disk (any format BitmapFactory reads), scaled down with its
     * shape kept so that neither side exceeds limit, and closes the Disk. A file that is not an
     * image returns false and leaves the sprite as it was.
     */
    public boolean Load_Bitmap_Scale(Sprite sprite, Disk disk, int flags, int limit)
    {
        Bitmap image = (disk.read == null || disk.error) ? null : BitmapFactory.decodeStream(disk.read);

        disk.Close();
        if(image == null){
            return false;
        }
        int w = image.getWidth(), h = image.getHeight(), max = Math.max(w, h);
        if(max > limit){
            image = Bitmap.createScaledBitmap(image, Math.max(1, (int)((long) w * limit / max)), Math.max(1, (int)((long) h * limit / max)), true);
        }
        Delete(sprite);
        Set_Image(sprite, image.copy(Bitmap.Config.ARGB_8888, true));
        return true;
    }

    /**
     * Writes the Image as a 24-bit Windows .bmp, rows bottom-up and padded to 4 bytes, and closes
     * the Disk.
     */
    public boolean Save_Bitmap(Sprite sprite, Disk disk)
    {
        if(disk.error == false && sprite.Image != null){
            int w = sprite.Width, h = sprite.Height, row = (w * 3 + 3) & ~3;
            int[] pixel = new int[w * h];
            ByteBuffer bmp = ByteBuffer.allocate(54 + row * h).order(ByteOrder.LITTLE_ENDIAN);

            sprite.Image.getPixels(pixel, 0, w, 0, 0, w, h);
            bmp.put((byte) 'B').put((byte) 'M').putInt(54 + row * h).putInt(0).putInt(54);
            bmp.putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24).putInt(0).putInt(row * h).putInt(2835).putInt(2835).putInt(0).putInt(0);
            for(int y = h - 1; y >= 0; y --){
                for(int x = 0; x < w; x ++){
                    int p = pixel[y * w + x];
                    bmp.put((byte) p).put((byte)(p >> 8)).put((byte)(p >> 16));
                }
                bmp.position(bmp.position() + row - w * 3);
            }
            try{
                disk.write.write(bmp.array());
            }
            catch(IOException e){
                disk.error = true;
            }
        }
        return disk.Close() && disk.error == false;
    }

    private void Set_Image(Sprite sprite, Bitmap image)
    {
        sprite.Image = image;
        sprite.Width = image.getWidth();
        sprite.Height = image.getHeight();
    }
}
