package com.beldarex.Paint2d;

/**
 * One entry of File_Manager's list. tag 778332530 (".dir") marks a folder.
 */
public class File_Node
{
    public String name;
    public int tag;
}
