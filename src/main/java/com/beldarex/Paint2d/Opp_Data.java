package com.beldarex.Paint2d;

/**
 * A menu item, and the choice Menu.Over returns. data is the item's picture or label.
 */
public class Opp_Data
{
    public int Id;
    public int opp_code;
    public int opp_num;
    public Object data;
}
