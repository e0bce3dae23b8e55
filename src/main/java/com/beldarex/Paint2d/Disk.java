package com.beldarex.Paint2d;

import java.io.InputStream;

public class Disk
{
    public boolean error;
    public InputStream read;

    public Disk(){}
    public Disk(InputStream file){read = file;}
    public Disk(String file, int flags){}
    public boolean Open(String file, int flags){return false;}
    public int Read_Int(){return 0;}
    public boolean Write_Int(int v){return true;}
    public boolean Close(){return true;}
}
