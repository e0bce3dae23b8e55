package com.beldarex.Paint2d;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps one binary stream, opened either for reading or for writing, in Text_File's manner. error
 * is set on a failed open and on a failed read or write.
 */
public class Disk
{
    public boolean error;
    public String name;
    public DataInputStream read;
    public DataOutputStream write;
    private int type;
    public static final int NONE = 0;
    public static final int READ = 1;
    public static final int WRITE = 2;

    public Disk()
    {
        error = false;
        type = NONE;
    }

    /**
     * A null stream only sets error.
     */
    public Disk(InputStream res)
    {
        error = res == null;
        if(res != null){
            read = new DataInputStream(new BufferedInputStream(res));
            type = READ;
        }
    }

    public Disk(String file, int flags)
    {
        Open(file, flags);
    }

    /**
     * Closes what was open first. A flags value other than READ or WRITE opens nothing.
     */
    public boolean Open(String file, int flags)
    {
        Close();
        try{
            if(flags == READ){
                read = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
                type = READ;
            }
            else if(flags == WRITE){
                write = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
                type = WRITE;
            }
            error = false;
            name = file;
            return true;
        }
        catch(IOException e){
            error = true;
            type = NONE;
            return false;
        }
    }

    public int Read_Int()
    {
        try{
            return read.readInt();
        }
        catch(IOException e){
            error = true;
            return 0;
        }
    }

    public boolean Write_Int(int v)
    {
        try{
            write.writeInt(v);
            return true;
        }
        catch(IOException e){
            error = true;
            return false;
        }
    }

    /**
     * type becomes NONE even when closing throws, so a second Close never retries the stream.
     */
    public boolean Close()
    {
        try{
            if(type == READ){
                read.close();
            }
            else if(type == WRITE){
                write.close();
            }
            type = NONE;
            return true;
        }
        catch(IOException e){
            type = NONE;
            error = true;
            return false;
        }
    }
}
