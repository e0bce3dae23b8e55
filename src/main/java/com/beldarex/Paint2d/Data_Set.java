/*
 * Keeps Data entries in a Node list keyed by an integer Id, placing each new entry by scanning
 * from the first entry to the first one whose Id is larger. Entries are looked up by Id, by Id and
 * type, or by name with an optional type; a name is first turned into an Id by G.Id_Tag and then
 * compared by name_size and name within the entries sharing that Id. Lookups, removals and steps
 * record the entry they reach in pos_obj and its type in type, which Type() returns afterward and
 * which is 0 after a miss. The multy flag lets the integer-keyed Add methods create more entries
 * for an existing Id and changes how lookups reset classes before searching. Iteration goes First,
 * then Next or Next_Data until null.
 */
package com.beldarex.Paint2d;

//DataStructure

class Data_Set
{

	/**
	 * Entry last reached by a lookup, insert scan or step; removals set it to null.
	 */
	private Data pos_obj;
	/**
	 * The underlying list; it is public, so outside code can also act on it, and methods that skip
	 * Null_Node work from whatever state it is left in.
	 */
	public Node classes;
	/**
	 * Type of the entry last found, removed or stepped to; 0 when nothing was found. Read through
	 * Type().
	 */
	private int type;
	/**
	 * When true, Add(int, Object) always inserts another entry for an existing Id, and Add(int,
	 * Object, int) adds one even when an entry with the same Id and type exists.
	 */
	private boolean multy;

	public Data_Set() {
		classes = new Node();
		type = 0;
		multy = false;
	}

	/**
	 * multy is only set here and never changes afterward.
	 */
	public Data_Set(boolean multy) {
		classes = new Node();
		type = 0;
		this.multy = multy;
	}

	/**
	 * Returns the entry for id_in and type_in, creating it when needed. Example: with Ids 2, 4 and
	 * 9 present and id_in 6, Search misses, the scan passes 2 and 4 because both are <= 6, stops
	 * at 9, and the new entry is added with Add_Prev at 9; for id_in 12 the scan runs off the end
	 * and Add is used. When an existing entry is returned, obj is not stored.
	 */
	public Data Add(int id_in, Object obj, int type_in) {
		boolean flag = false;
		classes.Null_Node();
		Data data = (Data) classes.Search(id_in);
		if (data == null) {
			data = new Data(id_in, obj, type_in);
			pos_obj = (Data) classes.First();
			while (pos_obj != null && pos_obj.Id <= id_in) {
				pos_obj = (Data) classes.Next();
			}
			if (pos_obj == null) {
				classes.Add(data, id_in, 1);
			} else {
				classes.Add_Prev(data, id_in, 1);
			}
			return data;
		}
		// Walks the run of entries sharing id_in, looking for type_in; if none matches, pos_obj
		// ends on the first entry with another Id, or null at the end, and that is where the new
		// entry goes.
		pos_obj = data;
		while (pos_obj != null && pos_obj.Id == id_in) {
			if (pos_obj.type == type_in) {
				flag = true;
				data = pos_obj;
				break;
			}
			pos_obj = (Data) classes.Next();
		}
		// Without multy an existing Id/type match is returned unchanged. With multy a new entry is
		// still made, and because the loop broke on the match, it is placed at that matching entry
		// with Add_Prev.
		if (!multy && flag) {
			return data;
		}
		data = new Data(id_in, obj, type_in);
		if (pos_obj == null) {
			classes.Add(data, id_in, 1);
		} else {
			classes.Add_Prev(data, id_in, 1);
		}
		return data;
	}

	/**
	 * New entries get type 0. Without multy an existing entry with id_in is returned whatever its
	 * type, and obj is not stored.
	 */
	public Data Add(int id_in, Object obj) {
		classes.Null_Node();
		Data data = (Data) classes.Search(id_in);
		if (data == null) {
			data = new Data(id_in, obj, 0);
			pos_obj = (Data) classes.First();
			while (pos_obj != null && pos_obj.Id <= id_in) {
				pos_obj = (Data) classes.Next();
			}
			if (pos_obj == null) {
				classes.Add(data, id_in, 1);
			} else {
				classes.Add_Prev(data, id_in, 1);
			}
			return data;
		}
		// With multy the new entry goes after the run of entries that already share its id.
		if (multy) {
			pos_obj = data;
			while (pos_obj != null && pos_obj.Id == id_in) {
				pos_obj = (Data) classes.Next();
			}
			data = new Data(id_in, obj, 0);
			if (pos_obj == null) {
				classes.Add(data, id_in, 1);
			} else {
				classes.Add_Prev(data, id_in, 1);
			}
		}
		// In the multy case data is the newly inserted entry; otherwise it is the one Search
		// found.
		pos_obj = data;
		return data;
	}

	/**
	 * Removes the entry Search finds for id_in, whatever its type, and returns its payload. When
	 * there is none it returns null and type stays 0. classes.Remove follows the Search directly,
	 * with no step in between.
	 */
	public Object Remove(int id_in) {
		classes.Null_Node();
		pos_obj = (Data) classes.Search(id_in);
		Object obj = null;
		// type is cleared first so that a miss reports 0.
		type = 0;
		if (pos_obj != null) {
			obj = pos_obj.data;
			type = pos_obj.type;
			pos_obj = null;
			classes.Remove();
		}
		return obj;
	}

	/**
	 * Like Remove(int), but it steps through the run sharing id_in with Next until an entry of
	 * type_in appears. Only that one entry is removed, even when later entries also match.
	 */
	public Object Remove(int id_in, int type_in) {
		Object obj = null;
		type = 0;
		classes.Null_Node();
		pos_obj = (Data) classes.Search(id_in);
		while (pos_obj != null && pos_obj.Id == id_in) {
			if (pos_obj.type == type_in) {
				obj = pos_obj.data;
				type = pos_obj.type;
				pos_obj = null;
				classes.Remove();
				break;
			}
			pos_obj = (Data) classes.Next();
		}
		return obj;
	}

	/**
	 * Returns the payload of the entry Search finds for id_in, ignoring type, and type records
	 * that entry's type or 0.
	 */
	public Object Find(int id_in) {
		// With multy, classes is not reset before Search, so the result can depend on the state
		// earlier calls left behind.
		if (!multy)
			classes.Null_Node();
		pos_obj = (Data) classes.Search(id_in);
		Object obj;
		if (pos_obj == null) {
			obj = null;
			type = 0;
		} else {
			obj = pos_obj.data;
			type = pos_obj.type;
		}
		return obj;
	}

	/**
	 * Same lookup as Find(int), but it returns the Data entry itself rather than its payload.
	 */
	public Data Find_Data(int id_in) {
		if (!multy)
			classes.Null_Node();
		pos_obj = (Data) classes.Search(id_in);
		Data data;
		if (pos_obj == null) {
			data = null;
			type = 0;
		} else {
			data = pos_obj;
			type = pos_obj.type;
		}
		return data;
	}

	/**
	 * Decides from the current Item whether to reset: Null_Node runs only when id_in is below the
	 * current entry's Id. Without multy it then steps back with Prev while entries share id_in.
	 * Search then starts a forward scan over the run for id_in, and the first entry of type_in is
	 * returned.
	 */
	public Object Find(int id_in, int type_in) {
		Data data;
		pos_obj = (Data) classes.Item();
		data = pos_obj;
		if (data != null) {
			if (id_in < pos_obj.Id) {
				classes.Null_Node();
			}
			if (!multy) {
				while (pos_obj != null && pos_obj.Id == id_in) {
					pos_obj = (Data) classes.Prev();
				}
			}
		}
		// The loop stops at the first entry with another Id or at the end of the list, so only the
		// run for id_in is checked.
		data = (Data) classes.Search(id_in);
		for (; data != null && data.Id == id_in; data = (Data) classes.Next()) {
			if (data.type == type_in) {
				pos_obj = data;
				type = pos_obj.type;
				return data.data;
			}
		}

		type = 0;
		return null;
	}

	/**
	 * Same steps as Find(int, int), but it returns the Data entry instead of its payload.
	 */
	public Data Find_Data(int id_in, int type_in) {
		Data data;
		pos_obj = (Data) classes.Item();
		data = pos_obj;
		if (data != null) {
			if (id_in < pos_obj.Id) {
				classes.Null_Node();
			}
			if (!multy) {
				while (pos_obj != null && pos_obj.Id == id_in) {
					pos_obj = (Data) classes.Prev();
				}
			}
		}
		for (data = (Data) classes.Search(id_in); data != null && data.Id == id_in; data = (Data) classes.Next()) {
			if (data.type == type_in) {
				pos_obj = data;
				type = pos_obj.type;
				return data;
			}
		}
		type = 0;
		return null;
	}

	/**
	 * The set is empty exactly when classes reports a size of 0.
	 */
	public boolean Is_Empty() {
		return classes.Size() == 0;
	}

	/**
	 * Takes the first entry out and returns its payload, recording its type. On an empty list it
	 * returns null and sets type to 0.
	 */
	public Object Remove_First() {
		pos_obj = (Data) classes.First();
		Object obj;
		if (pos_obj == null) {
			obj = null;
			type = 0;
		} else {
			obj = pos_obj.data;
			type = pos_obj.type;
			classes.Remove();
			pos_obj = null;
		}
		return obj;
	}

	/**
	 * Starts an iteration by returning the first payload; Next continues from there.
	 */
	public Object First() {
		pos_obj = (Data) classes.First();
		Object obj;
		if (pos_obj == null) {
			obj = null;
			type = 0;
		} else {
			obj = pos_obj.data;
			type = pos_obj.type;
		}
		return obj;
	}

	/**
	 * Advances classes and returns the next payload; null, with type 0, marks the end.
	 */
	public Object Next() {
		pos_obj = (Data) classes.Next();
		Object obj;
		if (pos_obj == null) {
			obj = null;
			type = 0;
		} else {
			obj = pos_obj.data;
			type = pos_obj.type;
		}
		return obj;
	}

	/**
	 * Like Next, but it returns the Data entry so that its Id and name stay reachable.
	 */
	public Data Next_Data() {
		Data data;
		pos_obj = (Data) classes.Next();
		data = pos_obj;
		if (data == null) {
			type = 0;
		} else {
			type = pos_obj.type;
		}
		return data;
	}

	/**
	 * Turns the name into an Id with G.Id_Tag and places entries by that Id, as Add(int, Object,
	 * int) does. Entries sharing the Id are still compared, and a match needs equal type,
	 * name_size and name. multy is not consulted: a match is always returned, and otherwise a new
	 * entry is inserted where the scan stopped.
	 */
	public Data Add(char name[], Object obj, int type_in) {
		boolean flag = false;
		int len = G.len(name);
		// Only the first len chars of the array form the name, and len is also compared against
		// name_size.
		String name_in = new String(name, 0, len);
		int id = G.Id_Tag(name_in);
		classes.Null_Node();
		Data data = (Data) classes.Search(id);
		if (data == null) {
			data = new Data(name_in, obj, type_in);
			pos_obj = (Data) classes.First();
			while (pos_obj != null && pos_obj.Id <= id) {
				pos_obj = (Data) classes.Next();
			}
			if (pos_obj == null) {
				classes.Add(data, id, 1);
			} else {
				classes.Add_Prev(data, id, 1);
			}
			return data;
		}
		pos_obj = data;
		while (pos_obj != null && pos_obj.Id == id) {
			if (pos_obj.type == type_in && pos_obj.name_size == len && name_in.equals(pos_obj.name)) {
				flag = true;
				data = pos_obj;
				name_in = null;
				break;
			}
			pos_obj = (Data) classes.Next();
		}
		if (flag) {
			return data;
		}
		data = new Data(name_in, obj, type_in);
		if (pos_obj == null) {
			classes.Add(data, id, 1);
		} else {
			classes.Add_Prev(data, id, 1);
		}
		return data;
	}

	/**
	 * Same as the name-and-type Add, but it matches on name alone and gives new entries type 0.
	 */
	public Data Add(char name[], Object obj) {
		boolean flag = false;
		int len = G.len(name);
		String name_in = new String(name, 0, len);
		int id = G.Id_Tag(name_in);
		classes.Null_Node();
		Data data = (Data) classes.Search(id);
		if (data == null) {
			data = new Data(name_in, obj, 0);
			pos_obj = (Data) classes.First();
			while (pos_obj != null && pos_obj.Id <= id) {
				pos_obj = (Data) classes.Next();
			}
			if (pos_obj == null) {
				classes.Add(data, id, 1);
			} else {
				classes.Add_Prev(data, id, 1);
			}
			return data;
		}
		pos_obj = data;
		while (pos_obj != null && pos_obj.Id == id) {
			if (pos_obj.name_size == len && name_in.equals(pos_obj.name)) {
				flag = true;
				data = pos_obj;
				name_in = null;
				break;
			}
			pos_obj = (Data) classes.Next();
		}
		if (flag) {
			return data;
		}
		data = new Data(name_in, obj, 0);
		if (pos_obj == null) {
			classes.Add(data, id, 1);
		} else {
			classes.Add_Prev(data, id, 1);
		}
		return data;
	}

	/**
	 * String form of the name-and-type Add. The whole String is used, rather than a prefix cut
	 * from an array by G.len.
	 */
	public Data Add(String name, Object obj, int type_in) {
		boolean flag = false;
		int id = G.Id_Tag(name);
		int len = G.len(name);
		classes.Null_Node();
		Data data = (Data) classes.Search(id);
		if (data == null) {
			data = new Data(name, obj, type_in);
			pos_obj = (Data) classes.First();
			while (pos_obj != null && pos_obj.Id <= id) {
				pos_obj = (Data) classes.Next();
			}
			if (pos_obj == null) {
				classes.Add(data, id, 1);
			} else {
				classes.Add_Prev(data, id, 1);
			}
			return data;
		}
		pos_obj = data;
		while (pos_obj != null && pos_obj.Id == id) {
			if (pos_obj.type == type_in && pos_obj.name_size == len && name.equals(pos_obj.name)) {
				flag = true;
				data = pos_obj;
				break;
			}
			pos_obj = (Data) classes.Next();
		}
		if (flag) {
			return data;
		}
		data = new Data(name, obj, type_in);
		if (pos_obj == null) {
			classes.Add(data, id, 1);
		} else {
			classes.Add_Prev(data, id, 1);
		}
		return data;
	}

	/**
	 * String form of the name-only Add. New entries get type 0.
	 */
	public Data Add(String name, Object obj) {
		boolean flag = false;
		int id = G.Id_Tag(name);
		int len = G.len(name);
		classes.Null_Node();
		Data data = (Data) classes.Search(id);
		if (data == null) {
			data = new Data(name, obj, 0);
			pos_obj = (Data) classes.First();
			while (pos_obj != null && pos_obj.Id <= id) {
				pos_obj = (Data) classes.Next();
			}
			if (pos_obj == null) {
				classes.Add(data, id, 1);
			} else {
				classes.Add_Prev(data, id, 1);
			}
			return data;
		}
		pos_obj = data;
		while (pos_obj != null && pos_obj.Id == id) {
			if (pos_obj.name_size == len && name.equals(pos_obj.name)) {
				flag = true;
				data = pos_obj;
				break;
			}
			pos_obj = (Data) classes.Next();
		}
		if (flag) {
			return data;
		}
		data = new Data(name, obj, 0);
		if (pos_obj == null) {
			classes.Add(data, id, 1);
		} else {
			classes.Add_Prev(data, id, 1);
		}
		return data;
	}

	/**
	 * Removes the first entry in the run for the name's Id whose name_size and name match,
	 * regardless of type, and returns its payload or null.
	 */
	public Object Remove(char name[]) {
		int len = G.len(name);
		String name_in = new String(name, 0, len);
		int id = G.Id_Tag(name_in);
		Object obj = null;
		type = 0;
		classes.Null_Node();
		pos_obj = (Data) classes.Search(id);
		while (pos_obj != null && pos_obj.Id == id) {
			if (pos_obj.name_size == len && name_in.equals(pos_obj.name)) {
				obj = pos_obj.data;
				type = pos_obj.type;
				pos_obj = null;
				classes.Remove();
				break;
			}
			pos_obj = (Data) classes.Next();
		}
		return obj;
	}

	/**
	 * String form of Remove(char[]); len comes from G.len of the String.
	 */
	public Object Remove(String name) {
		int id = G.Id_Tag(name);
		Object obj = null;
		type = 0;
		classes.Null_Node();
		pos_obj = (Data) classes.Search(id);
		int len = G.len(name);
		while (pos_obj != null && pos_obj.Id == id) {
			if (pos_obj.name_size == len && name.equals(pos_obj.name)) {
				obj = pos_obj.data;
				type = pos_obj.type;
				pos_obj = null;
				classes.Remove();
				break;
			}
			pos_obj = (Data) classes.Next();
		}
		return obj;
	}

	/**
	 * Like Remove(char[]), but type_in must also match before the entry is removed.
	 */
	public Object Remove(char name[], int type_in) {
		int len = G.len(name);
		String name_in = new String(name, 0, len);
		int id = G.Id_Tag(name_in);
		Object obj = null;
		type = 0;
		classes.Null_Node();
		pos_obj = (Data) classes.Search(id);
		while (pos_obj != null && pos_obj.Id == id) {
			if (pos_obj.type == type_in && pos_obj.name_size == len && name_in.equals(pos_obj.name)) {
				obj = pos_obj.data;
				type = pos_obj.type;
				pos_obj = null;
				classes.Remove();
				break;
			}
			pos_obj = (Data) classes.Next();
		}
		return obj;
	}

	/**
	 * String form of Remove(char[], int).
	 */
	public Object Remove(String name, int type_in) {
		int id = G.Id_Tag(name);
		Object obj = null;
		type = 0;
		classes.Null_Node();
		pos_obj = (Data) classes.Search(id);
		int len = G.len(name);
		while (pos_obj != null && pos_obj.Id == id) {
			if (pos_obj.type == type_in && pos_obj.name_size == len && name.equals(pos_obj.name)) {
				obj = pos_obj.data;
				type = pos_obj.type;
				pos_obj = null;
				classes.Remove();
				break;
			}
			pos_obj = (Data) classes.Next();
		}
		return obj;
	}

	/**
	 * Unlike Find(int, int), this method runs the backward Prev walk whatever multy is. Null_Node
	 * is called only when the wanted Id is below the current entry's Id. Search and a forward scan
	 * then check type, name_size and name.
	 */
	public Object Find(char name[], int type_in) {
		int len = G.len(name);
		String name_in = new String(name, 0, len);
		int id = G.Id_Tag(name_in);
		pos_obj = (Data) classes.Item();
		if (pos_obj != null) {
			if (id < pos_obj.Id) {
				classes.Null_Node();
			}
			while (pos_obj != null && pos_obj.Id == id) {
				pos_obj = (Data) classes.Prev();
			}
		}
		for (Data data = (Data) classes.Search(id); data != null
				&& data.Id == id; data = (Data) classes.Next()) {
			if (data.type == type_in && data.name_size == len
					&& name_in.equals(data.name)) {
				pos_obj = data;
				type = pos_obj.type;
				return data.data;
			}
		}

		type = 0;
		return null;
	}

	/**
	 * String form of Find(char[], int). Mismatches are skipped with continue, and the first full
	 * match is returned.
	 */
	public Object Find(String name, int type_in) {
		int id = G.Id_Tag(name);
		pos_obj = (Data) classes.Item();
		if (pos_obj != null) {
			if (id < pos_obj.Id) {
				classes.Null_Node();
			}
			while (pos_obj != null && pos_obj.Id == id) {
				pos_obj = (Data) classes.Prev();
			}
		}
		Data data = (Data) classes.Search(id);
		int len = G.len(name);
		for (; data != null
				&& data.Id == id; data = (Data) classes.Next()) {
			if (data.type != type_in || data.name_size != len
					|| !name.equals(data.name)) {
				continue;
			}
			pos_obj = data;
			type = pos_obj.type;
			return data.data;
		}

		type = 0;
		return null;
	}

	/**
	 * Same search as Find(char[], int), but it returns the Data entry instead of its payload.
	 */
	public Data Find_Data(char name[], int type_in) {
		int len = G.len(name);
		String name_in = new String(name, 0, len);
		int id = G.Id_Tag(name_in);
		pos_obj = (Data) classes.Item();
		if (pos_obj != null) {
			if (id < pos_obj.Id) {
				classes.Null_Node();
			}
			while (pos_obj != null && pos_obj.Id == id) {
				pos_obj = (Data) classes.Prev();
			}
		}
		for (Data data = (Data) classes.Search(id); data != null
				&& data.Id == id; data = (Data) classes.Next()) {
			if (data.type == type_in && data.name_size == len
					&& name_in.equals(data.name)) {
				pos_obj = data;
				type = pos_obj.type;
				return data;
			}
		}
		type = 0;
		return null;
	}

	/**
	 * String form of Find_Data(char[], int).
	 */
	public Data Find_Data(String name, int type_in) {
		int id = G.Id_Tag(name);
		pos_obj = (Data) classes.Item();
		if (pos_obj != null) {
			if (id < pos_obj.Id) {
				classes.Null_Node();
			}
			while (pos_obj != null && pos_obj.Id == id) {
				pos_obj = (Data) classes.Prev();
			}
		}
		Data data = (Data) classes.Search(id);
		int len = G.len(name);
		for (; data != null
				&& data.Id == id; data = (Data) classes.Next()) {
			if (data.type == type_in && data.name_size == len
					&& name.equals(data.name)) {
				pos_obj = data;
				type = pos_obj.type;
				return data;
			}
		}

		type = 0;
		return null;
	}

	/**
	 * Name-only lookup that ignores type, so the first entry in the run with a matching name is
	 * returned.
	 */
	public Object Find(char name[]) {
		int len = G.len(name);
		String name_in = new String(name, 0, len);
		int id = G.Id_Tag(name_in);
		pos_obj = (Data) classes.Item();
		if (pos_obj != null) {
			if (id < pos_obj.Id) {
				classes.Null_Node();
			}
			while (pos_obj != null && pos_obj.Id == id) {
				pos_obj = (Data) classes.Prev();
			}
		}
		for (Data data = (Data) classes.Search(id); data != null
				&& data.Id == id; data = (Data) classes.Next()) {
			if (data.name_size == len && name_in.equals(data.name)) {
				pos_obj = data;
				type = pos_obj.type;
				return data.data;
			}
		}

		type = 0;
		return null;
	}

	/**
	 * String form of Find(char[]).
	 */
	public Object Find(String name) {
		int id = G.Id_Tag(name);
		pos_obj = (Data) classes.Item();
		if (pos_obj != null) {
			if (id < pos_obj.Id) {
				classes.Null_Node();
			}
			while (pos_obj != null && pos_obj.Id == id) {
				pos_obj = (Data) classes.Prev();
			}
		}
		Data data = (Data) classes.Search(id);
		int len = G.len(name);
		for (; data != null
				&& data.Id == id; data = (Data) classes.Next()) {
			if (data.name_size != len || !name.equals(data.name)) {
				continue;
			}
			pos_obj = data;
			type = pos_obj.type;
			return data.data;
		}

		type = 0;
		return null;
	}

	/**
	 * Same search as Find(char[]), but it returns the Data entry itself.
	 */
	public Data Find_Data(char name[]) {
		int len = G.len(name);
		String name_in = new String(name, 0, len);
		int id = G.Id_Tag(name_in);
		pos_obj = (Data) classes.Item();
		if (pos_obj != null) {
			if (id < pos_obj.Id) {
				classes.Null_Node();
			}
			while (pos_obj != null && pos_obj.Id == id) {
				pos_obj = (Data) classes.Prev();
			}
		}
		for (Data data = (Data) classes.Search(id); data != null
				&& data.Id == id; data = (Data) classes.Next()) {
			if (data.name_size == len && name_in.equals(data.name)) {
				pos_obj = data;
				type = pos_obj.type;
				return data;
			}
		}
		type = 0;
		return null;
	}

	/**
	 * String form of Find_Data(char[]).
	 */
	public Data Find_Data(String name) {
		int id = G.Id_Tag(name);
		pos_obj = (Data) classes.Item();
		if (pos_obj != null) {
			if (id < pos_obj.Id) {
				classes.Null_Node();
			}
			while (pos_obj != null && pos_obj.Id == id) {
				pos_obj = (Data) classes.Prev();
			}
		}
		Data data = (Data) classes.Search(id);
		int len = G.len(name);
		for (; data != null
				&& data.Id == id; data = (Data) classes.Next()) {
			if (data.name_size != len || !name.equals(data.name)) {
				continue;
			}
			pos_obj = data;
			type = pos_obj.type;
			return data;
		}

		type = 0;
		return null;
	}

	/**
	 * Reports the type recorded by the last lookup, removal or step; the Add methods do not update
	 * it.
	 */
	public int Type() {
		return type;
	}

	/**
	 * Empties classes through its Delete and always returns true. pos_obj is null when the loop
	 * ends.
	 */
	public boolean Delete() {
		classes.Null_Node();
		for (pos_obj = (Data) classes.First(); pos_obj != null; pos_obj = (Data) classes
				.Next()) {
			pos_obj = null;
		}

		classes.Delete();
		return true;
	}
}
