/*
 * Draws text as fixed-size cells, one character per cell, from one of three glyph sources. It can
 * use a sprite whose frames are the glyphs (Set_Sprite), or a strip bitmap in which glyph n starts
 * at column n times width (Load_Bitmap, Load_Sprite). With no bitmap it falls back to
 * Paint.drawText. Each character becomes a glyph index by subtracting offset. The Write overloads
 * paint either onto the inherited canvas or into a given Bitmap, and share the src and dest
 * rectangles. copy records whether the strip bitmap belongs to this object or to a sprite, which
 * decides whether it is recycled.
 */
package com.beldarex.Paint2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.InputStream;

public class Back2d_Font extends Canvas_Item {

/*
 Variables <header, methods and constructor> that handles drawing to the canvas(android.graphics)
 */
public int width,height;
private Bitmap image;
private boolean copy;
private int offset;
private Sprite sp;
// 416723918 marks a sprite font, 0 a plain one
private int type;
private Rect src,dest;
public Paint paint;
//Methods
public void Set_Width_Height(int width,int height){

  Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
  
  // Text is two pixels shorter than the cell and centre-aligned, which is why the drawText paths
  // start x at half a cell.
  paint.setTypeface(typeface);paint.setTextSize(height - 2);
  
  this.width = width;
  this.height = height;

  paint.setTextAlign(Paint.Align.CENTER);
  paint.setColor(Color.BLACK);


    }
public boolean Set_First_ASCII(int offset){this.offset = offset;return true;}
//Write(<char array>,left,top,first,count)
public boolean Write(char[] text,int x_pos,int y_pos,int first,int count){

  int length;
  int letter;


  length = text.length - first;

  if(length <= 0) return false;

  // A negative count means the rest of the text; for example length 10 and first 3 give 7, and a
  // count of 20 is also cut to 7.
  if(count < 0) count = length;
  else if(count > length) count = length;

  if(type == 416723918){

    for(int a = 0;a < count;a++){

      letter = text[first + a] - offset;

      // Characters below offset, or with no frame from Change_Dir, draw nothing but still move x a
      // cell; with offset 33, a space (32) gives -1 and leaves a blank cell.
      if(letter > -1 && sp.Change_Dir(letter) != null){

      dest.top = y_pos;
      dest.left = x_pos;
      dest.bottom = y_pos + sp.Height;
      dest.right = x_pos + sp.Width;
    canvas.drawBitmap(sp.Image,null,dest,paint);
      }

    x_pos += width;

    }
  }
  else{
  if(image == null){

            // x moves to the middle of the first cell to match centre alignment; subtracting
            // ascent, which is negative, lowers the baseline so glyph tops sit near y_pos; a 0
            // character ends the text.
            int x = x_pos += width >> 1;
            int y = y_pos;
            for (int i = 0;i < count; i++)
            {
            if (text[first + i] == 0) break;
                canvas.drawText(text, first + i,1, x , y - paint.ascent() -1, paint);
                x += width;
            }
  return true;}

    dest.left = x_pos;
    dest.right = x_pos+width;
    dest.top = y_pos;
    dest.bottom = y_pos+height;


    src.top = 0;
    src.bottom = height;


  for(int a = 0;a < count;a++){
    if(text[first + a] == 0) break;
    letter = text[first + a] - offset;
    // Example: with offset 33 and width 8, 'A' (65) gives index 32, so the source spans columns
    // 256 to 264 of the strip.
    src.left =letter * width;
    src.right = src.left + width;


    canvas.drawBitmap(image,src,dest,null);
    dest.left += width;
    dest.right += width;
    }


}
return true;}

public boolean Write(String text,int x_pos,int y_pos,int first,int count){
  int length;
  int letter;


  length = text.length() - first;

  if(length <= 0) return false;

  if(count < 0) count = length;
  else if(count > length) count = length;

  if(type == 416723918){

    for(int a = 0;a < count;a++){

      letter = text.charAt(first + a) - offset;

      if(letter > -1 && sp.Change_Dir(letter) != null){

      dest.top = y_pos;
      dest.left = x_pos;
      dest.bottom = y_pos + sp.Height;
      dest.right = x_pos + sp.Width;
    canvas.drawBitmap(sp.Image,null,dest,paint);
      }

    x_pos += width;

    }
  }
  else{
  if(image == null){


            int x = x_pos += width >> 1;
            int y = y_pos;
            for (int i = 0;i < count; i++)
            {
                // The String form puts the baseline a fixed 11 pixels below y_pos instead of using
                // ascent, and does not stop at a 0 character.
                canvas.drawText(text, first + i, first + i +1, x , y + 11, paint);
                x += width;
            }

  return true;}

    dest.left = x_pos;
    dest.right = x_pos+width;
    dest.top = y_pos;
    dest.bottom = y_pos+height;


    src.top = 0;
    src.bottom = height;


  for(int a = 0;a < count;a++){

    letter = text.charAt(first + a) - offset;
    src.left =letter * width;
    src.right = src.left + width;


    canvas.drawBitmap(image,src,dest,paint);
    dest.left += width;
    dest.right += width;
    }


}
return true;}

//add new text to bitmap
public boolean Write(char[] text,int x_pos,int y_pos,int first,int count,Bitmap image){
 int length;
  int letter;


  length = text.length - first;

  if(length <= 0) return false;

  if(count < 0) count = length;
  else if(count > length) count = length;

  // Draws into the given bitmap rather than the inherited canvas; Android's Canvas constructor
  // requires that bitmap to be mutable.
  Canvas canvas = new Canvas(image);
  if(this.image == null){

            int x = x_pos += width >> 1;
            int y = y_pos;
            for (int i = 0;i < count; i++)
            {
            if (text[first + i] == 0) break;
                canvas.drawText(text, first + i ,1, x , y - paint.ascent() -1, paint);
                x += width;
            }
  return true;
  }

    dest.left = x_pos;
    dest.right = x_pos+width;
    dest.top = y_pos;
    dest.bottom = y_pos+height;


    src.top = 0;
    src.bottom = height;


  for(int a = 0;a < count;a++){
    if(text[first + a] == 0) break;
    letter = text[first + a] - offset;
    src.left =letter * width;
    src.right = src.left + width;


    canvas.drawBitmap(this.image,src,dest,null);
    dest.left += width;
    dest.right += width;
    }




return true;}
//add new text to bitmap
public boolean Write(String text,int x_pos,int y_pos,int first,int count,Bitmap image){
  int length;
  int letter;


  length = text.length() - first;

  if(length <= 0) return false;

  if(count < 0) count = length;
  else if(count > length) count = length;

  Canvas canvas = new Canvas(image);
  if(this.image == null){


            int x = x_pos += width >> 1;
            int y = y_pos;
            for (int i = 0;i < count; i++)
            {
                canvas.drawText(text, first + i, first + i +1, x , y + 11, paint);
                x += width;
            }

  return true;}

    dest.left = x_pos;
    dest.right = x_pos+width;
    dest.top = y_pos;
    dest.bottom = y_pos+height;


    src.top = 0;
    src.bottom = height;


  for(int a = 0;a < count;a++){

    letter = text.charAt(first + a) - offset;
    src.left =letter * width;
    src.right = src.left + width;


    canvas.drawBitmap(this.image,src,dest,paint);
    dest.left += width;
    dest.right += width;
    }


return true;}

public boolean Load_Bitmap(Disk file){
  int pixel[];
Bitmap image = BitmapFactory.decodeStream(file.read);

    if(image == null) return false;

    pixel = new int[image.getWidth() * image.getHeight()];
    // The old bitmap is recycled only after the new one has decoded, and only if it is owned: one
    // shared by Load_Sprite is the sprite's.
    if(this.image != null && copy == false) this.image.recycle();
    image.getPixels(pixel, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());

    // key colour becomes transparent
    for(int a = 0;a < pixel.length;a++){
      if(pixel[a] == 0xFF000400) pixel[a] = Color.TRANSPARENT;

    }
    // A fresh ARGB_8888 copy is built from the edited pixels, so the decoded bitmap can be
    // recycled; type 0 also leaves sprite mode.
    this.image = Bitmap.createBitmap(pixel, 0, image.getWidth(), image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
    image.recycle();
    type = 0;
    copy = false;
return true;}


public boolean Load_Bitmap(InputStream file){
  int pixel[];

  Disk disk = new Disk(file);

  if(disk == null) return false;

Bitmap image = BitmapFactory.decodeStream(disk.read);

    if(image == null) return false;

    pixel = new int[image.getWidth() * image.getHeight()];
    if(this.image != null && copy == false) this.image.recycle();
    image.getPixels(pixel, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());

    // key colour becomes transparent
    for(int a = 0;a < pixel.length;a++){
      if(pixel[a] == 0xFF000400) pixel[a] = Color.TRANSPARENT;

    }
    this.image = Bitmap.createBitmap(pixel, 0, image.getWidth(), image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
    image.recycle();
    type = 0;
    copy = false;
return true;}

public boolean Load_Sprite(Sprite sp){

if(sp == null) return false;
if(sp.Image == null) return false;

// The sprite's bitmap is shared and marked copy, so Delete and Load_Bitmap never recycle it; width
// and height are unchanged and must match its cells through Set_Width_Height.
image = sp.Image;
copy = true;
type = 0;
return true;}
public boolean Set_Sprite(Sprite sp){
if(sp == null){return false;}

this.sp = sp;

// The cell size follows the sprite's size, overriding any earlier Set_Width_Height.
width = this.sp.Width;
height = this.sp.Height;

type = 416723918;

return true;}

public boolean Delete(){
  // With only a sprite font set, image is null, so this returns false and leaves sp and type in
  // place.
  if(image == null) return false;

  if(copy == false) image.recycle();
 image = null;
  width = 0;
  height = 0;
  type = 0;
  sp = null;

  return true;}


//Constructor
public Back2d_Font()
{

 copy = false;
 // By default character code 33 ('!') maps to glyph 0.
 offset = 33;
 sp = null;
 type = 0;
 src = new Rect();
 dest = new Rect();
 paint = new Paint();
}

}
