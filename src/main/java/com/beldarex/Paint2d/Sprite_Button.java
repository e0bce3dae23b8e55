package com.beldarex.Paint2d;

/**
 * A Button over a Sprite, tested wherever the sprite is and at its current size.
 */
public class Sprite_Button extends Button
{
    private Sprite sprite;

    public boolean Create(Sprite sprite){this.sprite = sprite; return true;}

    public int Pressed(Pointer mouse)
    {
        Create(sprite.X_pos, sprite.Y_pos, sprite.Width, sprite.Height);
        return super.Pressed(mouse);
    }
}
