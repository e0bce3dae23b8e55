package com.beldarex.Paint2d;

import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command: mvn -q test -Dtest=StartPaint2d. It starts MainActivity with storage
 * granted, creates the surface, puts a finger on the canvas, lets the render thread run for a few
 * seconds and writes the last posted frame to target/paint2d-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFrameSurfaceView.class)
public class StartPaint2d
{
    @Test public void start() throws Exception
    {
        App app = new App(true);
        app.start();
        app.down(400, 300);
        long end = System.currentTimeMillis() + 3000;
        while(System.currentTimeMillis() < end){
            App.idle();
            Thread.sleep(20);
        }
        app.stop();
        Bitmap frame = app.frame();
        assertNotNull(frame);
        File out = new File("target/paint2d-start.png");
        try(FileOutputStream f = new FileOutputStream(out)){
            frame.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("Paint2d ran " + app.back2d.ticks + " frames; last frame: " + out.getAbsolutePath());
        app.controller.pause().stop().destroy();
    }
}
