package com.beldarex.Paint2d;

/**
 * A list with a cursor. Each entry keeps the id it was added with, and Search compares against
 * that. The list does not sort: callers keep their own order. With no current entry, Search and
 * Next start from the head.
 */
public class Node
{
    private class Link
    {
        Object obj;
        int id;
        Link prev, next;
    }

    private Link head, tail, cur;
    private int size;

    public void Null_Node(){cur = null;}

    /**
     * Scans forward from after the current entry. A miss leaves no current entry.
     */
    public Object Search(int id)
    {
        Link l = (cur == null) ? head : cur.next;
        while(l != null && l.id != id){
            l = l.next;
        }
        cur = l;
        return Item();
    }

    public Object First(){cur = head; return Item();}

    public Object Next(){cur = (cur == null) ? head : cur.next; return Item();}

    /**
     * From the first entry this leaves no current entry.
     */
    public Object Prev(){if(cur != null) cur = cur.prev; return Item();}

    public Object Item(){return cur == null ? null : cur.obj;}

    /**
     * Appends at the tail, which becomes the current entry.
     */
    public boolean Add(Object obj, int id, int n)
    {
        Link l = new Link();
        l.obj = obj;
        l.id = id;
        l.prev = tail;
        if(tail == null) head = l; else tail.next = l;
        tail = l;
        cur = l;
        size ++;
        return true;
    }

    /**
     * Inserts before the current entry, or appends when there is none.
     */
    public boolean Add_Prev(Object obj, int id, int n)
    {
        if(cur == null) return Add(obj, id, n);
        Link l = new Link();
        l.obj = obj;
        l.id = id;
        l.next = cur;
        l.prev = cur.prev;
        if(cur.prev == null) head = l; else cur.prev.next = l;
        cur.prev = l;
        cur = l;
        size ++;
        return true;
    }

    /**
     * Removes the current entry. The cursor goes to the previous entry, or none.
     */
    public boolean Remove()
    {
        if(cur == null) return false;
        if(cur.prev == null) head = cur.next; else cur.prev.next = cur.next;
        if(cur.next == null) tail = cur.prev; else cur.next.prev = cur.prev;
        cur = cur.prev;
        size --;
        return true;
    }

    public boolean Delete(){head = tail = cur = null; size = 0; return true;}

    public int Size(){return size;}

    /**
     * Makes the 0-based entry pos current.
     */
    public Object Set(int pos)
    {
        cur = head;
        for(int a = 0; a < pos && cur != null; a ++){
            cur = cur.next;
        }
        return Item();
    }

    /**
     * The 0-based index of the current entry, or -1 when there is none.
     */
    public int At()
    {
        int a = 0;
        if(cur == null) return -1;
        for(Link l = head; l != cur; l = l.next){
            a ++;
        }
        return a;
    }
}
