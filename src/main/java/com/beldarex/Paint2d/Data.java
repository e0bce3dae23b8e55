package com.beldarex.Paint2d;

/**
 * An entry of Data_Set: an object with an id, a type and, for named entries, its name.
 */
class Data
{
    public int Id;
    public int type;
    public Object data;
    public String name;
    public int name_size;

    public Data(int id, Object obj, int type)
    {
        Id = id;
        data = obj;
        this.type = type;
    }

    public Data(String name, Object obj, int type)
    {
        this.name = name;
        name_size = G.len(name);
        Id = G.Id_Tag(name);
        data = obj;
        this.type = type;
    }
}
