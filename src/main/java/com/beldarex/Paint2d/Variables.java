/*
 * Keeps named integers in a Node list ordered by Id tag, with entries that share a tag next to
 * each other. Lookups Search for the tag, then compare length and exact name, so different names
 * with one tag can live side by side. Add returns a matching entry or inserts a new one, and its
 * two-argument forms overwrite the value. The pos_var field carries the walk position between
 * steps.
 */
package com.beldarex.Paint2d;

public class Variables
{
	public Node vars;
	private Variable pos_var;
	public static final int ID =-1492045874;

	public Variables()
	{
		vars = new Node();
	}
	
	/**
	 * Returns the existing entry for s, or a new one holding zero; a second call with the same
	 * name adds nothing.
	 */
	public Variable Add(String s)
	{
		int id = G.Id_Tag(s);
		int len = s.length();
		boolean flag = false;
		Variable var;
		// The list position is cleared before each Search, as in every Add and Remove.
		vars.Null_Node();
		var = (Variable)vars.Search(id);
		if (var == null)
		{
			var = new Variable(s);
			pos_var = (Variable)vars.First();
			// No entry has this tag: walk to the first entry with a larger Id and insert before
			// it, or append when none is larger. Example: with Ids 3, 7 and 9, a new Id 8 goes
			// before 9.
			while(pos_var != null && pos_var.Id <= id)
			{
				pos_var = (Variable)vars.Next();
			}
			if (pos_var == null)
			{
				vars.Add(var,id,1);
				return var;				
			}
			vars.Add_Prev(var, id, 1);
			return var;
		}
		pos_var = var;
		while(pos_var != null && pos_var.Id == id)
		{
			if ((pos_var.name_size == len) && s.equals(pos_var.name))
			{
				flag = true;
				var = pos_var;
				break;
			}
			pos_var = (Variable)vars.Next();
		}
		if (flag == false)
		{
			var = new Variable(s);
			// The scan stopped at the first entry past the tag run, so the new entry goes before
			// it and the run stays together; null means the run reached the end of the list.
			if (pos_var == null)
				vars.Add(var,id, 1);
			else
				vars.Add_Prev(var, id, 1);
		}
		return var;
	}
	
	/**
	 * Same as Add(String), using the first G.len(s) characters of s as the name.
	 */
	public Variable Add(char[] s)
	{
		int len = G.len(s);
		String str = new String(s,0,len);		
		int id = G.Id_Tag(str);
		boolean flag = false;
		Variable var;
		vars.Null_Node();
		var = (Variable)vars.Search(id);
		if (var == null)
		{
			var = new Variable(str);
			pos_var = (Variable)vars.First();
			while(pos_var != null && pos_var.Id <= id)
			{
				pos_var = (Variable)vars.Next();
			}
			if (pos_var == null)
			{
				vars.Add(var,id,1);
				return var;				
			}
			vars.Add_Prev(var, id, 1);
			return var;
		}
		pos_var = var;
		while(pos_var != null && pos_var.Id == id)
		{
			if ((pos_var.name_size == len) && str.equals(pos_var.name))
			{
				flag = true;
				var = pos_var;
				str = null;
				break;
			}
			pos_var = (Variable)vars.Next();
		}
		if (flag == false)
		{
			var = new Variable(str);
			if (pos_var == null)
				vars.Add(var,id, 1);
			else
				vars.Add_Prev(var, id, 1);
		}
		return var;
	}
	
	public Variable Add(String s, int data)
	{
		int id = G.Id_Tag(s);
		int len = s.length();
		boolean flag = false;
		Variable var;
		vars.Null_Node();
		var = (Variable)vars.Search(id);
		if (var == null)
		{
			var = new Variable(s,data);
			pos_var = (Variable)vars.First();
			while(pos_var != null && pos_var.Id <= id)
			{
				pos_var = (Variable)vars.Next();
			}
			if (pos_var == null)
			{
				vars.Add(var,id,1);
				return var;				
			}
			vars.Add_Prev(var, id, 1);
			return var;
		}
		pos_var = var;
		while(pos_var != null && pos_var.Id == id)
		{
			if ((pos_var.name_size == len) && s.equals(pos_var.name))
			{
				flag = true;
				// For an existing name only the value changes; the entry keeps its place.
				pos_var.data = data;
				var = pos_var;
				break;
			}
			pos_var = (Variable)vars.Next();
		}
		if (flag == false)
		{
			var = new Variable(s,data);
			if (pos_var == null)
				vars.Add(var,id, 1);
			else
				vars.Add_Prev(var, id, 1);
		}
		return var;
	}
	
	public Variable Add(char[] s, int data)
	{
		int len = G.len(s);
		String str = new String(s,0,len);		
		int id = G.Id_Tag(str);
		boolean flag = false;
		Variable var;
		vars.Null_Node();
		var = (Variable)vars.Search(id);
		if (var == null)
		{
			var = new Variable(str, data);
			pos_var = (Variable)vars.First();
			while(pos_var != null && pos_var.Id <= id)
			{
				pos_var = (Variable)vars.Next();
			}
			if (pos_var == null)
			{
				vars.Add(var,id,1);
				return var;				
			}
			vars.Add_Prev(var, id, 1);
			return var;
		}
		pos_var = var;
		while(pos_var != null && pos_var.Id == id)
		{
			if ((pos_var.name_size == len) && str.equals(pos_var.name))
			{
				flag = true;
				pos_var.data = data;
				var = pos_var;
				str = null;
				break;
			}
			pos_var = (Variable)vars.Next();
		}
		if (flag == false)
		{
			var = new Variable(str, data);
			if (pos_var == null)
				vars.Add(var,id, 1);
			else
				vars.Add_Prev(var, id, 1);
		}
		return var;
	}
	
	/**
	 * Returns true after removing the entry whose name equals s, false when there is none.
	 */
	public boolean Remove(String s)
	{
		int id = G.Id_Tag(s);

		vars.Null_Node();
		pos_var = (Variable)vars.Search(id);
		if (pos_var != null)
		{
			int len = s.length();
			while(pos_var != null && pos_var.Id == id)
			{
				if ((pos_var.name_size == len) && s.equals(pos_var.name))
				{
					pos_var = null;
		    		// Remove acts on the list position that Search and Next left on the matching
		    		// entry.
		    		vars.Remove();
		    		return true;
				}
				pos_var = (Variable)vars.Next();
			}
		}
		return false;
	}
	
	public boolean Remove(char[] s)
	{
		int len = G.len(s);
		String str = new String(s,0,len);		
		int id = G.Id_Tag(str);
		vars.Null_Node();
		pos_var = (Variable)vars.Search(id);
		if (pos_var != null)
		{
			while(pos_var != null && pos_var.Id == id)
			{
				if ((pos_var.name_size == len) && str.equals(pos_var.name))
				{
					pos_var = null;
		    		vars.Remove();
		    		return true;
				}
				pos_var = (Variable)vars.Next();
			}
		}
		return false;
	}
	
	/**
	 * Steps through every entry, then Delete empties the list; always returns true.
	 */
	public boolean Delete()
	{		    		
    	vars.Null_Node();
		pos_var = (Variable)vars.First();
		while(pos_var != null)
		{
			pos_var = null;
			pos_var = (Variable)vars.Next();
		}			
		vars.Delete();
		return true;
	}
	
	public Variable Find(String s)
	{
		int len;
		int id = G.Id_Tag(s);
		Variable var = (Variable)vars.Item();
		if(var != null)
		{
			// Unlike Add, Find does not always clear the position. It clears it only when the tag
			// is below the current entry's Id; otherwise the loop steps back with Prev while
			// entries carry this tag, so Search starts before that run.
			if (id < var.Id)
				vars.Null_Node();			
			while(var != null && var.Id == id)
			{
				var = (Variable)vars.Prev();
			}
		}
		
		var = (Variable)vars.Search(id);
		len = s.length();
		while(var != null && var.Id == id)
		{
			// Returns null when no entry in the run has exactly this name.
			if ((var.name_size == len) && s.equals(var.name))
				return var;
			var = (Variable)vars.Next();
		}
		return null;
	}
	
	public Variable Find(char[] s)
	{
		int len = G.len(s);
		String str = new String(s,0,len);		
		int id = G.Id_Tag(str);
		Variable var = (Variable)vars.Item();
		if(var != null)
		{
			if (id < var.Id)
				vars.Null_Node();			
			while(var != null && var.Id == id)
			{
				var = (Variable)vars.Prev();
			}
		}
		var = (Variable)vars.Search(id); 
		while(var != null && var.Id == id)
		{
			if ((var.name_size == len) && str.equals(var.name))
				return var;
			var = (Variable)vars.Next();
		}
		return null;
	}	
}
