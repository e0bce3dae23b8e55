package com.beldarex.Paint2d;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayDeque;

/**
 * Key input. useEvent, on the UI thread, queues each key press; Key_Press takes one a frame and
 * sets key_code for that frame only.
 */
public class Back2d_Key
{
    public int key_code;
    private ArrayDeque<int[]> keys = new ArrayDeque<int[]>();
    private volatile boolean visible;
    private View view;
    private InputMethodManager imm;

    public boolean Set_InputMethodManager(View view, InputMethodManager imm)
    {
        this.view = view;
        this.imm = imm;
        return true;
    }

    /**
     * Delete comes as '\b' and enter as '\r'. Back also hides the soft keyboard.
     */
    public synchronized boolean useEvent(KeyEvent event)
    {
        int code = event.getKeyCode();
        int c = event.getUnicodeChar();

        if(event.getAction() != KeyEvent.ACTION_DOWN){
            return false;
        }
        if(code == KeyEvent.KEYCODE_DEL){
            c = '\b';
        }
        else if(code == KeyEvent.KEYCODE_ENTER){
            c = '\r';
        }
        else if(code == KeyEvent.KEYCODE_BACK){
            visible = false;
        }
        keys.add(new int[]{code, c});
        return true;
    }

    /**
     * One character a frame, 0 when none.
     */
    public synchronized char Key_Press()
    {
        int[] k = keys.poll();

        key_code = (k == null) ? 0 : k[0];
        return (k == null) ? 0 : (char) k[1];
    }

    public boolean Visible(){return visible;}

    /**
     * Shows or hides the soft keyboard, posted to the UI thread.
     */
    public boolean View_Keyboard(final boolean show)
    {
        visible = show;
        view.post(new Runnable(){
            public void run(){
                if(show){
                    view.requestFocus();
                    imm.showSoftInput(view, 0);
                }
                else{
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        return true;
    }
}
