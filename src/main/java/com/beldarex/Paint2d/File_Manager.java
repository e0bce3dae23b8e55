package com.beldarex.Paint2d;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists one folder. path always ends with a separator. Find_Files(".dir") appends the folders,
 * tagged G.Id_Tag(".dir"), led by ".." below the storage root; Find_Files(ext) appends the files
 * whose names end with ext; each in name order.
 */
public class File_Manager
{
    public String path = "";
    public int size;
    private String root;
    private int at;
    private ArrayList<File_Node> list = new ArrayList<File_Node>();

    public boolean Internal_Dir(String sub, Context context)
    {
        root = null;
        path = new File(context.getFilesDir(), sub).getPath() + File.separator;
        return Clear();
    }

    public boolean Home_Dir()
    {
        root = Environment.getExternalStorageDirectory().getPath() + File.separator;
        path = root;
        return Clear();
    }

    public boolean Find_Files(String ext)
    {
        boolean dirs = ext.equals(".dir");
        File[] files = new File(path).listFiles();

        if(files == null){
            return false;
        }
        Arrays.sort(files);

        if(dirs && root != null && !path.equals(root)){
            Add("..", ext);
        }
        for(File f : files){
            if(f.isDirectory() == dirs && (dirs || File_Type(f.getName(), ext))){
                Add(f.getName(), ext);
            }
        }
        return true;
    }

    private void Add(String name, String ext)
    {
        File_Node node = new File_Node();
        node.name = name;
        node.tag = G.Id_Tag(ext);
        list.add(node);
        size = list.size();
    }

    public boolean Clear()
    {
        list.clear();
        size = 0;
        at = 0;
        return true;
    }

    /**
     * Enters the folder name, or the parent for "..", and empties the list.
     */
    public boolean Change_Dir(String name)
    {
        if(name.equals("..")){
            path = new File(path).getParent() + File.separator;
        }
        else{
            path = path + name + File.separator;
        }
        return Clear();
    }

    public File_Node Set_Node(int n)
    {
        at = n;
        return (n >= 0 && n < size) ? list.get(n) : null;
    }

    public File_Node Next_Node(){return Set_Node(at + 1);}

    public static boolean File_Type(String name, String ext){return name.endsWith(ext);}
}
