package com.beldarex.Paint2d;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class Back2d extends Thread
{
    public int ticks;
    public Canvas canvas;
    private int state;

    public Back2d(SurfaceHolder holder, GameView view, int bpp){}
    public int getGameState(){return state;}
    public void setGameState(int state){this.state = state;}
    public boolean Create(int width, int height){return true;}
    public boolean SetInput(Back2d_Mouse mouse){return true;}
    public boolean Connect(Canvas_Link link){return true;}
    public boolean Update(int delay){return true;}
    public boolean Fill(int col){return true;}
    public boolean Fill(int col, int x, int y, int w, int h){return true;}
    public boolean DrawSprite(Sprite sprite){return true;}
    public boolean DrawSprite(Sprite sprite, int x, int y){return true;}
    public boolean DrawSprite(Sprite sprite, int x, int y, int w, int h){return true;}
    public boolean Clip_Area(int x1, int y1, int x2, int y2){return true;}
    public boolean Clip_Clear(){return true;}
}
