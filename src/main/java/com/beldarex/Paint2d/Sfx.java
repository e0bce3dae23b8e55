package com.beldarex.Paint2d;

public class Sfx
{
    public boolean Lock(Sprite sprite){return true;}
    public boolean UnLock(int mode){return true;}
    public boolean Square(int x1, int y1, int x2, int y2, int v, int col){return true;}
    public boolean Box(int x1, int y1, int x2, int y2, int v, int col){return true;}
    public boolean Overlay(Sprite sprite, int mode){return true;}
    public int Get_Pixel(int x, int y){return 0;}
    public boolean COLOR_Replace(int old_col, int new_col){return true;}
    public boolean Clip_Area(int x1, int y1, int x2, int y2){return true;}
    public boolean Send_To_Sprite(Sprite sprite, Sprite_Maker sm){return true;}
    public boolean PIC_Draw_Image(Sprite sprite, int x, int y, int w, int h){return true;}
    public boolean PIC_Outline(int col, int col2){return true;}
    public boolean COLOR_Decrease_Primary(int col, int amount){return true;}
    public boolean COLOR_Increase_Primary(int col, int amount){return true;}
    public boolean COLOR_Invert(){return true;}
    public boolean PIC_Flip_X(){return true;}
    public boolean PIC_Flip_Y(){return true;}
    public boolean Rotate_180(){return true;}
    public boolean PIC_Blur_Normal(){return true;}
    public boolean Mip_Image(){return true;}
    public boolean COLOR_Gray_Scale(){return true;}
    public boolean COLOR_RGB_Rotate(){return true;}
    public boolean COLOR_Lighten_Bit(){return true;}
    public boolean COLOR_Darken_Bit(){return true;}
    public boolean SIZE_Double(Sprite_Maker sm){return true;}
    public boolean SIZE_Half(Sprite_Maker sm){return true;}
    public boolean Rotate_90(Sprite_Maker sm){return true;}
    public boolean Rotate_270(Sprite_Maker sm){return true;}
    public boolean PIC_Silhouette(int v){return true;}
    public boolean COLOR_RGB_Scale(int v){return true;}
    public boolean COLOR_RGB_Swap(int v){return true;}
    public boolean COLOR_Maxi(int v){return true;}
    public boolean COLOR_Remove_Color(int v){return true;}
    public boolean COLOR_Invert_Color(int v){return true;}
    public boolean COLOR_Lighten(int v){return true;}
    public boolean COLOR_Darken(int v){return true;}
    public boolean PIC_Sharpen(int v){return true;}
    public boolean PIC_Blocky(int v){return true;}
    public boolean PIC_Stripe_Vert(int v){return true;}
    public boolean PIC_Stripe_Horz(int v){return true;}
    public boolean PIC_Streak_Vert(int v){return true;}
    public boolean PIC_Streak_Horz(int v){return true;}
    public boolean COLOR_Intensify(int v){return true;}
    public boolean COLOR_Increase_Darkness(int v){return true;}
    public boolean COLOR_Increase_Lightness(int v){return true;}
    public boolean PIC_Pencil_Sketch(int v){return true;}
    public boolean PIC_Pencil_Sketch_Color(int v){return true;}
    public boolean Rotate(int v){return true;}
    public boolean COLOR_Mix_With_Color(int v){return true;}
    public boolean COLOR_Blend_With_Color(int v){return true;}
    public boolean PIC_Checkered(int v){return true;}
}
