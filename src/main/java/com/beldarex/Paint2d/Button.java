package com.beldarex.Paint2d;

/**
 * A touch area. Pressed gives 1 on the frame a touch begins inside, which claims the touch, 2
 * while that touch is held, 3 on the frame it is lifted inside, else 0; press keeps the result.
 */
public class Button
{
    public int X_pos, Y_pos, width, height;
    public int press;

    public boolean Create(int x, int y, int w, int h)
    {
        X_pos = x;
        Y_pos = y;
        width = w;
        height = h;
        return true;
    }

    public int Pressed(Pointer mouse)
    {
        boolean in = mouse.X_pos >= X_pos && mouse.X_pos < X_pos + width && mouse.Y_pos >= Y_pos && mouse.Y_pos < Y_pos + height;

        press = 0;
        if(mouse.press == 1 && in){
            mouse.click_on = this;
            press = 1;
        }
        else if(mouse.click_on == this && mouse.press == 2){
            press = 2;
        }
        else if(mouse.click_on == this && mouse.press == 3 && in){
            press = 3;
        }
        return press;
    }
}
