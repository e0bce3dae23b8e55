/*
 * Unit tests, run with no Android test runner, for the engine's containers and helpers: Data_Set
 * ordering and lookup by id, type and name; Variables lookup; Node cursor moves; the colour and
 * number conversions in G; Ratio; in-place Text edits; Text_File line reading; and Timer counting.
 * Each test builds its own objects and shares no state with the others, so they can run in any
 * order.
 */
package com.beldarex.Paint2d;

import static org.junit.Assert.*;

import java.io.File;
import org.junit.Test;

public class DataCoreTest
{
    // "aaaab" and "baaaa" share one G.Id_Tag.
    static final String A = "aaaab", B = "baaaa";

    @Test public void dataSetKeepsIdOrderAndFindsByIdTypeAndName()
    {
        Data_Set set = new Data_Set();
        // The ids go in out of order on purpose; the walk below expects them back in ascending
        // order, 2, 5, 9, 12.
        for(int id : new int[]{9, 2, 12, 5}) set.Add(id, "v" + id, 1);
        StringBuilder order = new StringBuilder();
        for(Object o = set.First(); o != null; o = set.Next()) order.append(o).append(' ');
        assertEquals("v2 v5 v9 v12 ", order.toString());

        set.Add(5, "five-type2", 2);
        // Adding an id and type that are already present must hand back the entry already stored,
        // not a second one.
        assertSame(set.Find_Data(5, 1), set.Add(5, "ignored", 1));
        assertEquals("five-type2", set.Find(5, 2));
        // Type is read straight after Find(5, 2), so the test expects the type of the entry that
        // lookup reached.
        assertEquals(2, set.Type());
        assertNull(set.Find(5, 3));
        // With no type given, Remove takes the type-1 entry for id 5 first and leaves the type-2
        // entry to be found.
        assertEquals("v5", set.Remove(5));
        assertEquals("five-type2", set.Find(5));
        assertEquals("five-type2", set.Remove(5, 2));
        assertNull(set.Find(5));

        // The two names share a tag, so these lookups only pass if Find and Remove compare the
        // whole name, for both String and char[] keys.
        assertEquals(G.Id_Tag(A), G.Id_Tag(B));
        set.Add(A, "a", 0);
        set.Add(B.toCharArray(), "b", 0);
        assertEquals("a", set.Find(A));
        assertEquals("b", set.Find(B.toCharArray()));
        assertEquals("b", set.Remove(B));
        assertNull(set.Find(B));
        assertEquals("a", set.Find(A));

        // The flag lets one id be stored more than once: both adds for id 3 count toward Size 3,
        // and First still gives the lowest id, 1.
        Data_Set multy = new Data_Set(true);
        multy.Add(3, "x", 1);
        multy.Add(3, "y", 1);
        multy.Add(1, "z", 1);
        assertEquals("z", multy.First());
        assertEquals(3, multy.classes.Size());
        assertFalse(multy.Is_Empty());
        Data_Set ids = new Data_Set(true);     // a repeated id goes after its run
        for(Object[] e : new Object[][]{{2, "a"}, {6, "b"}, {11, "c"}, {6, "b2"}, {8, "d"}}) ids.Add((Integer) e[0], e[1]);
        order.setLength(0);
        for(Object o = ids.First(); o != null; o = ids.Next()) order.append(o).append(' ');
        // Trace: ids 2, 6, 11 go in, then a second 6 lands after the first 6 and before 11, and 8
        // lands between them, giving a b b2 d c.
        assertEquals("a b b2 d c ", order.toString());
        multy.Delete();
        assertTrue(multy.Is_Empty());
    }

    @Test public void variablesFindEveryNameWhateverTheCursor()
    {
        Variables vars = new Variables();
        String[] names = {"undo_at", "amount", A, "mouse_color", B, "sfx_prev", "new_x", "new_y"};
        for(int a = 0; a < names.length; a ++) vars.Add(names[a], a);
        // Add of a name that already exists returns the Variable already stored.
        assertSame(vars.Find(A), vars.Add(A));
        // Each value equals its index, and walking the names backwards twice starts each lookup
        // from a different cursor place.
        for(int round = 0; round < 2; round ++)
            for(int a = names.length - 1; a >= 0; a --) assertEquals(a, vars.Find(names[a]).data);
        assertEquals(4, vars.Find(B.toCharArray()).data);
        assertNull(vars.Find("missing"));
        assertEquals(1, vars.Find("amount").data);
        // Removing A must leave B, which shares its tag, still found with its own value 4.
        assertTrue(vars.Remove(A));
        assertNull(vars.Find(A));
        assertEquals(4, vars.Find(B).data);
        // The underlying set must stay sorted by Id, so each Id is at least the one before it.
        int prev = Integer.MIN_VALUE;
        for(Variable v = (Variable) vars.vars.First(); v != null; v = (Variable) vars.vars.Next()){
            assertTrue(v.Id >= prev);
            prev = v.Id;
        }
    }

    @Test public void nodeCursorRules()
    {
        Node node = new Node();
        node.Add("a", 1, 1);
        node.Add("b", 2, 1);
        node.Add("c", 2, 1);
        node.Null_Node();
        assertEquals("b", node.Search(2));
        assertEquals("c", node.Search(2));     // scans on from after the current entry
        assertNull(node.Search(2));            // a miss leaves no current entry...
        assertEquals("b", node.Search(2));     // ...so the next search starts at the head
        // After the search, the current entry is "b", at index 1.
        assertEquals(1, node.At());
        node.First();
        // Prev from the first entry leaves no current entry, and At reports that as -1.
        assertNull(node.Prev());
        assertEquals(-1, node.At());
        assertEquals("a", node.Next());
        // Add_Prev puts "x" before "b", and the cursor is still at index 1.
        node.Set(1);
        node.Add_Prev("x", 2, 1);
        assertEquals(1, node.At());
        // Removing "x" leaves "a" as the current entry, and "b" returns to index 1.
        node.Remove();
        assertEquals("a", node.Item());
        assertEquals("b", node.Set(1));
        assertEquals(3, node.Size());
        node.Delete();
        assertEquals(0, node.Size());
        assertNull(node.First());
    }

    @Test public void colourAndNumberConversions()
    {
        // The components run from 0 to 31 and are shifted up three bits, so 31 gives 0xF8.
        assertEquals(0xFFF8F8F8, G.RGB_2d(31, 31, 31));
        assertEquals(0xFFF80000, G.RGB_2d(31, 0, 0));
        // Red and blue trade places: 0xF8 moves to the top byte and 0x08 to the bottom.
        assertEquals(0xFFF80008, G.RGB_BGR(0xFF0800F8));
        COLOR c = new COLOR();
        c.red = 31; c.green = 2; c.blue = 32;
        int col = G.RGB_COLOR(c);
        // Red lands in the low byte as 0xF8 and green as 0x10; a blue of 32, one past the range,
        // comes back as 0.
        assertEquals(0xFF0010F8, col);
        assertEquals(31, G.Get_Red(col));
        assertEquals(2, G.Get_Green(col));
        assertEquals(0, G.Get_Blue(col));
        assertEquals(778332530, G.Id_Tag(".dir"));

        char[] s = new char[10];
        // itoa writes the sign and digits, and then a zero terminator at index 3.
        G.itoa(-42, s);
        assertEquals("-42", new String(s, 0, G.len(s)));
        assertEquals(0, s[3]);
        // Parsing stops at the x; with a length of 0, nothing is read and the result is 0.
        assertEquals(640, G.atoi("640x".toCharArray(), 4));
        assertEquals(0, G.atoi("640".toCharArray(), 0));
        assertEquals(3, G.len("abc".toCharArray()));
        // The test expects 12, not the exact distance of about 10.77.
        assertEquals(12, G.Fast_Distance(-10, 4));

        Ratio r = new Ratio();
        // A 0 by 0 ratio gives a width of 0.
        r.Create(0, 0);
        assertEquals(0, r.Get_Width(400));
        r.Create(640, 480);
        // Worked: 400 * 480 / 640 = 300.
        assertEquals(300, r.Get_Height(400));
    }

    @Test public void textEditsInPlace()
    {
        Text t = new Text();
        t.Create(4);
        char[] shared = t.data;
        t.Set_Text("640");
        // The text "640" becomes "64", and the adds then fill all four slots; the '9' is dropped
        // because the array is full.
        t.Erase(1);
        t.Add_Char('5');
        t.Add_Char('7');
        t.Add_Char('9');
        // The edits must keep the same array, because Text_Boxes keep a reference to it.
        assertSame(shared, t.data);
        assertEquals("6457", t.String());
        // Only the first four characters fit in the array.
        t.Set_Text("12345678".toCharArray());
        assertEquals("1234", t.String());
        t.Set_Text("ab");
        // The terminator follows "ab" because the array still has room.
        assertEquals(0, t.data[2]);
        t.Add_Text(".bmp");
        // Only ".b" fits after "ab" in four slots.
        assertEquals("ab.b", t.String());
    }

    @Test public void textFileWritesAndReadsLines() throws Exception
    {
        File f = File.createTempFile("paint2d", ".txt");
        Text_File out = new Text_File(f.getPath(), Text_File.WRITE);
        out.write.write("first\nsecond\n");
        assertTrue(out.Close());
        Text_File in = new Text_File();
        assertTrue(in.Open(f.getPath(), Text_File.READ));
        // 13 is "first\n" plus "second\n", 6 + 7 bytes, and it is the same whether the file is
        // opened by Open or by the constructor.
        assertEquals(13, in.Size());
        assertEquals(13, new Text_File(f.getPath(), Text_File.READ).Size());
        assertEquals("first", in.Read_Line_String());
        assertArrayEquals("second".toCharArray(), in.Read_Line());
        // Reading past the last line gives null and sets error.
        assertNull(in.Read_Line_String());
        assertTrue(in.error);
        in.Close();
        f.delete();
    }

    @Test public void timerCountsCallsPerWindow() throws Exception
    {
        Timer t = new Timer();
        t.Start();
        Thread.sleep(30);
        t.Stop();                              // leaves the elapsed ms in time
        t.Start();
        for(int a = 0; a < 4; a ++) t.Count(150);
        Thread.sleep(160);
        // The call made after the 160 ms sleep is expected to report the four calls made in the
        // window that has just ended.
        assertEquals(4, t.Count(150));
    }
}
