package com.beldarex.Paint2d;

import android.view.MotionEvent;

public class Back2d_Mouse
{
    private Pointer[] pointer = {new Pointer(), new Pointer()};

    public boolean useEvent(MotionEvent event){return true;}
    public Pointer Read(int n){return pointer[n];}
}
