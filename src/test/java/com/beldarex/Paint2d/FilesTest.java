/*
 * Drives the paint app's File menu through simulated taps and keys, then checks both the image in
 * memory and the files on external storage. Each test calls start to build a fresh App with its
 * canvas ready. start also caches the painted Sprite and the screen size, which later taps are
 * measured from. Before start, the save-and-load test writes a folder, a text file and a PNG, so
 * the file list begins with known entries in a known order.
 */
package com.beldarex.Paint2d;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFrameSurfaceView.class)
public class FilesTest
{
    App app;
    Sprite bmp;
    int X, Y;

    void start()
    {
        app = new App(true).frames_ready().canvas();
        bmp = (Sprite) app.get("bmp");
        X = app.view.SCREEN_X;
        Y = app.view.SCREEN_Y;
    }

    /**
     * Menu items are 28 pixels tall, so File item n is tapped at its middle, 28n + 14; the tests
     * use 0 for New, 1 for Load and 2 for Save.
     */
    void file(int n){app.tap(20, 20); app.tap(60, 28 * n + 14);}
    /**
     * File list rows start 23 pixels down, so row 3, for example, is tapped at y = 23 + 84 + 14 =
     * 121.
     */
    void row(int n){app.tap(100, 23 + 28 * n + 14);}

    @Test public void saveAndLoadImagesAndFolders() throws Exception
    {
        File home = Environment.getExternalStorageDirectory();
        new File(home, "sub").mkdirs();
        new File(home, "sub/inner.txt").createNewFile();
        try(FileOutputStream f = new FileOutputStream(new File(home, "notes.txt"))){f.write("not an image".getBytes());}
        Bitmap shot = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xFF0000FF);
        try(FileOutputStream f = new FileOutputStream(new File(home, "shot.png"))){shot.compress(Bitmap.CompressFormat.PNG, 100, f);}
        start();
        // A marked pixel lets the saved file and each reload be checked against what was drawn.
        bmp.Image.setPixel(5, 7, 0xFFF80000);

        file(2);                                        // Save
        assertEquals(GameView.SAVE, app.mode());
        app.tap(100, Y - 12);                           // the name strip opens the keyboard
        assertEquals(1, ((Variables) app.get("vars")).Find("name_view").data);
        app.key(KeyEvent.KEYCODE_P);
        app.key(KeyEvent.KEYCODE_I);
        app.key(KeyEvent.KEYCODE_X);
        app.key(KeyEvent.KEYCODE_DEL);
        app.key(KeyEvent.KEYCODE_C);
        app.key(KeyEvent.KEYCODE_ENTER);
        app.tap(X - 100, Y - 64);                       // Save
        Bitmap saved = BitmapFactory.decodeStream(new java.io.FileInputStream(new File(home, "pic.bmp")));
        assertEquals(640, saved.getWidth());
        assertEquals(480, saved.getHeight());
        assertEquals(0xFFF80000, saved.getPixel(5, 7));
        // The far corner still holds the untouched background, which shows the whole 640 by 480
        // image was written.
        assertEquals(0xFFF8F8F8, saved.getPixel(639, 479));
        File_Manager fm = (File_Manager) app.get("fm");
        assertEquals("pic.bmp", fm.Set_Node(2).name);   // sub, notes.txt, pic.bmp, shot.png
        file(0);                                        // New offers Load, not the Save just used
        // The button's declared text field is read by reflection to see which label the shared
        // Load/Save button carries after New.
        java.lang.reflect.Field label = Text_Button.class.getDeclaredField("text");
        label.setAccessible(true);
        assertEquals("Load", label.get(app.get("load_save")));
        app.tap(X - 100, Y - 24);                       // Cancel

        file(1);                                        // Load
        // Row 0 is the folder sub; inside it, row 0 is the parent entry "..", which leads back to
        // the storage root.
        row(0);                                         // into the folder and out again
        assertTrue(fm.path.endsWith("sub" + File.separator));
        assertEquals("..", fm.Set_Node(0).name);
        row(0);
        assertEquals(home.getPath() + File.separator, fm.path);
        // Confirming the text file must leave the current 640-wide image in place.
        row(1);                                         // not an image
        app.tap(X - 100, Y - 64);
        assertEquals(640, bmp.Width);
        file(1);
        row(3);                                         // shot.png, shown as a thumbnail
        assertNotNull(((Sprite) app.get("prev")).Image);
        app.tap(X - 100, Y - 64);
        assertEquals(GameView.PAINT, app.mode());
        assertEquals(30, bmp.Width);
        assertEquals(0xFF0000FF, bmp.Image.getPixel(29, 19));
        file(1);
        row(2);
        app.tap(X - 100, Y - 64);                       // pic.bmp
        assertEquals(640, bmp.Width);
        assertEquals(0xFFF80000, bmp.Image.getPixel(5, 7));
    }

    @Test public void newImageOfTheTypedSize()
    {
        start();
        file(0);
        assertEquals(GameView.NEW, app.mode());
        app.tap(100, Y - 30);                           // width
        app.type(3, "100\r");
        app.tap(280, Y - 30);                           // height
        // A height typed as 1 is raised to 2 once Enter ends the entry.
        app.type(3, "1\r");
        app.tap(X - 250, Y - 24);                       // OK
        assertEquals(GameView.PAINT, app.mode());
        assertEquals(100, bmp.Width);
        assertEquals(2, bmp.Height);
        assertEquals(0xFFF8F8F8, bmp.Image.getPixel(99, 1));
        file(0);
        app.tap(100, Y - 30);
        app.type(3, "0");
        app.tap(X - 250, Y - 24);                       // OK without Enter keeps at least 2
        assertEquals(GameView.PAINT, app.mode());
        assertEquals(2, bmp.Width);
    }
}
