package com.beldarex.Paint2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Plays the display's part: the holder's lockCanvas gives a Canvas on a bitmap of the fixed size,
 * and the last posted one is kept in posted.
 */
@Implements(SurfaceView.class)
public class ShadowFrameSurfaceView extends ShadowSurfaceView
{
    public static volatile Bitmap posted;
    private final FrameHolder holder = new FrameHolder();

    @Implementation
    protected SurfaceHolder getHolder(){return holder;}

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder(){return holder;}

    static class FrameHolder extends FakeSurfaceHolder
    {
        private int width = 1, height = 1;
        private Bitmap frame;

        @Override public void setFixedSize(int width, int height){this.width = width; this.height = height;}

        @Override public Canvas lockCanvas()
        {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            return new Canvas(frame);
        }

        @Override public void unlockCanvasAndPost(Canvas canvas){posted = frame;}
    }
}
