package com.beldarex.Paint2d;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Back2d_Key
{
    public int key_code;

    public boolean Set_InputMethodManager(View view, InputMethodManager imm){return true;}
    public boolean useEvent(KeyEvent event){return true;}
    public char Key_Press(){return 0;}
    public boolean Visible(){return false;}
    public boolean View_Keyboard(boolean show){return true;}
}
