package com.beldarex.Paint2d;

import android.content.Context;

public class File_Manager
{
    public String path = "";
    public int size;

    public boolean Internal_Dir(String sub, Context context){return true;}
    public boolean Home_Dir(){return true;}
    public boolean Find_Files(String ext){return true;}
    public boolean Clear(){return true;}
    public boolean Change_Dir(String name){return true;}
    public File_Node Set_Node(int n){return null;}
    public File_Node Next_Node(){return null;}
    public static boolean File_Type(String name, String ext){return name.endsWith(ext);}
}
