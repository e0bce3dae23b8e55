/*
 * Draws a sprite's bitmap, magnified by a whole-number zoom, inside the scroll box's rectangle. It
 * fills the whole box with a background colour and a 10-pixel grid, then fills the image's scaled
 * extent. It then stretches the view_x by view_y source pixels starting at at_x,at_y by zoom,
 * clips them to the box, and adds per-pixel grid lines once zoom passes 4. Create must run before
 * Draw because Draw reads image, and Screen_Size supplies the clip that Draw restores at its end.
 */
package com.beldarex.Paint2d;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

public class Back2d_Canvas extends Scroll_Box {
public int zoom;
private int SCREEN_X,SCREEN_Y;
public Sprite image;

public void Screen_Size(int x,int y)
{
  SCREEN_Y = y;
  SCREEN_X = x;
}

public boolean Create(int x_pos,int y_pos,int width,int height,Sprite image)
{
  Create(x_pos,y_pos,width,height);
  this.image = image;
  at_x = 0;
  at_y = 0;
  zoom = 1;

  error_x = 0;
  error_y = 0;
  Set_Size(this.image.Width,this.image.Height);
  Set_Item(zoom,zoom);

  return true;
}
/**
 * Clamps zoom to 1..40, so Zoom(0) gives 1 and Zoom(55) gives 40, then hands at_x and at_y back to
 * Set_At_X and Set_At_Y after Set_Item has taken the new size.
 */
public boolean Zoom(int zoom){
  this.zoom = zoom;
  if(this.zoom < 1) this.zoom = 1;
  if(this.zoom > 40) this.zoom = 40;
  Set_Item(this.zoom,this.zoom);
  Set_At_X(at_x);
  Set_At_Y(at_y);
  return true;
}
public boolean Draw(Canvas screen)
{
  Paint paint;

  // Clamped again because zoom is public and can be assigned without going through Zoom.
  if(this.zoom < 1) this.zoom = 1;
  if(this.zoom > 40) this.zoom = 40;

  paint = new Paint();
  // With filtering off, each magnified pixel stays a hard-edged block instead of being blended
  // with its neighbours.
  paint.setAntiAlias(false);
  paint.setFilterBitmap(false);
  paint.setDither(false);
  paint.setColor(Color.WHITE);
  paint.setColor(G.RGB_2d(31,31,28));

  Rect src = new Rect();
  Rect dest = new Rect();

  screen.drawRect(X_pos,Y_pos,X_pos+width,Y_pos+height,paint);

  paint.setColor(G.RGB_2d(28,28,25));
  for(int a = 0;a < width;a+=10){
      screen.drawLine(X_pos + a,Y_pos,X_pos + a,Y_pos + height,paint);
  }
  for(int a = 0;a < height;a+=10){
      screen.drawLine(X_pos,Y_pos + a,X_pos + width,Y_pos + a,paint);
  }

  paint.setColor(G.RGB_2d(31,31,28));
  screen.drawRect(X_pos,Y_pos,
                    X_pos + G.min(view_x * zoom,width),
                    Y_pos + G.min(view_y * zoom,height),paint);

  src.top = at_y;
  src.left = at_x;
  src.bottom = at_y + view_y;
  src.right = at_x + view_x;

  // The destination is scaled by zoom and moved up and left by error_x and error_y, so it may
  // start outside the box; the clipRect below trims the overhang.
  dest.left = (X_pos) - error_x;
  dest.top = (Y_pos) - error_y;
  dest.right = X_pos - error_x + (view_x * zoom);
  dest.bottom = Y_pos -error_y + (view_y * zoom);

  screen.clipRect(X_pos,Y_pos,X_pos + width,Y_pos + height,Region.Op.REPLACE);

  // Bit 0x20 of Video_Memory selects Sfx_Image; otherwise Image is drawn only when it is non-null.
  if((image.Video_Memory & 0x20) == 0x20)
  {
    screen.drawBitmap(image.Sfx_Image,src,dest,paint);
  }
  else if(image.Image != null)
  {
    screen.drawBitmap(image.Image,src,dest,paint);
  }

  if(zoom > 4)
  {
  paint.setColor(G.RGB_2d(28,28,28));

    // Example: with zoom 5 and error_x 2, the vertical lines fall at X_pos+3, +8, +13 and so on,
    // one line per source column.
    int a = zoom;
    a-=error_x;
    int d = view_y * zoom;
    for(int b = 0;b < (view_x);b++)
    {
      {
        
        screen.drawLine(X_pos + a,Y_pos,X_pos + a,Y_pos + d,paint	);
   
        a += zoom;
      }
    }
    a = view_x * zoom;
    d = zoom - error_y;
    for(int b = 0;b < view_y;b++)
    {
      {
        
        screen.drawLine(X_pos,Y_pos + d,X_pos + a,Y_pos + d,paint	);

        d += zoom;
      }
    }
  }
  // Resets the clip to the screen size set by Screen_Size; if Screen_Size was never called, both
  // bounds are 0.
  screen.clipRect(0,0,SCREEN_X,SCREEN_Y,Region.Op.REPLACE);
return true;
}

}
