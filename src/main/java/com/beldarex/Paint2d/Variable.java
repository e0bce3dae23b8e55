/*
 * Holds one named integer: the name, its length, the tag G.Id_Tag gives for it, and a value that
 * is zero unless given; the char[] forms take the first G.len(s) characters.
 */
package com.beldarex.Paint2d;

class Variable
{
	public int name_size;
	public String name;
	public int Id;
	public static final int ID =-1492045874;
	public int data;

	public Variable(String s, int num)
	{
		name = s;
		name_size = s.length();
		Id = G.Id_Tag(s);
		data = num;
	}

	public Variable(String s)
	{
		name = s;
		name_size = s.length();
		Id = G.Id_Tag(s);
		data = 0;
	}	

	public Variable(char[] s, int num)
	{
		name_size = G.len(s);
		name = new String(s,0,name_size);
		Id = G.Id_Tag(name);
		data = num;
	}
	
	public Variable(char[] s)
	{
		name_size = G.len(s);
		name = new String(s,0,name_size);
		Id = G.Id_Tag(name);
		data = 0;
	}
}
