/*
 * Sets up a full-screen window with no title bar and builds the GameView, telling it whether write
 * storage is already granted. On API 23 and later it asks for storage when not granted. Permission
 * results and destruction reach the view under its lock.
 */
package com.beldarex.Paint2d;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.Window;
import android.view.WindowManager;

/**
 * The start. It shows GameView full screen and asks for storage, which the load and save screens
 * need. The back key is left to G_Main.
 */
public class MainActivity extends Activity
{
    private GameView view;

    protected void onCreate(Bundle state)
    {
        super.onCreate(state);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The answer is passed to GameView when it is built; a later grant arrives through G_Perm.
        boolean granted = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;

        view = new GameView(this, getWindow(), this, granted);
        setContentView(view);

        if(granted == false && Build.VERSION.SDK_INT >= 23){
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    public void onRequestPermissionsResult(int code, String[] permissions, int[] results)
    {
        // Only the first result, write storage, decides; the request code is not checked.
        if(results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED){
            // Holding view's monitor, as the render thread does around G_Main, keeps G_Perm out of
            // the middle of a frame.
            synchronized(view){
                view.G_Perm();
            }
        }
    }

    protected void onDestroy()
    {
        // The same lock keeps G_Shut from running during a frame.
        synchronized(view){
            view.G_Shut();
        }
        super.onDestroy();
    }

    public void onBackPressed(){}
}
