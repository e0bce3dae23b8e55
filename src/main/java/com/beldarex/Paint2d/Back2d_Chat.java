/*
 * Plays a list of Speech entries one at a time in a single Text_Box. Add stores an entry and
 * Update, called once per tick, drives it: it waits on_delay ticks, builds and shows the box, then
 * waits for a press, a scroll result or off_delay ticks as the entry's info_type flags say before
 * moving to the next node. Draw repositions the box on its attached sprite and paints it. Create
 * must come before Update or Start, because they use the box it allocates; the STOP state ends
 * playback until Start.
 */
package com.beldarex.Paint2d;

public class Back2d_Chat {
/**********************************************
 *
 * variables
 *
 **********************************************
 */
private int timer,delay;
public int state;
private boolean visible;

private Node node;
private Speech words;
private Text_Box Speaker_box;

/**********************************************
 *
 * constants
 *
 **********************************************
 */
public static final int START = 0;
/**
 * PRESSED, STOP, SCROLL and SKIP are bits tested in a Speech's info_type; PRESSED is also the
 * input value Update treats as a press, and STOP is the halted state.
 */
public static final int PRESSED = 1;
public static final int STOP = 2;
public static final int SCROLL = 4;
public static final int SKIP = 8;
/**
 * These sit in the 0x0f00 part of info_type, the only part passed on to Text_Box.Set_Text.
 */
public static final int BOX_SCROLL_LETTER = 256;
public static final int BOX_SCROLL_WORD = 512;
public static final int NO_SCROLL = 0x00;

public int At(){return node.At();}
public int X_pos(){return Speaker_box.X_pos;}
public int Y_pos(){return Speaker_box.Y_pos;}
public int Width(){return Speaker_box.width;}
public int Height(){return Speaker_box.height;}
public boolean Visible(){return visible;}
public Speech Item(){return (Speech) node.Item();}
public boolean Start(){
  if(words == null) return false;
  // Shows the box at once only if the entry's on_delay has already elapsed; either way state
  // returns to START, so a stopped chat resumes.
  if((visible == false) && (timer >= words.on_delay)){
    Speaker_box.Set_Text(words.text,(words.info_type & 0x0f00) | PRESSED);
    Speaker_box.Create(words.x,words.y,words.width,words.height);
    Speaker_box.delay = words.info_data;
    if(words.attach != null){Speaker_box.X_pos = words.attach.X_pos + words.x;
                             Speaker_box.Y_pos = words.attach.Y_pos + words.y;}
    visible = true;
    delay = 0;}
  state = START;
  return true;
}
public void Stop(){state = STOP;}

/**********************************************
 *
 * class
 *
 **********************************************
 */
public Back2d_Chat()
{
   node = new Node();
}
/**********************************************
 *
 * Create
 *
 **********************************************
 */
public boolean Create(Back2d_Font font)
{
  if(words != null) Delete();

  Speaker_box = new Text_Box();
  Speaker_box.Set_Font(font);

  timer = 0;
  visible = false;
  delay = 0;

  return true;
}
/**********************************************
 *
 * Delete
 *
 **********************************************
 */
public boolean Delete(){


  // The loop ends with words null, so Update and Draw return early until Set_At or Add picks an
  // entry; the box is dropped too, so Create is needed before reuse.
  for(words = (Speech) node.First();words != null;words = (Speech) node.Next())
  {
    words.text = null;
    words = null;
  }

  node.Delete();

  if(Speaker_box != null){Speaker_box = null;}

  visible = false;
  delay = 0;
  timer = 0;

  return true;
}
/**********************************************
 *
 * Draw
 *
 **********************************************
 */
public boolean Draw()
{
   if(state == STOP)
      return false;

   if(words == null)
      return false;

   if(visible){
     if(words.attach != null){
       Speaker_box.X_pos = words.attach.X_pos + words.x;
       Speaker_box.Y_pos = words.attach.Y_pos + words.y;
     }

      Speaker_box.Draw();
   }

   return true;
}

/**********************************************
 *
 * set item
 *
 **********************************************
 */

public Speech Set_At(int pos)
{
   // Positions at or beyond Size() return null and change nothing; otherwise the counters are
   // cleared so the new entry's on_delay is counted afresh.
   if(pos >= node.Size()) return null;
   words = (Speech) node.Set(pos);

   delay = 0;
   timer = 0;
   visible = false;

   return words;


}
/**********************************************
 *
 * add item
 *
 **********************************************
 */
public Speech Add(String text,int x_pos,int y_pos,int width,int height,int on_delay,int off_delay,int info_type,int info_data,Sprite attach)
{
    Speech add_text = new Speech();

    add_text.text = text.toCharArray();
    add_text.x = x_pos; add_text.y = y_pos;
    add_text.width = width; add_text.height = height;
    add_text.on_delay = on_delay; add_text.off_delay = off_delay;
    add_text.attach = attach;
    add_text.info_type = info_type; add_text.info_data = info_data;


   node.Null_Node();
   node.Add(add_text,0,1);
   // The current entry is re-read with node.First() after every add.
   words = (Speech) node.First();

   return add_text;


}
/**********************************************
 *
 * add item
 *
 **********************************************
 */
public Speech Add(char[] text,int x_pos,int y_pos,int width,int height,int on_delay,int off_delay,int info_type,int info_data,Sprite attach)
{
    Speech add_text = new Speech();

    add_text.text = text;
    add_text.x = x_pos; add_text.y = y_pos;
    add_text.width = width; add_text.height = height;
    add_text.on_delay = on_delay; add_text.off_delay = off_delay;
    add_text.attach = attach;
    add_text.info_type = info_type; add_text.info_data = info_data;


   node.Null_Node();
   node.Add(add_text,0,1);
   words = (Speech) node.First();

   return add_text;


}
/**********************************************
 *
 * Update
 *
 **********************************************
 */
public int Update(int input)
{
   // Returns -1 with no entry or when stopped, 0 on the call that moves to the next entry, and 1
   // otherwise.
   int error;

   if(words == null)
      return -1;
   if(state == STOP)
      return -1;

   if(visible == false){
      // Example: with on_delay 2, the first two calls only count timer (0, 1), and the third call
      // builds and shows the box; an on_delay of 0 shows it on the first call.
      if(timer >= words.on_delay){
        Speaker_box.Set_Text(words.text,(words.info_type & 0x0f00) | PRESSED);
        Speaker_box.Create(words.x,words.y,words.width,words.height);
        Speaker_box.delay = words.info_data;
        if(words.attach != null){Speaker_box.X_pos = words.attach.X_pos + words.x;
                                 Speaker_box.Y_pos = words.attach.Y_pos + words.y;}

        visible = true;
        delay = 0;}
     timer++;}

   else if((words.info_type & (PRESSED | SCROLL)) == PRESSED){
      if(input == PRESSED)
      {
         error = Speaker_box.Scroll(0);

         if(error == 0){
            // Advancing follows the same order everywhere: a STOP flag halts after this entry, a
            // null next node halts, and timer and visible are reset so the next entry waits its
            // own on_delay.
            if((words.info_type & STOP) == STOP)
               state = STOP;

            words = (Speech) node.Next();

            if(words == null)
               state = STOP;

            timer = 0;
            visible = false;

            return 0;
        }
         //if error equal to -1 then wait until scroll bar,and text scroll past one another
         else if(error == -1){
             if((words.info_type & SKIP) == SKIP)
              if(Speaker_box.Scroll(0) == 0){
                if((words.info_type & STOP) == STOP)
                  state = STOP;

                words = (Speech) node.Next();

                if(words == null)
                  state = STOP;

                timer = 0;
                visible = false;

                return 0;
              }

        }

         delay = 0;
      }
   }

   else{


      delay++;

         // delay counts visible ticks; with off_delay 60, the entry ends on the 61st, or earlier
         // on a press if its PRESSED bit is set.
         if((delay > words.off_delay) || ((input == PRESSED) && ((words.info_type & PRESSED) == PRESSED))){
            if((words.info_type & SCROLL) != SCROLL){

               if((words.info_type & STOP) == STOP)
                  state = STOP;

               words = (Speech) node.Next();

               if(words == null)
                  state = STOP;

               timer = 0;
               visible = false;

               return 0;}
            else{
               error = Speaker_box.Scroll(0);

               if(error == 0){

                  if((words.info_type & STOP) == STOP)
                     state = STOP;

                  words = (Speech) node.Next();

                  if(words == null)
                     state = STOP;

                  timer = 0;
                  visible = false;

                  return 0;}

               else if(error == -1){
                 if((words.info_type & SKIP) == SKIP){

                    error = Speaker_box.Scroll(0);

                    if(error == 0){

                       if((words.info_type & STOP) == STOP)
                        state = STOP;

                       words = (Speech) node.Next();

                       if(words == null)
                        state = STOP;

                       timer = 0;
                       visible = false;
                       delay = 0;

                       return 0;}
                  }


               }
               // A scroll result of 1 restarts the off_delay count, so the entry stays up another
               // full off_delay.
               if(error == 1)
                  delay = 0;
}
         }

   }

   return 1;
}
}
