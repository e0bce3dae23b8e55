/*
 * Wraps line-by-line text reading from an InputStream or a file path, or writing through a
 * FileWriter to a path. The public error flag reports both I/O failures and end of input. The
 * private type field records which side is open, and Close uses it to choose what to release, so
 * each Open calls Close first. Size holds a byte length only after a path was opened for reading.
 */
package com.beldarex.Paint2d;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Text_File
{
	public boolean error;
	public String name;
	public InputStreamReader read;
	public BufferedReader data;
	public FileWriter write;
	private int type;
	public static final int NONE = 0;
	public static final int READ = 1;
	public static final int WRITE = 2;
	private long size;
	
	public long Size() { return size; }
	
	/**
	 * A null stream sets error and returns with no reader built, leaving type at NONE.
	 */
	public Text_File(InputStream res)
	{
		error = false;
		name = null;
		if (res == null)
		{
			error = true;
			return;
		}
		read = null;
		data = null;
		write = null;

		read = new InputStreamReader(res);
		data = new BufferedReader(read);
		type = READ;
		
		error = false;
	}
	
	public Text_File()
	{
		error = false;
		name = null;
		read = null;
		data = null;
		write = null;
		type = NONE;
	}
	
	/**
	 * A flags value other than READ or WRITE opens nothing but still records the name with error
	 * false.
	 */
	public Text_File(String file, int flags)
	{
		error = false;
		name = null;
		read = null;
		data = null;
		write = null;
		try
		{
			if (flags == READ)
			{
				read = new FileReader(file);
				data = new BufferedReader(read);
				type = READ;
				size = new File(file).length();
			}
			else if (flags == WRITE)
			{
				write = new FileWriter(file);
				type = WRITE;
			}
			error = false;
			name = file;
		}
		catch (IOException e)
		{
			error = true;
			name = null;
			type = NONE;
		}
	}
	
	public boolean Open(InputStream res)
	{
		if (res == null)
		{
			error = true;
			return false;
		}
		Close();
		read = new InputStreamReader(res);
		data = new BufferedReader(read);
		type = READ;
		error = false;
		return true;
	}
	
	/**
	 * Returns true on success; as in the constructor, an unknown flags value opens nothing yet
	 * returns true with type NONE.
	 */
	public boolean Open(String file, int flags)
	{
		boolean flag = false;
		Close();		
		try
		{
			if (flags == READ)
			{
				read = new FileReader(file);
				data = new BufferedReader(read);
				type = READ;
				size = new File(file).length();
			}
			else if (flags == WRITE)
			{
				write = new FileWriter(file);
				type = WRITE;
			}
			error = false;
			name = file;
			flag = true;
		}
		catch (FileNotFoundException e)
		{
			error = true;
			type = NONE;
		}
		catch (IOException e)
		{
			error = true;
			type = NONE;
		}
		return flag;
	}
	
	/**
	 * Also returns true when nothing was open; type becomes NONE even if closing throws, so a
	 * second Close does nothing.
	 */
	public boolean Close()
	{
		boolean flag = false;
		try
		{
			if (type == READ)
				read.close();
			else if (type == WRITE)
			{
				try
				{
					// Flush sits in try with close in finally, so the writer is closed even when
					// flushing fails.
					write.flush();
				}
				finally
				{
					write.close();
				}
			}
			type = NONE;
			flag = true;
		}
		catch (IOException e)
		{
			type = NONE;
		}
		return flag;
	}
	
	public String Read_Line_String()
	{
		String s = null;
		try
		{
			s = data.readLine();
			// A null line means end of input, reported through error in the same way as a read
			// failure.
			if (s == null)
				error = true;
		}
		catch (IOException e)
		{
			error = true;
			s = null;
		}
		return s;
	}
	
	public char[] Read_Line()
	{
		char[] s = null;
		try
		{
			String t = data.readLine();
			if (t == null)
			{	
				error = true;
				s = null;
			}
			else
				s = t.toCharArray();			
		}
		catch (IOException e)
		{
			s = null;
			error = true;
		}
		return s;
	}
}
