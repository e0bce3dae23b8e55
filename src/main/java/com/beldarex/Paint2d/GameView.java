/*
 * Runs a touch-driven 2D paint program on an Android SurfaceView. The constructor fixes a small
 * logical screen size and builds the sprites, fonts, widgets and named variables through G_Init,
 * and the surface callbacks start and stop the back2d object. Each frame, G_Main reads the fingers
 * and the latest key, then runs one pair of methods chosen by mode: Operations or Operations_Prev
 * with DrawScreen for painting, or an opps/draw pair for the new-image, resize, help and load/save
 * screens. Tools, selections and effects all work on the image sprite bmp, with the selection held
 * in clip, through draw and sfx Lock/UnLock pairs, and Undo_Add saves bmp into a ring of ten files
 * before most changes. The methods talk through shared fields such as mode, prev_mode, pen_type
 * and clip_used and through the vars table, usually by setting a value that the next frame acts
 * on.
 */
package com.beldarex.Paint2d;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class GameView extends SurfaceView implements SurfaceHolder.Callback
{
    /**
     * Several constant families share this list and reuse numbers, because each family is matched
     * in its own switch or test: mode values, pen types, and effect codes for Menu_Opps and
     * Sfx_Type. So LINES and GRAY_SCALE are both 200, and CIRCLE_FILL and COLOR_FLOOD are both
     * 204. A new constant only has to differ from the other labels of the switch it joins, since
     * Java rejects duplicate case labels.
     */
    public static final int BLEND_WITH_COLOR = 120;
    public static final int BLUR = 116;
    public static final int BRIGHTNESS_DEC = 208;
    public static final int BRIGHTNESS_DEC_BIT = 218;
    public static final int BRIGHTNESS_INC = 207;
    public static final int BRIGHTNESS_INC_BIT = 217;
    /**
     * In MANIP mode pen_type 1, SELECTED, stands for a placed clip being dragged, not the brush.
     */
    public static final int BRUSH = 1;
    public static final int CHECKER = 114;
    public static final int CIRCLE = 203;
    public static final int CIRCLE_FILL = 204;
    public static final int COLOR_FLOOD = 204;
    public static final int COLOR_INVERT = 206;
    public static final int COLOR_REMOVE = 205;
    public static final int COLOR_SCALE = 201;
    public static final int COLOR_SWAP = 203;
    public static final int CROP = 4;
    public static final int DOUBLE = 108;
    public static final int EDGE_OUTLINE = 225;
    public static final int FLIP_X = 106;
    public static final int FLIP_Y = 107;
    public static final int FLOOD_FILL = 3;
    public static final int GET_COLOR = 5;
    public static final int GRAY_SCALE = 200;
    public static final int HALF = 109;
    public static final int HALF_CIRCLE = 209;
    public static final int HALF_CIRCLE_FILL = 210;
    public static final int HELP = 113;
    public static final int INCREASE_HUE = 222;
    public static final int INCREASE_SHADOW = 221;
    public static final int INTENSIFY_COLOR = 219;
    /**
     * Pen types from LINES up collect several points. Menu_Opps sizes the point stack as pen_type
     * / 100, so 200 to 214 take two points (start and end, or centre and rim), TRIANGLE 307 takes
     * three and QUAD 400 takes four. Tools below LINES use one point.
     */
    public static final int LINES = 200;
    public static final int LOAD = 101;
    /**
     * As mode values, PAINT, MANIP and MOVE are below SELECT and run the painting screen in
     * G_Main. LOAD, SAVE, NEW, RESIZE and HELP are above it and are full-screen dialogs that the
     * back key leaves for prev_mode.
     */
    public static final int MANIP = 1;
    public static final int MIP = 117;
    public static final int MIX_WITH_COLOR = 119;
    public static final int MOVE = 99;
    public static final int NEW = 104;
    public static final int OUTLINE = 118;
    public static final int OVAL = 205;
    public static final int OVAL_FILL = 206;
    public static final int PAINT = 0;
    public static final int PASTE = 3;
    public static final int PEN = 0;
    public static final int PENCILIZE = 216;
    public static final int PIXELATE = 210;
    public static final int QUAD = 400;
    public static final int QUIT = 103;
    public static final int REAL = 211;
    public static final int REAL_FILL = 212;
    public static final int RESIZE = 105;
    public static final int RGB_ROTATE = 202;
    public static final int ROTATE_180 = 111;
    public static final int ROTATE_270 = 112;
    public static final int ROTATE_90 = 110;
    public static final int ROTATE_NORMAL = 220;
    public static final int SAVE = 102;
    /**
     * SCREEN_BUTTONS and TWO_FINGERS are the item numbers of the Touch submenu, which Menu_Opps
     * turns into mouse_on 1 or 0.
     */
    public static final int SCREEN_BUTTONS = 8;
    /**
     * Also a dividing value: Operations treats pen types below it as single-point tools (including
     * GET_COLOR, SET_COLOR and SELECTED) and those at or above it as point-collecting, and G_Main
     * treats modes at or above it as dialogs.
     */
    public static final int SELECT = 100;
    public static final int SELECTED = 1;
    public static final int SELECT_ALL = 2;
    public static final int SET_COLOR = 6;
    public static final int SHARPEN = 209;
    public static final int SILHOUETTE = 121;
    public static final int SPRAY = 2;
    public static final int SQUARE = 201;
    public static final int SQUARE_FILL = 202;
    public static final int STAR = 213;
    public static final int STAR_FILL = 214;
    public static final int STREAK_HORZ = 215;
    public static final int STREAK_VERT = 214;
    public static final int STRIPE_HORZ = 212;
    public static final int STRIPE_VERT = 211;
    public static final int TINGE_COLOR = 223;
    /**
     * 307 / 100 gives the three corners Menu_Opps allocates for a triangle, and QUAD's 400 gives
     * four.
     */
    public static final int TRIANGLE = 307;
    public static final int TRIANGLE_FILL = 308;
    public static final int TWO_FINGERS = 7;
    public static final int UNDO = 115;
    public static final int WASH_COLOR = 224;

    /**
     * These give the logical frame size in pixels, not the display's. The constructor overwrites
     * both, and surfaceCreated fixes the surface buffer to this size, which the system then scales
     * to the view. Most layout is computed from them; for example, the canvas is SCREEN_X - 66
     * wide.
     */
    public int SCREEN_X = 640;
    public int SCREEN_Y = 480;

    /**
     * G_Init registers both fonts with this link, and surfaceCreated hands it to back2d through
     * Connect.
     */
    public Canvas_Link canvas_link = new Canvas_Link();

    /**
     * finger receives every touch event from onTouchEvent and input every key event from
     * dispatchKeyEvent. The frame methods read them back as pointers and one key per frame.
     */
    private Back2d_Mouse finger = new Back2d_Mouse();
    private Back2d_Key input = new Back2d_Key();

    /**
     * mouse is pointer 0, the master finger. mouse_click is pointer 1, the second finger, whose
     * tap adds points and whose flick cancels. Both are re-read at the start of each frame method.
     */
    private Pointer mouse, mouse_click;
    /**
     * The key for this frame from input.Key_Press(). A value above zero is handled, with '\b'
     * erasing and '\r' confirming in every text or number field.
     */
    private char key;

    private Random rand = new Random(System.currentTimeMillis());

    private boolean exit = false;

    /**
     * Reused buffer that G.itoa fills before each text.Write of a number.
     */
    private char[] str = new char[10];

    private Back2d_Font text = new Back2d_Font();
    private Back2d_Font large_text = new Back2d_Font();

    private Sprite_Maker sm = new Sprite_Maker();

    /**
     * The cursor is drawn around the finger, with its centre 31 pixels in from its top-left
     * corner. The painting code tests the canvas at curs.X_pos + 31 rather than at the finger, so
     * with screen buttons the point placed is the one under the cursor.
     */
    private Sprite curs = new Sprite();

    /**
     * bmp is the image being edited and clip holds a selection or pasted copy. prev is scratch
     * space for the load thumbnail, the save thumbnail and the resize result. G_Shut deletes bmp,
     * prev and clip through sm.
     */
    private Sprite bmp = new Sprite();
    private Sprite clip = new Sprite();
    private Sprite prev = new Sprite();
    private Sprite icons = new Sprite();
    private Sprite hand = new Sprite();
    /**
     * The animated figure drawn beside the tutorial text. G_Warn and Help_Draw advance it on every
     * fourth tick.
     */
    private Sprite bat = new Sprite();
    private Sprite tick_sprite = new Sprite();
    private Sprite cross_sprite = new Sprite();

    private Drawer draw = new Drawer();

    private Sfx sfx = new Sfx();

    private File_Manager fm = new File_Manager();
    private Disk disk = new Disk();

    private Menu menu = new Menu();

    private Back2d_Canvas canvas2d = new Back2d_Canvas();
    private Button color_button = new Button();
    private Scroll_Bar x_bar = new Scroll_Bar();
    private Scroll_Bar y_bar = new Scroll_Bar();

    private Scroll_Bar file_bar = new Scroll_Bar();
    private Scroll_Item file_list = new Scroll_Item();

    private Text_Button cancel = new Text_Button();
    private Text_Button load_save = new Text_Button();
    private Text_Button ok = new Text_Button();

    private Text_Button resize_over = new Text_Button();
    private Text_Button resize_fit = new Text_Button();

    private Text_Button yes = new Text_Button();
    private Text_Button no = new Text_Button();

    private Text_Button use_one = new Text_Button();
    private Text_Button use_two = new Text_Button();

    private Sprite_Button tick = new Sprite_Button();
    private Sprite_Button cross = new Sprite_Button();

    private Text_Box name_box = new Text_Box();
    private Text name_text = new Text();
    private Text_Box name_large = new Text_Box();

    private Text_Box num_box = new Text_Box();
    private Text num_text = new Text();

    private Button[] button = new Button[3];

    /**
     * col_i holds the picker's red, green and blue positions 0 to 31, with blue 32 used for the
     * rainbow choice. vars "mouse_color" holds the colour actually drawn with, and color_bar_vis
     * shows or hides the picker.
     */
    private COLOR col_i = new COLOR();
    private boolean color_bar_vis = false;

    /**
     * Tutorial messages are indexed 0 to 13 in the order Set_Instructions adds them. Help_Opps
     * moves between them by index, and G_Init jumps to 13 when permission is missing.
     */
    private Back2d_Chat instructions = new Back2d_Chat();

    /**
     * Named integer settings, all added in G_Init and looked up by name each frame. A new setting
     * needs its own vars.Add there before any Find uses it.
     */
    private Variables vars = new Variables();

    /**
     * points holds the corners of the shape or selection being built, and Menu_Opps recreates it
     * with the count each tool needs. inst_points holds the two corners of the tutorial's practice
     * square.
     */
    private Point_Stack points;
    private Point_Stack inst_points;

    /**
     * False until disk access is granted. While it is false, G_Main draws only the warning screen;
     * G_Perm sets it to true.
     */
    boolean permission = false;

    /**
     * True while an interstitial is on screen. G_Main then returns at once without drawing, and
     * AdCloseListener clears it.
     */
    private boolean ad_show = false;

    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;

    /**
     * clip_store records that clip has content, which Paste requires. clip_used records that the
     * clip is currently placed over the image, which sends effects to the clip and makes the frame
     * code overlay it again.
     */
    private boolean clip_store = false;
    private boolean clip_used = false;

    /**
     * mode picks the screen G_Main runs, and prev_mode is where dialogs, MOVE and the back key
     * return to.
     */
    private int mode = PAINT;
    private int prev_mode = PAINT;
    /**
     * The current tool or selection step; in MANIP its values are SELECT, SELECTED, GET_COLOR or
     * SET_COLOR.
     */
    private int pen_type = BRUSH;
    // 1 = on screen tick / cross buttons, 0 = two finger input
    private int mouse_on = 0;
    int count = 0;

    /**
     * Directory holding the ten undo files, taken from fm.path right after fm.Internal_Dir in
     * G_Init.
     */
    private String undo_path;

    private Activity activity;
    private Context context;

    public int SCREEN_BPP;

    private Window window;
    private Back2d back2d;

    /**
     * Stores the activity and context, starts ad loading, then picks the logical resolution.
     * Height is 600 rows on a large-layout screen and 480 otherwise, never more than the display's
     * height; width comes from a Ratio of the real display size and is capped at the display's
     * width. For example, a display only 400 pixels high gets SCREEN_Y 400. G_Init then builds
     * everything at that size.
     */
    public GameView(Context context, Window window, Activity activity, boolean permission)
    {
        super(context);

        this.activity = activity;
        this.context = context;
        this.permission = permission;
        Setup_Ads();

        // back2d is always null at this point in a new object, so this block runs once per
        // construction.
        if(back2d == null){
            SCREEN_BPP = window.getWindowManager().getDefaultDisplay().getPixelFormat();
            this.window = window;

            getHolder().addCallback(this);

            // The view has to be focusable in touch mode to receive key events from the soft
            // keyboard that input opens.
            setFocusable(true);
            setFocusableInTouchMode(true);

            back2d = new Back2d(getHolder(), this, SCREEN_BPP);

            input.Set_InputMethodManager(this, (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));

            Ratio ratio = new Ratio();

            int real_x = window.getWindowManager().getDefaultDisplay().getWidth();
            int real_y = window.getWindowManager().getDefaultDisplay().getHeight();

            ratio.Create(real_x, real_y);

            if(isTablet(context) == true){
                SCREEN_Y = 600;
            }
            else{
                SCREEN_Y = 480;
            }

            // The cap keeps the logical frame from being taller than the real display, for example
            // on a wide tablet whose height is under 600.
            if(SCREEN_Y > real_y){
                SCREEN_Y = real_y;
            }

            SCREEN_X = ratio.Get_Width(SCREEN_Y);

            if(SCREEN_X > real_x){
                SCREEN_X = real_x;
            }

            G_Init();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    /**
     * Runs for every new surface. If surfaceDestroyed left back2d in state 1, it has been joined.
     * Because back2d is started like a thread, and a thread can run only once, a fresh Back2d is
     * built before start. Then the surface is fixed to SCREEN_X by SCREEN_Y, state 2 lets G_Main
     * run, and the touch input and font link are attached.
     */
    public void surfaceCreated(SurfaceHolder holder)
    {
        if(back2d != null){
            if(back2d.getGameState() == 1){
                back2d = new Back2d(getHolder(), this, SCREEN_BPP);
            }
        }
        getHolder().setFixedSize(SCREEN_X, SCREEN_Y);
        back2d.Create(SCREEN_X, SCREEN_Y);
        back2d.start();

        setFocusable(true);
        setFocusableInTouchMode(true);

        back2d.setGameState(2);
        back2d.SetInput(finger);
        back2d.Connect(canvas_link);
    }

    /**
     * Hands every touch event to finger and reports it as handled, so the view keeps receiving the
     * rest of each gesture. The frame code reads the result through finger.Read.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        finger.useEvent(event);

        return true;
    }

    /**
     * Gives the soft keyboard a plain BaseInputConnection with input type TYPE_NULL, so the
     * keyboard sends key events rather than composed text, and those arrive in dispatchKeyEvent.
     * NO_FULLSCREEN keeps the keyboard from covering the view with its own editing field in
     * landscape.
     */
    public InputConnection onCreateInputConnection(EditorInfo outAttrs)
    {
        BaseInputConnection b = new BaseInputConnection(this, false);

        outAttrs.actionLabel = null;
        outAttrs.inputType = InputType.TYPE_NULL;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN;

        b.finishComposingText();

        return b;
    }

    /**
     * Each key event is copied to input before normal dispatch; G_Main takes one key per frame
     * through input.Key_Press.
     */
    public boolean dispatchKeyEvent(KeyEvent e)
    {
        input.useEvent(e);

        return super.dispatchKeyEvent(e);
    }

    /**
     * Sets state 1, which surfaceCreated later treats as finished, then blocks until back2d has
     * ended. The join is retried after any interrupt, so this method does not return while back2d
     * may still be drawing on the surface.
     */
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        boolean loop = true;

        back2d.setGameState(1);

        while(loop == true)
        {
            try{
                back2d.join();
                loop = false;
            }
            catch(InterruptedException e){}
        }
    }

    /**
     * Opens a raw or drawable resource by id as a stream for the loaders in G_Init.
     */
    public final InputStream Res(int res)
    {
        return getResources().openRawResource(res);
    }

    /**
     * Opens a file from the app's assets. It returns null when the asset cannot be opened, so
     * callers have to check.
     */
    public final InputStream Asset(String res)
    {
        InputStream input = null;

        try{
            input = context.getResources().getAssets().open(res);
        }catch(IOException io)
        {}

        return input;
    }

    /**
     * True for large and extra-large screen layouts, since the size bits are compared as a number
     * against SCREENLAYOUT_SIZE_LARGE.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Initialises the mobile ads library, creates one interstitial with AdCloseListener and starts
     * loading it. The same InterstitialAd is reused and reloaded each time one closes. Returns
     * true in every case.
     */
    public boolean Setup_Ads()
    {

        MobileAds.initialize(context, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mInterstitialAd = new InterstitialAd(context);

        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.setAdListener(new AdCloseListener());

        adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

        return true;
    }

    /**
     * Shows rather than loads: it posts AdShowTask to the UI thread, where the ads library has to
     * be called to show an interstitial. Nothing appears if no ad has finished loading.
     */
    public boolean Load_Ad()
    {
        ((Activity) context).runOnUiThread(new AdShowTask());

        return true;
    }


    /**
     * Runs one frame. Returns false when back2d is not in state 2 or when exit finishes the
     * activity, and true otherwise. The order matters: the ad check skips whole frames, the back
     * key is read before any screen code so a dialog can be left, and without permission only the
     * warning screen is drawn.
     */
    public boolean G_Main()
    {
        if(back2d.getGameState() != 2){
            return false;
        }

        if(ad_show == true){
            return true;
        }

        if(exit == true){
            activity.finish();
            return false;
        }

        key = input.Key_Press();

        // Back leaves a dialog (mode SELECT or above) for prev_mode, rewinding the tutorial first
        // if the dialog was HELP. Anywhere else, or when the dialog was opened from NEW, it sets
        // exit, and the next frame finishes the activity.
        if(input.key_code == KeyEvent.KEYCODE_BACK)
        {
            if(mode >= SELECT && prev_mode != NEW){
                if(mode == HELP){
                    instructions.Set_At(0);
                    instructions.Start();
                    inst_points.Reset();
                }
                mode = prev_mode;
            }
            else{
                exit = true;
            }
        }

        if(permission == false){
            G_Warn();
            return true;
        }

        // The painting modes go through Operations, or through Operations_Prev while an effect
        // preview is open (sfx_prev 1); both are followed by DrawScreen.
        if(mode < SELECT){
            if(vars.Find("sfx_prev").data == 0){
                Operations();
            }
            else{
                Operations_Prev();
            }
            DrawScreen();
        }
        else if(mode == NEW){
            New_Opps();
            New_Draw();
        }
        else if(mode == RESIZE){
            Resize_Opps();
            Resize_Draw();
        }
        else if(mode == HELP){
            Help_Opps();
            Help_Draw();
        }
        else{
            // Only LOAD and SAVE reach this branch, and Disk_Opps and Disk_Draw tell them apart by
            // mode.
            Disk_Opps();
            Disk_Draw();
        }

        back2d.Update(0);

        return true;
    }

    /**
     * Called once disk access is granted. It opens the tutorial at its first message and lists the
     * home directory, filling the file list the same way G_Init does when permission is already
     * held. The list comes from two searches, ".dir" and then an empty filter, and the scroll bar
     * range is file_list.Calc() - 1 against fm.size entries.
     */
    public boolean G_Perm()
    {
        mode = HELP;
        permission = true;

        fm.Home_Dir();

        fm.Find_Files(".dir");
        fm.Find_Files("");

        file_list.Set_Size(fm.size);

        file_bar.Set_Data(file_list.Calc() - 1, fm.size);

        instructions.Set_At(0);
        instructions.Start();

        return true;
    }


    /**
     * Builds the resources in an order the later steps rely on. The fonts come before the menu and
     * text boxes, whose sizes use text.width and large_text.width; icons come before Set_Menu; and
     * canvas2d comes before the yes and no buttons, which are placed from its width. bmp starts as
     * a 640 by 480 image and is saved once as the first undo state at the end.
     */
    public boolean G_Init()
    {
        canvas_link.Add(text);
        canvas_link.Add(large_text);

        sm.Set_Pixel_Format(SCREEN_BPP);

        text.Load_Bitmap(Res(R.drawable.sys2));
        text.Set_Width_Height(8, 14);

        large_text.Load_Bitmap(Res(R.drawable.sys3));
        large_text.Set_Width_Height(16, 28);

        sm.Load(curs, Res(R.raw.curs), 8);

        sm.Load_Bitmap(hand, Res(R.drawable.hand), 8, true);

        sm.Load(bat, Res(R.raw.big_bat), 8);

        sm.Load(tick_sprite, Res(R.raw.tick), 8);
        sm.Load(cross_sprite, Res(R.raw.cross), 8);

        bat.X_pos = 60;
        bat.Y_pos = 30;

        sm.Create(bmp, 640, 480, 0);
        bmp.Change_Dir(-1);
        bmp.Change_Tile(-1);

        sm.Create(prev, 640, 480, 8);

        tick.Create(tick_sprite);
        cross.Create(cross_sprite);

        sm.Load(icons, Res(R.raw.icons), 8);

        Set_Menu();

        // The canvas view leaves a 48-pixel column on the left for the menu and status panel, and
        // 18 pixels on the right and at the bottom for the scroll bars. With SCREEN_X 640 and
        // SCREEN_Y 480 it is 574 by 462 at (48, 0).
        canvas2d.Create(48, 0, SCREEN_X - 66, SCREEN_Y - 18, bmp);
        canvas2d.Screen_Size(SCREEN_X, SCREEN_Y);
        canvas2d.Zoom(1);

        // points starts with room for one point, matching the initial BRUSH tool. inst_points has
        // room for two, the corners of the practice square.
        points = new Point_Stack(1, true);
        inst_points = new Point_Stack(2, true);

        color_button.Create(0, SCREEN_Y - 40, 48, 40);

        // Each bar takes the visible length and the zoomed image length, for example 574 of 640
        // for a 640-wide image at zoom 1.
        x_bar.Create(48, SCREEN_Y - 17, SCREEN_X - 66, 16, 1);
        x_bar.Set_Data(canvas2d.width, bmp.Width * canvas2d.zoom);

        y_bar.Create(SCREEN_X - 17, 1, SCREEN_Y - 19, 16, 0);
        y_bar.Set_Data(canvas2d.height, bmp.Height * canvas2d.zoom);

        Set_Instructions();

        fm.Internal_Dir("", context);

        undo_path = fm.path;

        // A local Disk, separate from the field disk that the file dialog uses.
        Disk disk = new Disk();

        mode = PAINT;

        // a missing startup file means first run, so the help is shown
        if(disk.Open(fm.path + "startup", Disk.READ) == true){
            // A stored 1 restores the screen-button input chosen in an earlier run; G_Shut writes
            // mouse_on to this file.
            if(disk.Read_Int() == 1){
                mouse_on = 1;
            }

            disk.Close();
        }
        else{
            mode = HELP;
        }

        // The file list fills the left of the dialog, leaving 216 pixels on the right for
        // file_bar, the thumbnail and the buttons. Each row is one large_text line high.
        file_list.Create(1, 23, SCREEN_Y - 49, SCREEN_X - 219, 0);
        file_list.Set_Item(large_text.height);

        file_bar.Create(SCREEN_X - 216, 22, SCREEN_Y - 47, 16, 0);


        if(permission == true){
            fm.Home_Dir();

            fm.Find_Files(".dir");
            fm.Find_Files("");

            file_list.Set_Size(fm.size);

            file_bar.Set_Data(file_list.Calc() - 1, fm.size);
        }
        else{
            // Without permission the tutorial starts at message 13, the request for disk access,
            // which G_Warn shows.
            instructions.Set_At(13);
            instructions.Start();
        }

        cancel.Create(SCREEN_X - 170, SCREEN_Y - 40, 140, 32);
        cancel.Set_Font(text);
        cancel.Set_Text("Cancel");

        load_save.Create(SCREEN_X - 170, SCREEN_Y - 80, 140, 32);
        load_save.Set_Font(text);
        load_save.Set_Text("Load");

        resize_over.Create(SCREEN_X - 270, 80, 200, 32);
        resize_over.Set_Font(text);
        resize_over.Set_Text("Overlay Image");

        resize_fit.Create(SCREEN_X - 270, 80 + 50, 200, 32);
        resize_fit.Set_Font(text);
        resize_fit.Set_Text("Fit Image");

        ok.Create(SCREEN_X - 200 - 120, SCREEN_Y - 40, 140, 32);
        ok.Set_Font(text);
        ok.Set_Text("Ok");

        // Yes sits a quarter of the canvas width in from the canvas edge and No at half, so the
        // two sit side by side on the same row.
        yes.Create(canvas2d.X_pos + (canvas2d.width >> 2), SCREEN_Y - 190, 140, 40);
        yes.Set_Font(large_text);
        yes.Set_Text("Yes");

        no.Create(canvas2d.X_pos + (canvas2d.width >> 1), SCREEN_Y - 190, 140, 40);
        no.Set_Font(large_text);
        no.Set_Text("No");

        use_one.Create(canvas2d.X_pos + (canvas2d.width >> 1) - 120, SCREEN_Y - 250, 240, 40);
        use_one.Set_Font(large_text);
        use_one.Set_Text("Screen Buttons");

        use_two.Create(canvas2d.X_pos + (canvas2d.width >> 1) - 120, SCREEN_Y - 190, 240, 40);
        use_two.Set_Font(large_text);
        use_two.Set_Text("Two Fingers");

        name_text.Create(255);
        name_text.Set_Text("");

        // Number of characters that fit in the name bar beside the 206 pixels kept on the right.
        // With SCREEN_X 640 and an 8-pixel font this is (640 - 206) / 8 = 54, and the large view
        // gives (640 - 8) / 16 = 39 with a 16-pixel font. Both are kept in vars so that key
        // handling can scroll each box to show the end of the name.
        int name_len = (SCREEN_X - (206)) / text.width;

        vars.Add("name_box_len", name_len);

        name_box.Set_Font(text);
        name_box.Create(4, SCREEN_Y - (16 + 3), name_len, 1);
        name_box.Set_Text(name_text.data, 0);

        int large_name_len = (SCREEN_X - 8) / large_text.width;

        vars.Add("large_name_len", large_name_len);

        name_large.Set_Font(large_text);
        name_large.Create(4, 4, large_name_len, 1);
        name_large.Set_Text(name_text.data, 0);

        // num_text is the shared digit buffer for the effect value and for the new and resize
        // sizes; num_box shows it.
        num_text.Create(4);
        num_text.Set_Text("640");

        num_box.Set_Font(large_text);
        num_box.Create(150, 4, 8, 1);
        num_box.Set_Text(num_text.data, 0);

        // num_box_selected is -1 when no number is being typed, 0 for the first field (width, or
        // the effect value) and 1 for height. new_x/new_y and res_x/res_y are the sizes for New
        // and Resize. The three undo entries drive the undo ring, amount is the effect strength,
        // and sfx_prev and sfx_type describe an open effect preview.
        vars.Add("num_box_selected", -1);
        vars.Add("name_view", 0);
        vars.Add("mouse_color", 0xFF000000);
        vars.Add("disk_over", -1);
        vars.Add("disk_at", 0);
        vars.Add("new_x", 640);
        vars.Add("new_y", 480);
        vars.Add("res_x", 320);
        vars.Add("res_y", 240);
        vars.Add("hand_bounce", 0);
        vars.Add("hand_dir", 1);
        vars.Add("resize_fit", 0);
        vars.Add("undo_at", 0);
        vars.Add("undo_back", 0);
        vars.Add("undo_count", 0);
        vars.Add("amount", 1);
        vars.Add("amount_add", 1);
        vars.Add("sfx_prev", 0);
        vars.Add("sfx_type", 0);
        vars.Add("color_update", 0);

        vars.Add("opp_id", 0);

        // button[0] and button[1] are the tap areas of the Width and Height fields that New_Draw
        // and Resize_Draw draw at x 64 and 232. button[2] covers the name bar at the bottom of the
        // file dialog.
        button[0] = new Button();
        button[1] = new Button();
        button[2] = new Button();

        button[0].Create(64, SCREEN_Y - 40, 100, 25);
        button[1].Create(232, SCREEN_Y - 40, 100, 25);
        button[2].Create(0, SCREEN_Y - 25, SCREEN_X - 199, 25);

        // Saves the blank image as the first undo state, leaving the file undo0, undo_at 1 and
        // undo_count 1.
        Undo_Add();

        return true;
    }

    /**
     * Saves the input choice for the next start, then releases the fonts and images. The startup
     * file is written only when the Disk opened without error, though Close is called either way.
     */
    public boolean G_Shut()
    {
        fm.Internal_Dir("", context);


        String path = fm.path + "startup";

        Disk disk = new Disk(path, Disk.WRITE);

        if (disk.error == false) {
            disk.Write_Int(mouse_on);
        }

        disk.Close();

        text.Delete();
        large_text.Delete();

        sm.Delete(curs);

        sm.Delete(bmp);
        sm.Delete(prev);
        sm.Delete(clip);

        sm.Delete(icons);

        return true;
    }

    /**
     * The screen shown while disk permission is missing: a plain background, the figure, and the
     * tutorial message G_Init set (13) inside a one-pixel frame. The figure animates when ticks &
     * 3 is 3, that is on ticks 3, 7, 11 and so on.
     */
    public boolean G_Warn()
    {
        back2d.Fill(0xFFF80000);

        back2d.DrawSprite(bat);

        if(instructions.Visible() == true){
            back2d.Fill(0xFF000000, instructions.X_pos() - 1, instructions.Y_pos() - 1, instructions.Width() + 2, instructions.Height() + 2);
        }

        instructions.Draw();

        if((back2d.ticks & 3) == 3){
            bat.Anim();
        }

        back2d.Update(30);

        return true;
    }

    /**
     * Adds the 14 tutorial messages in index order. Help_Opps, G_Init and G_Perm refer to them by
     * index, so inserting one shifts every later step. Each box is chars characters wide, from the
     * space left beside the side panels, and 1 + n / chars lines high for a per-message constant
     * n. With SCREEN_X 640 and a 16-pixel font, chars is (640 - 200) / 16 = 27, so the first
     * message gets 1 + 83 / 27 = 4 lines.
     */
    public void Set_Instructions()
    {
        instructions.Create(large_text);

        // Holding chars at 1 or more keeps the line-count divisions below from dividing by zero on
        // a very narrow screen.
        int chars = (SCREEN_X - 200) / large_text.width;
        if(chars < 1){
            chars = 1;
        }

        int height = 1 + 83 / chars;
        instructions.Add("Thank you for choosing Paint 2d from Zentro. Start by pressing the screen", 50, 60, chars, height, 0, 0, 513, 3, bat);

        height = 1 + 150 / chars;
        instructions.Add("Ok lets start, I'm Barry by the way. You see that button in the bottom left of the screen, thats for colours selection so go ahead and press", 50, 60, chars, height, 0, 0, 515, 3, bat);

        height = 1 + 113 / chars;
        instructions.Add("Now choose you colour by sliding along the Red, Green and Blue bars and then tap anywhere on the screen", 50, 60, chars, height, 0, 0, 513, 3, bat);

        // Messages 3 to 9 sit at x 110 and y 0 instead of (50, 60), so they are given 50 fewer
        // pixels: (640 - 250) / 16 = 24 characters.
        chars = (SCREEN_X - 250) / large_text.width;
        if(chars < 1){
            chars = 1;
        }

        height = 1 + 85 / chars;
        instructions.Add("Good colour. Now would you like on Screen Buttons (easier) or use 2 Fingers", 110, 0, chars, height, 0, 0, 513, 3, bat);

        height = 1 + 81 / chars;
        instructions.Add("Place your finger within the canvas tap the screen with a second finger", 110, 0, chars, height, 0, 0, 513, 3, bat);

        height = 1 + 130 / chars;
        instructions.Add("You've placed your first point, now move your master finger somewhere else and again tap the screen with a second finger", 110, 0, chars, height, 0, 0, 513, 3, bat);

        height = 1 + 123 / chars;
        instructions.Add("Well done you've draw you first square. Now lets show you how to cancel drawing an object. Tap screen to continue", 110, 0, chars, height, 0, 0, 513, 3, bat);

        height = 1 + 126 / chars;
        instructions.Add("Place your first finger within the canvas, keeping your finger within the screen tap the screen with a second finger", 110, 0, chars, height, 0, 0, 513, 3, bat);

        height = 1 + 103 / chars;
        instructions.Add("Now lets cancel that, hold down your master finger and flick your second finger on the screen", 110, 0, chars, height, 0, 0, 513, 3, bat);

        height = 1 + 170 / chars;
        instructions.Add("Well done, you'll make a master artist soon. If you want to use one finger select TOUCH in menu and you get on screen buttons. Would you like to practice again.", 110, 0, chars, height, 0, 0, 513, 3, bat);


        chars = (SCREEN_X - 200) / large_text.width;
        if(chars < 1){
            chars = 1;
        }

        height = 1 + 133 / chars;
        instructions.Add("Thats us done then. Hope you enjoy the program. Please give time to have a look at other Zentro software and leave feedback", 50, 60, chars, height, 0, 0, 515, 3, bat);

        chars = (SCREEN_X - 200) / large_text.width;
        if(chars < 1){
            chars = 1;
        }

        height = 1 + 121 / chars;
        instructions.Add("You have chosen to use Screen Buttons for drawing objects with 2 or more points, to change select TOUCH in menu", 50, 60, chars, height, 0, 0, 513, 3, bat);

        chars = (SCREEN_X - 200) / large_text.width;
        if(chars < 1){
            chars = 1;
        }

        height = 1 + 133 / chars;
        instructions.Add("Thats us done then. Hope you enjoy the program. Please give time to have a look at other Zentro software and leave feedback", 50, 60, chars, height, 0, 0, 515, 3, bat);

        height = 1 + 95 / chars;
        instructions.Add("Hello sorry but Paint 2d needs access to your disk for loading and saving your images", 50, 60, chars, height, 0, 0, 513, 3, bat);

        instructions.Set_At(0);
        instructions.Start();
    }

    /**
     * Builds the toolbar and all submenus. Each item's fourth argument is the operation code that
     * Menu_Opps dispatches on: 0 for toolbar actions, 1 for file and screen changes, 2 for pen
     * tools, 3 for selection tools, 5 for effects applied at once, 10 for effects with a preview
     * and 100 for the preview bar.
     */
    public void Set_Menu()
    {
        menu.Create(large_text, SCREEN_X, SCREEN_Y);

        // Menu 0 is the main toolbar. Items with code Menu.OPEN open the submenu whose id is their
        // last argument; here those are 1, 3, 4, 5, 6, 7 and 14. Other items pass their code and
        // last argument to Menu_Opps as opp_code and opp_num.
        menu.Add_Menu(0, 0, 0, icons.Width, icons.Height, 4258);
        menu.Add_Item(0, 0, icons.Change_Dir(0), Menu.OPEN, 1);
        menu.Add_Item(0, 0, icons.Change_Dir(1), Menu.OPEN, 3);
        menu.Add_Item(0, 0, icons.Change_Dir(2), Menu.OPEN, 4);
        menu.Add_Item(0, 0, icons.Change_Dir(3), Menu.OPEN, 5);
        menu.Add_Item(0, 0, icons.Change_Dir(9), Menu.OPEN, 6);
        menu.Add_Item(0, 0, icons.Change_Dir(10), Menu.OPEN, 7);
        menu.Add_Item(0, 0, icons.Change_Dir(16), Menu.OPEN, 14);
        // Code 0 toolbar actions are UNDO, MOVE and numbers 10, 11 and 12, which Menu_Opps treats
        // as zoom in, zoom reset to 1 and zoom out.
        menu.Add_Item(0, 0, icons.Change_Dir(11), 0, UNDO);
        menu.Add_Item(0, 0, icons.Change_Dir(4), 0, MOVE);
        menu.Add_Item(0, 0, icons.Change_Dir(5), 0, 10);
        menu.Add_Item(0, 0, icons.Change_Dir(6), 0, 11);
        menu.Add_Item(0, 0, icons.Change_Dir(7), 0, 12);

        // effect preview bar: up, value entry, down, ok, cancel
        menu.Add_Menu(100, 0, 0, icons.Width, icons.Height, 4226);
        menu.Add_Item(100, 0, icons.Change_Dir(12), 100, 1);
        menu.Add_Item(100, 1, null, 100, 5);
        menu.Add_Item(100, 0, icons.Change_Dir(13), 100, 2);
        // Menu_Opps ignores preview-bar item 0, so this entry does nothing when chosen.
        menu.Add_Item(100, 0, null, 100, 0);
        menu.Add_Item(100, 0, icons.Change_Dir(14), 100, 3);
        menu.Add_Item(100, 0, icons.Change_Dir(15), 100, 4);
        // The zoom items are repeated so that zooming still works while the preview bar replaces
        // the toolbar.
        menu.Add_Item(100, 0, icons.Change_Dir(5), 0, 10);
        menu.Add_Item(100, 0, icons.Change_Dir(6), 0, 11);
        menu.Add_Item(100, 0, icons.Change_Dir(7), 0, 12);

        menu.Add_Menu(4, 0, 0, large_text.width, large_text.height, 0);
        menu.Add_Item(4, 0, "Pen", 2, PEN);
        menu.Add_Item(4, 0, "Brush", 2, BRUSH);
        menu.Add_Item(4, 0, "Spray", 2, SPRAY);
        menu.Add_Item(4, 0, "Flood Fill", 2, FLOOD_FILL);
        menu.Add_Item(4, 0, "Line", 2, LINES);

        menu.Add_Item(4, 0, "Square", 2, SQUARE);
        menu.Add_Item(4, 0, "Filled Square", 2, SQUARE_FILL);

        menu.Add_Item(4, 0, "Circle", 2, CIRCLE);
        menu.Add_Item(4, 0, "Filled Circle", 2, CIRCLE_FILL);

        menu.Add_Item(4, 0, "Half Circle", 2, HALF_CIRCLE);
        menu.Add_Item(4, 0, "Filled Half Circle", 2, HALF_CIRCLE_FILL);

        menu.Add_Item(4, 0, "Oval", 2, OVAL);
        menu.Add_Item(4, 0, "Filled Oval", 2, OVAL_FILL);

        menu.Add_Item(4, 0, "Triangle", 2, TRIANGLE);
        menu.Add_Item(4, 0, "Filled Triangle", 2, TRIANGLE_FILL);

        menu.Add_Item(4, 0, "Real", 2, REAL);

        menu.Add_Item(4, 0, "Star", 2, STAR);
        menu.Add_Item(4, 0, "Filled Star", 2, STAR_FILL);

        menu.Add_Item(4, 0, "Quad", 2, QUAD);

        menu.Add_Menu(3, 0, 0, large_text.width, large_text.height, 0);
        menu.Add_Item(3, 0, "Select", 3, SELECT);
        menu.Add_Item(3, 0, "Select All", 3, SELECT_ALL);
        menu.Add_Item(3, 0, "Paste", 3, PASTE);
        menu.Add_Item(3, 0, "Crop", 3, CROP);
        menu.Add_Item(3, 0, "Get Colour", 3, GET_COLOR);
        menu.Add_Item(3, 0, "Set Colour", 3, SET_COLOR);

        menu.Add_Menu(1, 0, 0, large_text.width, large_text.height, 0);
        menu.Add_Item(1, 0, "New", 1, NEW);
        menu.Add_Item(1, 0, "Load", 1, LOAD);
        menu.Add_Item(1, 0, "Save", 1, SAVE);
        menu.Add_Item(1, 0, "Touch", Menu.OPEN, 17);
        menu.Add_Item(1, 0, "Exit", 1, QUIT);
        menu.Add_Item(1, 0, "Help", 1, HELP);

        menu.Add_Menu(5, 0, 0, large_text.width, large_text.height, 0);
        menu.Add_Item(5, 0, "Resize", 1, RESIZE);
        menu.Add_Item(5, 0, "Flip Horizontal", 5, FLIP_X);
        menu.Add_Item(5, 0, "Flip Vertical", 5, FLIP_Y);
        menu.Add_Item(5, 0, "Double", 5, DOUBLE);
        menu.Add_Item(5, 0, "Half", 5, HALF);

        // Rotating by any angle takes the preview path (code 10), unlike the fixed 90, 180 and 270
        // degree turns (code 5).
        menu.Add_Item(5, 0, "Rotate", 10, ROTATE_NORMAL);

        menu.Add_Item(5, 0, "Rotate 90", 5, ROTATE_90);
        menu.Add_Item(5, 0, "Rotate 180", 5, ROTATE_180);
        menu.Add_Item(5, 0, "Rotate 270", 5, ROTATE_270);

        menu.Add_Menu(6, 0, 0, large_text.width, large_text.height, 0);
        menu.Add_Item(6, 0, "Checker", 10, CHECKER);

        menu.Add_Item(6, 0, "Blur", 5, BLUR);
        menu.Add_Item(6, 0, "Sharpen", 10, SHARPEN);

        menu.Add_Item(6, 0, "Mip", 5, MIP);
        menu.Add_Item(6, 0, "Pixelate", 10, PIXELATE);

        menu.Add_Item(6, 0, "Stripe Vertical", 10, STRIPE_VERT);
        menu.Add_Item(6, 0, "Stripe Horizontal", 10, STRIPE_HORZ);

        menu.Add_Item(6, 0, "Streak Vertical", 10, STREAK_VERT);
        menu.Add_Item(6, 0, "Streak Horizontal", 10, STREAK_HORZ);

        menu.Add_Menu(7, 0, 0, large_text.width, large_text.height, 0);
        // Several colour effects open a further submenu of colours. Those items carry a colour
        // value as their second argument, and their code, 5 or 10, decides whether the effect is
        // applied at once or previewed.
        menu.Add_Item(7, 0, "Colour Scale", Menu.OPEN, 8);
        menu.Add_Item(7, 0, "RGB Rotate", 5, RGB_ROTATE);
        // Colour Negative uses number 5, which the code 5 switch in Menu_Opps matches as case 5.
        menu.Add_Item(7, 0, "Colour Negative", 5, 5);
        menu.Add_Item(7, 0, "Colour Swap", Menu.OPEN, 9);
        menu.Add_Item(7, 0, "Colour Flood", Menu.OPEN, 10);
        menu.Add_Item(7, 0, "Colour Remove", Menu.OPEN, 11);
        menu.Add_Item(7, 0, "Colour Invert", Menu.OPEN, 12);
        menu.Add_Item(7, 0, "Brightness", Menu.OPEN, 13);
        menu.Add_Item(7, 0, "Mix With Colour", 10, MIX_WITH_COLOR);
        menu.Add_Item(7, 0, "Blend With Colour", 10, BLEND_WITH_COLOR);
        menu.Add_Item(7, 0, "Enhance Color", 10, INTENSIFY_COLOR);
        menu.Add_Item(7, 0, "Hue", 10, INCREASE_HUE);
        menu.Add_Item(7, 0, "Shine", 10, INCREASE_SHADOW);
        menu.Add_Item(7, 0, "Tinge", Menu.OPEN, 15);
        menu.Add_Item(7, 0, "Wash Away", Menu.OPEN, 16);

        menu.Add_Menu(8, 0, 0, large_text.width, large_text.height, 0);
        menu.Add_Item(8, 0xFFF8F8F8, "Grey", 5, COLOR_SCALE);
        menu.Add_Item(8, 0xFF0000F8, "Red", 5, COLOR_SCALE);
        menu.Add_Item(8, 0xFF00F8F8, "Yellow", 5, COLOR_SCALE);
        menu.Add_Item(8, 0xFFF80000, "Blue", 5, COLOR_SCALE);
        menu.Add_Item(8, 0xFF00F800, "Green", 5, COLOR_SCALE);
        menu.Add_Item(8, 0xFFF8F800, "Cyan", 5, COLOR_SCALE);
        menu.Add_Item(8, 0xFFF800F8, "Magenta", 5, COLOR_SCALE);

        menu.Add_Menu(9, 0, 0, large_text.width, large_text.height, 0);
        menu.Add_Item(9, 0xFFF800F8, "Red and Blue", 5, COLOR_SWAP);
        menu.Add_Item(9, 0xFF00F8F8, "Green and Red", 5, COLOR_SWAP);
        menu.Add_Item(9, 0xFFF8F800, "Blue and Green", 5, COLOR_SWAP);

        menu.Add_Menu(10, 0, 0, large_text.width, large_text.height, 0);
        menu.Add_Item(10, 0xFF0000F8, "Red", 5, COLOR_FLOOD);
        menu.Add_Item(10, 0xFF00F8F8, "Yellow", 5, COLOR_FLOOD);
        menu.Add_Item(10, 0xFFF80000, "Blue", 5, COLOR_FLOOD);
        menu.Add_Item(10, 0xFF00F800, "Green", 5, COLOR_FLOOD);
        menu.Add_Item(10, 0xFFF8F800, "Cyan", 5, COLOR_FLOOD);
        menu.Add_Item(10, 0xFFF800F8, "Magenta", 5, COLOR_FLOOD);

        menu.Add_Menu(11, 0, 0, large_text.width, large_text.height, 0);
        menu.Add_Item(11, 0xFF0000F8, "Red", 5, COLOR_REMOVE);
        menu.Add_Item(11, 0xFF00F800, "Green", 5, COLOR_REMOVE);
        menu.Add_Item(11, 0xFFF80000, "Blue", 5, COLOR_REMOVE);

        menu.Add_Menu(12, 0, 0, large_text.width, large_text.height, 0);
        menu.Add_Item(12, 0xFF0000F8, "Red", 5, COLOR_INVERT);
        menu.Add_Item(12, 0xFF00F800, "Green", 5, COLOR_INVERT);
        menu.Add_Item(12, 0xFFF80000, "Blue", 5, COLOR_INVERT);

        menu.Add_Menu(13, 0, 0, large_text.width, large_text.height, 0);
        menu.Add_Item(13, 0, "Increase", 10, BRIGHTNESS_INC);
        menu.Add_Item(13, 0, "Reduce", 10, BRIGHTNESS_DEC);
        menu.Add_Item(13, 0, "Increase BIT", 5, BRIGHTNESS_INC_BIT);
        menu.Add_Item(13, 0, "Reduce BIT", 5, BRIGHTNESS_DEC_BIT);

        menu.Add_Menu(14, 0, 0, large_text.width, large_text.height, 0);
        menu.Add_Item(14, 0, "Outline", 10, OUTLINE);
        menu.Add_Item(14, 0, "Silhouette", 5, SILHOUETTE);
        menu.Add_Item(14, 0, "Pencil Sketch", 10, PENCILIZE);
        menu.Add_Item(14, 0, "Edge Outline", 10, EDGE_OUTLINE);

        menu.Add_Menu(15, 0, 0, large_text.width, large_text.height, 0);
        menu.Add_Item(15, 0xFF0000F8, "Red", 10, TINGE_COLOR);
        menu.Add_Item(15, 0xFF00F8F8, "Yellow", 10, TINGE_COLOR);
        menu.Add_Item(15, 0xFFF80000, "Blue", 10, TINGE_COLOR);
        menu.Add_Item(15, 0xFF00F800, "Green", 10, TINGE_COLOR);
        menu.Add_Item(15, 0xFFF8F800, "Cyan", 10, TINGE_COLOR);
        menu.Add_Item(15, 0xFFF800F8, "Magenta", 10, TINGE_COLOR);

        menu.Add_Menu(16, 0, 0, large_text.width, large_text.height, 0);
        menu.Add_Item(16, 0xFF0000F8, "Red", 10, WASH_COLOR);
        menu.Add_Item(16, 0xFF00F8F8, "Yellow", 10, WASH_COLOR);
        menu.Add_Item(16, 0xFFF80000, "Blue", 10, WASH_COLOR);
        menu.Add_Item(16, 0xFF00F800, "Green", 10, WASH_COLOR);
        menu.Add_Item(16, 0xFFF8F800, "Cyan", 10, WASH_COLOR);
        menu.Add_Item(16, 0xFFF800F8, "Magenta", 10, WASH_COLOR);

        menu.Add_Menu(17, 0, 0, large_text.width, large_text.height, 0);
        menu.Add_Item(17, 0, "Screen Buttons", 1, SCREEN_BUTTONS);
        menu.Add_Item(17, 0, "Two Fingers", 1, TWO_FINGERS);

        // The menu is clipped at SCREEN_Y - 94, just above the status panel that DrawScreen starts
        // at SCREEN_Y - 93.
        menu.Scroll_Bar_Size(6);
        menu.Clip(true);
        menu.Clip(0, SCREEN_Y - 94);
    }

    /**
     * Draws the current pen_type in colour col into the image that draw has locked, using points
     * as corners. Single-point tools use point 0. Lines, boxes and ovals use points 0 and 1. The
     * round tools use point 0 as the centre, the distance to point 1 as the radius and find_angle
     * as the direction. The caller decides whether the result is kept with UnLock(0) or shown as a
     * preview with UnLock(1). A pen_type with no case draws nothing, and the result is always
     * true.
     */
    public boolean Draw_Shapes(int col)
    {
        switch(pen_type)
        {
            case PEN:
                draw.Pixel(points.X_pos(0), points.Y_pos(0), col);
                break;
            case BRUSH:
                // Three boxes make a rounded brush: a wide bar from x-3 to x+3, a tall bar from
                // y-3 to y+3, and a square from -2 to +2 around the point.
                draw.Box_Fill(points.X_pos(0) - 3, points.Y_pos(0) - 1, points.X_pos(0) + 3, points.Y_pos(0) + 1, col);
                draw.Box_Fill(points.X_pos(0) - 1, points.Y_pos(0) - 3, points.X_pos(0) + 1, points.Y_pos(0) + 3, col);

                draw.Box_Fill(points.X_pos(0) - 2, points.Y_pos(0) - 2, points.X_pos(0) + 2, points.Y_pos(0) + 2, col);
                break;
            case SPRAY:
                // Ten pixels per frame at random offsets. nextInt(9) gives 0 to 8, so each offset
                // runs from -5 to +3.
                for(int c = 0; c < 10; c ++){
                    draw.Pixel((points.X_pos(0) - 5 + rand.nextInt(9)), (points.Y_pos(0) - 5 + rand.nextInt(9)), col);
                }
                break;
            case FLOOD_FILL:
                draw.Flood_Fill(points.X_pos(0), points.Y_pos(0), col);
                // click_on is set to an Integer, which matches none of the objects the canvas
                // branch of Operations accepts. While click_on keeps that value, later frames of
                // the same touch do not fill again.
                mouse.click_on = new Integer(pen_type);
                break;
            case LINES:
                draw.Line(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1), col);
                break;
            case SQUARE:
                draw.Box(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1), col);
                break;
            case SQUARE_FILL:
                draw.Box_Fill(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1), col);
                break;
            case CIRCLE:
            {
                // The radius is the distance from the centre to the rim point, truncated. Centre
                // (10, 10) and rim (13, 14) give sqrt(9 + 16) = 5.
                int radius = (int)(Math.sqrt(((points.X_pos(0) - points.X_pos(1)) * (points.X_pos(0) - points.X_pos(1))) + ((points.Y_pos(0) - points.Y_pos(1)) * (points.Y_pos(0) - points.Y_pos(1)))));
                draw.Circle(points.X_pos(0), points.Y_pos(0), radius, col);
            }
            break;
            case CIRCLE_FILL:
            {
                int radius = (int)(Math.sqrt(((points.X_pos(0) - points.X_pos(1)) * (points.X_pos(0) - points.X_pos(1))) + ((points.Y_pos(0) - points.Y_pos(1)) * (points.Y_pos(0) - points.Y_pos(1)))));
                draw.Circle_Fill(points.X_pos(0), points.Y_pos(0), radius, col);
            }
            break;
            case OVAL:
                draw.Oval(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1), col);
                break;
            case OVAL_FILL:
                draw.Oval_Fill(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1), col);
                break;
            case HALF_CIRCLE:{
                int radius = (int)(Math.sqrt(((points.X_pos(0) - points.X_pos(1)) * (points.X_pos(0) - points.X_pos(1))) + ((points.Y_pos(0) - points.Y_pos(1)) * (points.Y_pos(0) - points.Y_pos(1)))));
                // The angle from the centre towards the rim point sets the direction of the half
                // circle, so dragging around the centre turns the shape.
                int angle = find_angle(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1));

                draw.Semi_Circle(points.X_pos(0), points.Y_pos(0), radius, angle, col);
            }
            break;
            case HALF_CIRCLE_FILL:{
                int radius = (int)(Math.sqrt(((points.X_pos(0) - points.X_pos(1)) * (points.X_pos(0) - points.X_pos(1))) + ((points.Y_pos(0) - points.Y_pos(1)) * (points.Y_pos(0) - points.Y_pos(1)))));
                int angle = find_angle(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1));

                draw.Semi_Circle_Fill(points.X_pos(0), points.Y_pos(0), radius, angle, col);
            }
            break;
            case REAL:{
                int radius = (int)(Math.sqrt(((points.X_pos(0) - points.X_pos(1)) * (points.X_pos(0) - points.X_pos(1))) + ((points.Y_pos(0) - points.Y_pos(1)) * (points.Y_pos(0) - points.Y_pos(1)))));
                int angle = find_angle(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1));

                draw.Real(points.X_pos(0), points.Y_pos(0), radius, angle, 5, col);
            }
            break;
            case REAL_FILL:{
                int radius = (int)(Math.sqrt(((points.X_pos(0) - points.X_pos(1)) * (points.X_pos(0) - points.X_pos(1))) + ((points.Y_pos(0) - points.Y_pos(1)) * (points.Y_pos(0) - points.Y_pos(1)))));
                int angle = find_angle(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1));

                draw.Real_Fill(points.X_pos(0), points.Y_pos(0), radius, angle, 5, col);
            }
            break;
            case STAR:{
                int radius = (int)(Math.sqrt(((points.X_pos(0) - points.X_pos(1)) * (points.X_pos(0) - points.X_pos(1))) + ((points.Y_pos(0) - points.Y_pos(1)) * (points.Y_pos(0) - points.Y_pos(1)))));
                int angle = find_angle(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1));

                draw.Star(points.X_pos(0), points.Y_pos(0), radius, angle, 5, col);
            }
            break;
            case STAR_FILL:{
                int radius = (int)(Math.sqrt(((points.X_pos(0) - points.X_pos(1)) * (points.X_pos(0) - points.X_pos(1))) + ((points.Y_pos(0) - points.Y_pos(1)) * (points.Y_pos(0) - points.Y_pos(1)))));
                int angle = find_angle(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1));

                draw.Star_Fill(points.X_pos(0), points.Y_pos(0), radius, angle, 5, col);
            }break;
            case TRIANGLE:
                draw.Triangle(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1), points.X_pos(2), points.Y_pos(2), col);
                break;
            case TRIANGLE_FILL:

                // The filled triangle is also outlined, so its edges get the same pixels as the
                // plain triangle.
                draw.Triangle_Fill(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1), points.X_pos(2), points.Y_pos(2), col);

                draw.Triangle(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1), points.X_pos(2), points.Y_pos(2), col);

                break;
            case QUAD:
                draw.Quad(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1), points.X_pos(2), points.Y_pos(2), points.X_pos(3), points.Y_pos(3), col);
                break;
        }
        return true;
    }

    /**
     * Draws only marks: the clip border for SELECTED and the selection rectangle for SELECT. Other
     * pen types draw nothing. Throughout this class, UnLock(1) follows drawing that is
     * only a preview, like these marks, and UnLock(0) follows changes meant to stay.
     */
    public boolean Draw_Sfx(int col)
    {
        switch(pen_type)
        {
            // placed clip
            case SELECTED:
                // The border lies one pixel outside the clip, from (X_pos - 1, Y_pos - 1) to
                // (X_pos + Width, Y_pos + Height), so it covers no clip pixel.
                sfx.Square(clip.X_pos - 1, clip.Y_pos - 1, clip.X_pos + clip.Width, clip.Y_pos + clip.Height, 10, 0xFFF80000);
                break;

            // selection rectangle
            case SELECT:
                // A box one pixel larger than the corners comes first, then an outline on the
                // corners themselves.
                sfx.Box(points.X_pos(0), points.Y_pos(0), points.X_pos(1) + 1, points.Y_pos(1) + 1, 6, 0xFFF8F8F8);
                sfx.Square(points.X_pos(0), points.Y_pos(0), points.X_pos(1), points.Y_pos(1), 7, 0xFF00F800);
                break;

        }
        return true;
    }

    /**
     * Direction from (x1, y1) to (x2, y2) in whole degrees from -180 to 180, via atan2. Screen y
     * grows downwards, so (0, 0) to (0, 10) gives 90 and a point straight above gives -90.
     */
    int find_angle(int x1, int y1, int x2, int y2)
    {
        int x = x2 - x1;
        int y = y2 - y1;
        return (int)Math.round(Math.atan2(y, x) * 180 / 3.1415927F);
    }

    /**
     * Draws the colour button at the bottom left and, while color_bar_vis is set, the picker panel
     * along the bottom, handling touches on it as well. Returns true only while the panel is open.
     * The button shows the current colour, or six stripes when mouse_color is 0, which the
     * picker's rainbow cell sets.
     */
    public boolean Color_Bar()
    {
        Variable mouse_color = vars.Find("mouse_color");

        color_button.Y_pos = SCREEN_Y - 40;

        back2d.Fill(G.RGB_16(16, 16, 16), color_button.X_pos, color_button.Y_pos, 48, 40);

        if(mouse_color.data == 0){
            back2d.Fill(G.RGB_2d(31, 0, 0), color_button.X_pos + 1, color_button.Y_pos + 1, 8, 38);
            back2d.Fill(G.RGB_2d(31, 31, 0), color_button.X_pos + 9, color_button.Y_pos + 1, 8, 38);
            back2d.Fill(G.RGB_2d(0, 31, 0), color_button.X_pos + 16, color_button.Y_pos + 1, 8, 38);
            back2d.Fill(G.RGB_2d(0, 31, 31), color_button.X_pos + 24, color_button.Y_pos + 1, 8, 38);
            back2d.Fill(G.RGB_2d(0, 0, 31), color_button.X_pos + 32, color_button.Y_pos + 1, 8, 38);
            back2d.Fill(G.RGB_2d(31, 0, 31), color_button.X_pos + 40, color_button.Y_pos + 1, 7, 38);

        }
        else{
            back2d.Fill(G.RGB_BGR(mouse_color.data), color_button.X_pos + 1, color_button.Y_pos + 1, 46, 38);
        }


        if(color_bar_vis == true){
            int len = 18;

            // The picker covers x 50 to 642 and the bottom 76 rows. Columns are 18 pixels and rows
            // 25, so x = (X - 49) / 18 runs 0 to 32 and y picks row 0 red, 1 green or 2 blue. For
            // example, a touch at X 139 in the top row sets red to 5.
            if(mouse.X_pos > 49 && mouse.X_pos < 643 && mouse.Y_pos > SCREEN_Y - 76){
                int x = (mouse.X_pos - 49) / len;
                int y = (mouse.Y_pos - (SCREEN_Y - 76)) / 25;

                // Claiming the touch for col_i keeps the canvas branch of Operations, which
                // accepts only null, canvas2d, clip or tick, from painting while the picker is in
                // use.
                mouse.click_on = col_i;

                if(mouse.press != 0){
                    // last column picks black, white or the rainbow marker
                    if(x == 32){
                        if(y == 0){
                            col_i.red = 0;
                            col_i.green = 0;
                            col_i.blue = 0;
                            mouse_color.data = 0xFF000000;
                        }

                        if(y == 1){
                            col_i.red = 31;
                            col_i.green = 31;
                            col_i.blue = 31;
                            mouse_color.data = 0xFFF8F8F8;
                        }

                        if(y == 2){
                            col_i.red = 0;
                            col_i.green = 0;
                            // Blue 32 lies outside the cells 0 to 31, so no blue cell is
                            // highlighted, and mouse_color 0 makes the button show its stripes.
                            col_i.blue = 32;
                            mouse_color.data = 0;
                        }
                    }
                    else{
                        if(y == 0){
                            col_i.red = x;
                        }

                        if(y == 1){
                            col_i.green = x;
                        }

                        if(y == 2){
                            col_i.blue = x;
                        }

                        // Any channel cell rebuilds mouse_color from all three channels in col_i,
                        // which also replaces the rainbow choice.
                        mouse_color.data = G.RGB_COLOR(col_i);
                    }
                }
            }
            else if(mouse.press == 3 && mouse.click_on == null){
                color_bar_vis = false;
                vars.Find("color_update").data = 1;
            }

            // The panel is 596 pixels wide from x 48. The 32 cells of 18 pixels span x 49 to 624,
            // and the strip from x 626 holds the special cells of column 32; its middle one is
            // left as panel background.
            back2d.Fill(0xFFF8F8F8, 48, SCREEN_Y - 76, 596, 76);

            back2d.Fill(0xFF000000, 626, SCREEN_Y - 75, 17, 24);
            back2d.Fill(G.RGB_2d(31, 0, 17), 626, SCREEN_Y - 25, 17, 24);

            // Each of the 32 steps is drawn in all three rows. The selected step in a row gets a
            // one-pixel frame: a highlight cell is drawn first, then the colour inset by one
            // pixel.
            for(int c = 0; c < 32; c ++){
                if(c == col_i.red){
                    back2d.Fill(G.RGB_2d(31, 15, 31), 49 + c * len, SCREEN_Y - 75, len, 25);
                    back2d.Fill(G.RGB_2d(c, 0, 0), 49 + c * len + 1, SCREEN_Y - 74, len - 2, 25 - 2);
                }
                else{
                    back2d.Fill(G.RGB_2d(c, 0, 0), 49 + c * len, SCREEN_Y - 75, len, 25);
                }
                if(c == col_i.green){
                    back2d.Fill(G.RGB_2d(31, 31, 15), 49 + c * len, SCREEN_Y - 50, len, 25);
                    back2d.Fill(G.RGB_2d(0, c, 0), 49 + c * len + 1, SCREEN_Y - 49, len - 2, 25 - 2);
                }
                else{
                    back2d.Fill(G.RGB_2d(0, c, 0), 49 + c * len, SCREEN_Y - 50, len, 25);
                }
                if(c == col_i.blue){
                    back2d.Fill(G.RGB_2d(15, 31, 31), 49 + c * len, SCREEN_Y - 25, len, 25);
                    back2d.Fill(G.RGB_2d(0, 0, c), 49 + c * len + 1, SCREEN_Y - 24, len - 2, 25 - 2);
                }
                else{
                    back2d.Fill(G.RGB_2d(0, 0, c), 49 + c * len, SCREEN_Y - 25, len, 25);
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Frame logic while an effect preview is open. In value entry (num_box_selected not -1) it
     * takes digits, backspace and enter, and applies the typed value on enter or on any new touch.
     * Otherwise it handles the colour button, the preview menu, colour changes and scrolling. Each
     * value change runs Sfx_Type again on a fresh Lock of the image or clip, and only the image
     * case ends with UnLock(1), which keeps it a preview.
     */
    public boolean Operations_Prev()
    {
        Variable num_box_selected = vars.Find("num_box_selected");
        Variable sfx_type = vars.Find("sfx_type");

        mouse = finger.Read(0);
        mouse_click = finger.Read(1);

        curs.Change_Dir(0);

        curs.X_pos = mouse.X_pos - 31;
        curs.Y_pos = mouse.Y_pos - 31;

        if(num_box_selected.data != -1){
            if(key > 0){

                if(key == '\b'){
                    num_text.Erase(1);
                }
                else if(key == '\r'){
                    Variable amount = vars.Find("amount");
                    // The typed value is bounded the same way as the arrow buttons: a rotation
                    // angle is reduced modulo 360, and any other amount is held to 1 to 31. For
                    // example, 400 becomes 40 for a rotation and 31 otherwise.
                    int amount_data = G.atoi(num_text.data, num_text.at);

                    if(sfx_type.data == ROTATE_NORMAL){
                        amount_data %= 360;
                    }
                    else{
                        if(amount_data < 1){
                            amount_data = 1;
                        }

                        if(amount_data > 31){
                            amount_data = 31;
                        }
                    }

                    amount.data = amount_data;

                    if(clip_used == true){
                        clip.Anim();
                        sfx.Lock(clip);
                    }
                    else{
                        bmp.Anim();
                        sfx.Lock(bmp);
                    }

                    Sfx_Type();

                    if(clip_used == false){
                        sfx.UnLock(1);
                    }

                    num_box_selected.data = -1;
                }
                else if(key > '/' && key < ':'){
                    num_text.Add_Char(key);
                }

                num_box.Update();
                // num_box is scrolled so the last characters of the value stay in view.
                num_box.Set_At(num_text.at - 5);
            }

            // Closing the soft keyboard ends value entry without applying what was typed.
            if(input.Visible() == false){
                num_box_selected.data = -1;
            }

            // A new touch anywhere applies the typed value the same way enter does, and also hides
            // the keyboard.
            if(mouse.press == 1){
                Variable amount = vars.Find("amount");
                int amount_data = G.atoi(num_text.data, num_text.at);

                if(sfx_type.data == ROTATE_NORMAL){
                    amount_data %= 360;
                }
                else{
                    if(amount_data < 1){
                        amount_data = 1;
                    }

                    if(amount_data > 31){
                        amount_data = 31;
                    }
                }

                amount.data = amount_data;

                if(clip_used == true){
                    clip.Anim();
                    sfx.Lock(clip);
                }
                else{
                    bmp.Anim();
                    sfx.Lock(bmp);
                }

                Sfx_Type();

                if(clip_used == false){
                    sfx.UnLock(1);
                }

                num_box_selected.data = -1;

                input.View_Keyboard(false);

            }
        }
        else{
            if(color_button.Pressed(mouse) == 1){
                if(color_bar_vis == true){
                    color_bar_vis = false;
                }
                else{
                    color_bar_vis = true;
                }
            }

            Opp_Data opp = menu.Over(mouse);


            Menu_Opps(opp);

            Variable color_update = vars.Find("color_update");

            // A colour chosen while the picker was open is only applied here, once Color_Bar has
            // closed the picker and raised the flag, so the preview is recomputed once rather than
            // on every slide of a bar.
            if(color_update.data == 1){
                if(clip_used == true){
                    clip.Anim();
                    sfx.Lock(clip);
                }
                else{
                    bmp.Anim();
                    sfx.Lock(bmp);
                }

                Sfx_Type();

                if(clip_used == false){
                    sfx.UnLock(1);
                }

                color_update.data = 0;
            }

            if(color_bar_vis == false){
                if(x_bar.Over(mouse) == true){
                    canvas2d.Set_Pos_X(x_bar.at);
                }

                if(y_bar.Over(mouse) == true){
                    canvas2d.Set_Pos_Y(y_bar.at);
                }

                // A placed clip is drawn again over the image each frame with its border, using
                // overlay mode 4 here rather than the 0 used elsewhere.
                if(clip_used == true){

                    bmp.Anim();

                    sfx.Lock(bmp);

                    Draw_Sfx(0xFFF8F8F8);

                    sfx.Overlay(clip, 4);

                    sfx.UnLock(1);
                }
            }
        }
        return true;
    }

    /**
     * Frame logic for the painting screen in PAINT, MANIP and MOVE. It reads both fingers, handles
     * tick and cross when screen buttons are on, and runs any chosen menu item. Then, when the
     * touch is free or owned by the canvas, the clip or tick, it turns positions into points and
     * draws: committed marks end in UnLock(0), and rubber-band shapes and selections in UnLock(1).
     * The cursor, not the finger, gives the canvas position.
     */
    public boolean Operations()
    {
        Variable mouse_color = vars.Find("mouse_color");

        mouse = finger.Read(0);
        mouse_click = finger.Read(1);

        // The menu is read first but acted on only after the tick and cross handling, so the tool
        // it selects is in place before the drawing steps below run.
        Opp_Data opp = menu.Over(mouse);

        curs.Change_Dir(0);

        if(canvas2d.Over(curs.X_pos + 31, curs.Y_pos + 31) == true){
            if(mode == MANIP){
                // With screen buttons, cross cancels and returns to picking two corners. Tick
                // either drops a placed clip onto the image, saving undo first, or adds a corner
                // at the cursor.
                if(mouse_on == 1 && (pen_type == SELECTED || pen_type == SELECT)){
                    if(cross.Pressed(mouse) == 3){
                        bmp.Anim();
                        points.Create(2, true);
                        points.Reset();
                        pen_type = SELECT;
                        clip_used = false;
                        // Moving the pointer back onto the cursor keeps the cursor from jumping to
                        // the cross button on its next update.
                        mouse.X_pos = curs.X_pos + 31;
                        mouse.Y_pos = curs.Y_pos + 31;
                    }

                    if(tick.Pressed(mouse) == 3){
                        if(clip_used == true && pen_type == SELECTED && mode == MANIP){
                            bmp.Anim();

                            sfx.Lock(bmp);
                            Undo_Add();
                            sfx.Overlay(clip, 0);
                            sfx.UnLock(0);
                        }
                        else{
                            points.Add(canvas2d.over_x, canvas2d.over_y);

                            curs.X_pos = mouse.X_pos - 31;
                            curs.Y_pos = mouse.Y_pos - 31;
                        }
                    }
                }
            }
            else if(mode == MOVE){
                curs.Change_Dir(1);
            }
            else if(mouse_on == 1 && pen_type >= LINES){
                if(cross.Pressed(mouse) == 3){
                    bmp.Anim();
                    points.Reset();

                    mouse.X_pos = curs.X_pos + 31;
                    mouse.Y_pos = curs.Y_pos + 31;
                }

                if(tick.Pressed(mouse) == 3){
                    points.Add(canvas2d.over_x, canvas2d.over_y);

                    curs.X_pos = mouse.X_pos - 31;
                    curs.Y_pos = mouse.Y_pos - 31;
                }
            }
        }
        else{
            // Off the canvas both buttons are released, so the cursor follows the finger again.
            tick.press = 0;
            cross.press = 0;
        }

        // While tick or cross is held the cursor stays where it is, so a point added by tick lands
        // under the cursor rather than under the finger on the button.
        if(tick.press == 0 && cross.press == 0){
            curs.X_pos = mouse.X_pos - 31;
            curs.Y_pos = mouse.Y_pos - 31;
        }

        Menu_Opps(opp);

        if(color_button.Pressed(mouse) == 1){
            if(color_bar_vis == true){
                color_bar_vis = false;
            }
            else{
                color_bar_vis = true;
            }
        }

        Variable color_update = vars.Find("color_update");

        // Cleared here every frame, so only Operations_Prev ever acts on a colour change flag.
        color_update.data = 0;

        if(color_bar_vis == false){
            if(x_bar.Over(mouse) == true){
                canvas2d.Set_Pos_X(x_bar.at);
            }

            if(y_bar.Over(mouse) == true){
                canvas2d.Set_Pos_Y(y_bar.at);
            }

            // Drawing goes ahead only when the touch is unclaimed or owned by the canvas, the clip
            // or the tick button. A touch claimed by anything else, such as the colour picker or a
            // finished flood fill, does not paint.
            if(mouse.click_on == null || mouse.click_on == canvas2d || mouse.click_on == clip || mouse.click_on == tick){
                if(canvas2d.Over(curs.X_pos + 31, curs.Y_pos + 31) == true){
                    // On the first frame of a touch (press 1) the canvas claims it. If the last
                    // action was an undo (undo_back 1), the current image is saved first, so the
                    // state undone to becomes the newest entry in the ring.
                    if(mouse.press == 1){
                        if(mouse.click_on == null){
                            mouse.click_on = canvas2d;
                        }

                        if(vars.Find("undo_back").data == 1){
                            Undo_Add();
                        }
                    }
                    // Below SELECT, one point follows the finger. At SELECT and above, corners are
                    // collected.
                    if(pen_type < SELECT){
                        points.Add(canvas2d.over_x, canvas2d.over_y);

                        // Dragging a clip keeps the grab offset recorded when the touch began, so
                        // the clip moves with the finger without jumping to its corner.
                        if(mouse.click_on == clip && mouse.press == 2){
                            clip.X_pos = canvas2d.over_x - mouse.X_off;
                            clip.Y_pos = canvas2d.over_y - mouse.Y_off;
                        }

                        // A second-finger release either cancels, when it was a flick, or drops a
                        // placed clip onto the image while the master finger is dragging it.
                        if(mouse_click.press == 3){
                            // a quick flick of the second finger cancels
                            if(mouse_click.count < 8){
                                // A flick is a release fewer than 8 counts after the press with a
                                // G.Fast_Distance above 10 between its start and end; a slower or
                                // shorter tap does not cancel.
                                if(G.Fast_Distance(mouse_click.X_start - mouse_click.X_pos, mouse_click.Y_start - mouse_click.Y_pos) > 10){
                                    bmp.Anim();

                                    if(mode == MANIP){
                                        pen_type = SELECT;
                                        points.Create(2, true);
                                        clip_used = false;
                                    }

                                    points.Reset();
                                }
                            }

                            if(mouse.click_on == clip && pen_type == SELECTED){
                                bmp.Anim();

                                sfx.Lock(bmp);
                                Undo_Add();
                                sfx.Overlay(clip, 0);
                                sfx.UnLock(0);
                            }
                        }
                    }
                    else{
                        // For point-collecting tools, each second-finger release adds the cursor's
                        // canvas position as a corner. If that release was a flick, all points are
                        // cleared instead, and MANIP returns to a fresh two-corner selection.
                        if(mouse_click.press == 3){
                            points.Add(canvas2d.over_x, canvas2d.over_y);

                            if(mouse_click.count < 8){
                                if(G.Fast_Distance(mouse_click.X_start - mouse_click.X_pos, mouse_click.Y_start - mouse_click.Y_pos) > 10){
                                    bmp.Anim();

                                    points.Reset();

                                    if(mode == MANIP){
                                        points.Create(2, true);
                                        pen_type = SELECT;
                                        clip_used = false;
                                    }
                                }
                            }
                        }

                        // Once a corner exists, the slot after the last added point follows the
                        // cursor, so the shape previews up to the finger. It is frozen while tick
                        // is down (press 1 or 2), so pressing tick does not drag it.
                        if(points.At() != 0){
                            if(tick.press == 0 || tick.press == 3){
                                points.Change(points.At(), canvas2d.over_x, canvas2d.over_y);
                            }
                        }
                    }
                }
                else{
                    // Off the canvas, a quick release (under 8 counts) that has moved over 10
                    // cancels. A quick release there also drops a placed clip onto the image, with
                    // an undo step first.
                    if(mouse.press == 3 && mouse.count < 8){
                        if(G.Fast_Distance(mouse.X_start - mouse.X_pos, mouse.Y_start - mouse.Y_pos) > 10){
                            bmp.Anim();

                            points.Reset();

                            if(mode == MANIP){
                                pen_type = SELECT;
                                points.Create(2, true);
                                clip_used = false;
                            }
                        }


                        if(clip_used == true){
                            bmp.Anim();

                            sfx.Lock(bmp);
                            Undo_Add();

                            sfx.Overlay(clip, 0);
                            sfx.UnLock(0);

                            if(mode == MANIP){
                                pen_type = SELECT;
                                points.Create(2, true);
                                clip_used = false;
                            }
                        }
                    }
                }

                if(canvas2d.Over(curs.X_pos + 31, curs.Y_pos + 31) == true){
                    // In PAINT, single-point tools draw every frame, commit only while a finger is
                    // down, then clear the point for the next frame. Point-collecting tools redraw
                    // on a fresh image, commit with UnLock(0) once every point is set, and
                    // otherwise leave a preview.
                    if(mode == PAINT){
                        if(pen_type < SELECT){
                            draw.Lock(bmp);

                            Draw_Shapes(mouse_color.data);

                            if(mouse.press != 0){
                                draw.UnLock(0);
                            }
                            points.Reset();
                        }
                        else if(points.At() != 0){
                            bmp.Anim();
                            draw.Lock(bmp);

                            Draw_Shapes(mouse_color.data);

                            if(points.Full() == true){
                                draw.UnLock(0);
                                points.Reset();
                            }
                            else{
                                draw.UnLock(1);
                            }
                        }
                    }
                    else if(mode == MOVE){
                        // Dragging pans the view against the finger's movement, then both bars are
                        // synced again. At zoom 2 with at_x 100, x_bar moves to 200.
                        if(mouse.press != 0){
                            canvas2d.Move_X(-mouse.X_mov);
                            canvas2d.Move_Y(-mouse.Y_mov);

                            x_bar.Set_Data(canvas2d.width, bmp.Width * canvas2d.zoom);
                            x_bar.Set_Pos(canvas2d.at_x * canvas2d.zoom);

                            y_bar.Set_Data(canvas2d.height, bmp.Height * canvas2d.zoom);
                            y_bar.Set_Pos(canvas2d.at_y * canvas2d.zoom);

                            mouse.click_on = canvas2d;
                        }
                    }
                    else if(pen_type < SELECT){
                        // Takes the touched pixel as the new colour and copies its channels into
                        // col_i, so the picker matches it.
                        if(pen_type == GET_COLOR && mouse.press == 1){

                            sfx.Lock(bmp);

                            mouse_color.data = sfx.Get_Pixel(canvas2d.over_x, canvas2d.over_y);
                            sfx.UnLock(0);

                            col_i.red = G.Get_Red(mouse_color.data);
                            col_i.blue = G.Get_Blue(mouse_color.data);
                            col_i.green = G.Get_Green(mouse_color.data);
                        }
                        // Saves undo, then passes the touched pixel's colour and the current
                        // colour to COLOR_Replace.
                        if(pen_type == SET_COLOR && mouse.press == 1){
                            Undo_Add();

                            sfx.Lock(bmp);

                            int grab_col = sfx.Get_Pixel(canvas2d.over_x, canvas2d.over_y);

                            sfx.COLOR_Replace(grab_col, mouse_color.data);

                            sfx.UnLock(0);
                        }

                        // A placed clip: a touch inside it records the grab offset and claims the
                        // touch for the clip. unlock_mode stays 1 to keep the clip a preview and
                        // becomes 0 when the clip is dropped onto the image.
                        if(pen_type == SELECTED){
                            int unlock_mode = 1;

                            bmp.Anim();

                            sfx.Lock(bmp);

                            if(canvas2d.over_x >= clip.X_pos && canvas2d.over_x < clip.X_pos + clip.Width && canvas2d.over_y >= clip.Y_pos && canvas2d.over_y < clip.Y_pos + clip.Height){
                                if(mouse.press == 1 && tick.press == 0){
                                    mouse.X_off = canvas2d.over_x - clip.X_pos;
                                    mouse.Y_off = canvas2d.over_y - clip.Y_pos;
                                    mouse.click_on = clip;
                                }
                            }
                            else{
                                // touching outside the clip drops it onto the image
                                if(mouse.press == 1){
                                    Undo_Add();
                                    pen_type = SELECT;
                                    points.Create(2, true);
                                    unlock_mode = 0;
                                    clip_used = false;
                                }
                            }

                            if(unlock_mode == 1){
                                Draw_Sfx(0xFFF8F8F8);
                            }
                            sfx.Overlay(clip, 0);
                            sfx.UnLock(unlock_mode);
                        }
                    }
                    else{
                        if(points.At() != 0){
                            bmp.Anim();

                            sfx.Lock(bmp);

                            // When both corners are set, SELECT sorts them into top-left and
                            // bottom-right order, copies that area into clip, and places the clip
                            // where the area was. The +1 on the second corner includes it in the
                            // area, as the selection box in Draw_Sfx also does.
                            if(points.Full() == true){
                                if(pen_type == SELECT){
                                    points.Sort_Order_Points();

                                    sfx.Clip_Area(points.X_pos(0), points.Y_pos(0), points.X_pos(1) + 1, points.Y_pos(1) + 1);
                                    sfx.Send_To_Sprite(clip, sm);


                                    clip_used = true;
                                    clip_store = true;
                                    clip.X_pos = points.X_pos(0);
                                    clip.Y_pos = points.Y_pos(0);

                                    // A finished selection becomes a placed clip (SELECTED),
                                    // with a one-point stack for dragging it.
                                    pen_type = SELECTED;
                                    points.Create(1, true);
                                }

                                bmp.Anim();

                                sfx.Lock(bmp);

                                Draw_Sfx(0xFFF8F8F8);

                                sfx.Overlay(clip, 0);

                                sfx.UnLock(1);

                                points.Reset();
                            }
                            else{
                                Draw_Sfx(0xFFF8F8F8);
                                sfx.UnLock(1);
                            }
                        }
                    }
                }
            }
        }
        return true;
    }


    /**
     * Draws the painting screen in layers: background, zoomed canvas, scroll bars, colour button
     * or picker, status panel, left menu column and menu, effect value, then tick, cross and the
     * cursor on top. The status panel shows the placed clip's 1-based position, or the pointer's
     * 1-based pixel over the canvas, or otherwise the canvas size. With the picker open it shows
     * each channel as 1 to 32.
     */
    public boolean DrawScreen()
    {
        Variable amount;

        back2d.Fill(0xFF0000F8);

        canvas2d.Draw(back2d.canvas);

        x_bar.Draw(back2d.canvas);
        y_bar.Draw(back2d.canvas);

        Color_Bar();

        back2d.Fill(G.RGB_2d(10, 20, 20), 0, SCREEN_Y - 93, 48, 53);
        back2d.Fill(G.RGB_2d(25, 31, 31), 1, SCREEN_Y - 92, 46, 51);

        if(color_bar_vis == false){
            text.Write("X Pos", 4, SCREEN_Y - 91, 0, -1);
            text.Write("Y Pos", 4, SCREEN_Y - 67, 0, -1);

            if(mode == MANIP && pen_type == SELECTED){

                G.itoa(clip.X_pos + 1, str);
                text.Write(str, 4, SCREEN_Y - 79, 0, -1);

                G.itoa(clip.Y_pos + 1, str);
                text.Write(str, 4, SCREEN_Y - 55, 0, -1);
            }
            else{
                if(canvas2d.Over(mouse.X_pos, mouse.Y_pos) == false){
                    G.itoa(canvas2d.Size_X(), str);
                    text.Write(str, 4, SCREEN_Y - 79, 0, -1);

                    G.itoa(canvas2d.Size_Y(), str);
                    text.Write(str, 4, SCREEN_Y - 55, 0, -1);
                }
                else{
                    G.itoa(canvas2d.over_x + 1, str);
                    text.Write(str, 4, SCREEN_Y - 79, 0, -1);

                    G.itoa(canvas2d.over_y + 1, str);
                    text.Write(str, 4, SCREEN_Y - 55, 0, -1);
                }
            }
        }
        else{
            text.Write("Color", 4, SCREEN_Y - 91, 0, -1);

            text.Write("R.", 4, SCREEN_Y - 79, 0, -1);
            text.Write("G.", 4, SCREEN_Y - 67, 0, -1);
            text.Write("B.", 4, SCREEN_Y - 55, 0, -1);

            G.itoa(col_i.red + 1, str);
            text.Write(str, 24, SCREEN_Y - 79, 0, -1);

            G.itoa(col_i.green + 1, str);
            text.Write(str, 24, SCREEN_Y - 67, 0, -1);

            G.itoa(col_i.blue + 1, str);
            text.Write(str, 24, SCREEN_Y - 55, 0, -1);
        }

        back2d.Fill(G.RGB_2d(20, 10, 20), 0, 0, 48, SCREEN_Y - 93);
        back2d.Fill(G.RGB_2d(30, 20, 30), 1, 1, 46, SCREEN_Y - 94);

        back2d.Fill(G.RGB_2d(20, 10, 20), 40, 1, 1, SCREEN_Y - 94);

        menu.Draw();

        amount = vars.Find("amount");

        if(vars.Find("sfx_prev").data == 1){

            G.itoa(amount.data, str);

            // One digit is indented by half a large character and two digits fill the cell; three
            // or more switch to the small font, so an angle like 270 fits in the 48-pixel column.
            if(amount.data < 100){
                if(amount.data < 10){
                    large_text.Write(str, 4 + (large_text.width >> 1), 48, 0, -1);
                }
                else{
                    large_text.Write(str, 4, 48, 0, -1);
                }
            }
            else{
                text.Write(str, 4 + (text.width >> 1), 54, 0, -1);
            }

            Variable num_box_selected = vars.Find("num_box_selected");

            // While a value is being typed, an entry box is drawn over the menu bar starting at
            // menu.Offset(), and num_box is moved to match.
            if(num_box_selected.data != -1){

                back2d.Fill(0xFF000000, menu.Offset(), 0, 300, 36);
                back2d.Fill(G.RGB_2d(0, 26, 21), menu.Offset() + 1, 1, 300 - 2, 36 - 2);
                back2d.Fill(0xFFF8F8F8, menu.Offset() + 2, 2, 300 - 4, 36 - 4);

                if(num_box_selected.data == 0){
                    large_text.Write("Value  :", menu.Offset() + 4, 4, 0, -1);
                }

                num_box.X_pos = 150 + menu.Offset();
                num_box.Draw();
            }
        }

        if(canvas2d.Over(curs.X_pos + 31, curs.Y_pos + 31) == true){
            if(mouse_on == 1){
                if(mode == MANIP){
                    if(pen_type == SELECTED || pen_type == SELECT){
                        if(tick.press == 0){
                            // Tick goes to the right of the cursor, or to the left with its
                            // flipped image when the cursor is in the right quarter, which is past
                            // x 480 when SCREEN_X is 640. Each button's position is updated only
                            // while it is not pressed, so a held button stays under the finger.
                            if(curs.X_pos > SCREEN_X - (SCREEN_X >> 2)){
                                tick_sprite.Change_Dir(1);
                                tick_sprite.X_pos = curs.X_pos - tick_sprite.Width;
                            }
                            else{
                                tick_sprite.Change_Dir(0);
                                tick_sprite.X_pos = curs.X_pos + curs.Width;
                            }

                            tick_sprite.Y_pos = curs.Y_pos + (curs.Height >> 1) - 11;
                        }

                        // Cross goes below the cursor, or above it with its flipped image when the
                        // cursor is in the bottom quarter, which is below y 360 when SCREEN_Y is
                        // 480.
                        if(cross.press == 0){
                            cross_sprite.X_pos = curs.X_pos + (curs.Width >> 1) - 11;

                            if(curs.Y_pos > SCREEN_Y - (SCREEN_Y >> 2)){
                                cross_sprite.Change_Dir(1);
                                cross_sprite.Y_pos = curs.Y_pos - cross_sprite.Height;
                            }
                            else{
                                cross_sprite.Change_Dir(0);
                                cross_sprite.Y_pos = curs.Y_pos + curs.Height;
                            }
                        }

                        // The buttons are kept inside the frame: tick vertically and cross on the
                        // right edge, the two sides each can move past.
                        if(tick_sprite.Y_pos < 0){
                            tick_sprite.Y_pos = 0;
                        }

                        if(tick_sprite.Y_pos + tick_sprite.Height > SCREEN_Y){
                            tick_sprite.Y_pos = SCREEN_Y - tick_sprite.Height;
                        }

                        if(cross_sprite.X_pos + cross_sprite.Width > SCREEN_X){
                            cross_sprite.X_pos = SCREEN_X - cross_sprite.Width;
                        }

                        back2d.DrawSprite(cross_sprite);
                        back2d.DrawSprite(tick_sprite);
                    }
                }
                else if(mode == PAINT && pen_type >= LINES){

                    // The same placement as above, here for shapes in PAINT mode.
                    if(tick.press == 0){
                        if(curs.X_pos > SCREEN_X - (SCREEN_X >> 2)){
                            tick_sprite.Change_Dir(1);
                            tick_sprite.X_pos = curs.X_pos - tick_sprite.Width;
                        }
                        else{
                            tick_sprite.Change_Dir(0);
                            tick_sprite.X_pos = curs.X_pos + curs.Width;
                        }

                        tick_sprite.Y_pos = curs.Y_pos + (curs.Height >> 1) - 11;
                    }

                    if(cross.press == 0){
                        cross_sprite.X_pos = curs.X_pos + (curs.Width >> 1) - 11;

                        if(curs.Y_pos > SCREEN_Y - (SCREEN_Y >> 2)){
                            cross_sprite.Change_Dir(1);
                            cross_sprite.Y_pos = curs.Y_pos - cross_sprite.Height;
                        }
                        else{
                            cross_sprite.Change_Dir(0);
                            cross_sprite.Y_pos = curs.Y_pos + curs.Height;
                        }
                    }

                    if(tick_sprite.Y_pos < 0){
                        tick_sprite.Y_pos = 0;
                    }

                    if(tick_sprite.Y_pos + tick_sprite.Height > SCREEN_Y){
                        tick_sprite.Y_pos = SCREEN_Y - tick_sprite.Height;
                    }

                    if(cross_sprite.X_pos + cross_sprite.Width > SCREEN_X){
                        cross_sprite.X_pos = SCREEN_X - cross_sprite.Width;
                    }

                    back2d.DrawSprite(cross_sprite);
                    back2d.DrawSprite(tick_sprite);

                }
            }
        }

        back2d.DrawSprite(curs);

        return true;
    }

    /**
     * Saves bmp to the undo file numbered undo_at and moves the ring on. undo_at runs 0 to 9 and
     * wraps, and undo_count, the number of steps Undo can go back, stops at 9. Starting from
     * undo_at 0, three saves write undo0 to undo2 and leave undo_at 3 and undo_count 3. Clearing
     * undo_back means a save made after an undo ends that undo sequence.
     */
    public boolean Undo_Add()
    {
        Variable undo_at = vars.Find("undo_at");
        Variable undo_count = vars.Find("undo_count");

        vars.Find("undo_back").data = 0;

        String path = undo_path + "undo" + undo_at.data;

        Disk disk = new Disk(path, Disk.WRITE);

        sm.Save_Tile(bmp, disk);

        undo_at.data ++;
        undo_count.data ++;

        if(undo_count.data > 9){
            undo_count.data = 9;
        }

        if(undo_at.data > 9){
            undo_at.data = 0;
        }

        return true;
    }

    /**
     * Steps the ring back one slot and loads that file into bmp. With undo_count 0 nothing is
     * loaded and it returns false; otherwise undo_back is set, so the next canvas touch saves
     * first. Continuing the Undo_Add example, undo_at and undo_count go from 3 and 3 to 2 and 2,
     * and undo2 is loaded, the state saved just before the last change. If the size changed, the
     * canvas and bars are rebuilt and scrolled to the origin.
     */
    public boolean Undo()
    {
        Variable undo_at = vars.Find("undo_at");
        Variable undo_back = vars.Find("undo_back");
        Variable undo_count = vars.Find("undo_count");

        int old_w = bmp.Width;
        int old_h = bmp.Height;

        undo_count.data --;

        if(undo_count.data < 0){
            undo_count.data = 0;
        }
        else{
            undo_back.data = 1;

            undo_at.data --;

            if(undo_at.data < 0){
                undo_at.data = 9;
            }

            String path = undo_path + "undo" + undo_at.data;

            Disk disk = new Disk(path, Disk.READ);

            sm.Load_Tile(bmp, disk, 32);

            if(old_w != bmp.Width || old_h != bmp.Height){
                canvas2d.Create(48, 0, SCREEN_X - 66, SCREEN_Y - 18, bmp);

                x_bar.Set_Data(canvas2d.width, bmp.Width * canvas2d.zoom);
                x_bar.Set_Pos(0);
                canvas2d.Set_Pos_X(0);

                y_bar.Set_Data(canvas2d.height, bmp.Height * canvas2d.zoom);
                y_bar.Set_Pos(0);
                canvas2d.Set_Pos_Y(0);
            }

            return true;
        }
        return false;
    }

    /**
     * Runs one menu choice; null, meaning nothing was chosen this frame, returns false. The blocks
     * are tested in turn by opp_code, so an item triggers only the block for its code. Most tool
     * changes call bmp.Anim() to drop any preview and recreate points with the number of corners
     * the new tool needs.
     */
    public boolean Menu_Opps(Opp_Data opp)
    {
        if(opp == null){
            return false;
        }

        if(opp.opp_code == 0){
            // Each zoom change resizes both bars to the new zoomed image length and moves them to
            // the view's position times the zoom.
            if(opp.opp_num == 10){
                canvas2d.Zoom(canvas2d.zoom + 1);

                x_bar.Set_Data(canvas2d.width, bmp.Width * canvas2d.zoom);
                x_bar.Set_Pos(canvas2d.at_x * canvas2d.zoom);

                y_bar.Set_Data(canvas2d.height, bmp.Height * canvas2d.zoom);
                y_bar.Set_Pos(canvas2d.at_y * canvas2d.zoom);
            }
            if(opp.opp_num == 11){
                canvas2d.Zoom(1);

                x_bar.Set_Data(canvas2d.width, bmp.Width * canvas2d.zoom);
                x_bar.Set_Pos(canvas2d.at_x * canvas2d.zoom);

                y_bar.Set_Data(canvas2d.height, bmp.Height * canvas2d.zoom);
                y_bar.Set_Pos(canvas2d.at_y * canvas2d.zoom);
            }
            if(opp.opp_num == 12){
                canvas2d.Zoom(canvas2d.zoom - 1);

                x_bar.Set_Data(canvas2d.width, bmp.Width * canvas2d.zoom);
                x_bar.Set_Pos(canvas2d.at_x * canvas2d.zoom);

                y_bar.Set_Data(canvas2d.height, bmp.Height * canvas2d.zoom);
                y_bar.Set_Pos(canvas2d.at_y * canvas2d.zoom);
            }
            // MOVE toggles panning. It remembers the mode to return to and swaps the toolbar icon
            // between frames 4 and 8 through opp.data.
            if(opp.opp_num == MOVE){
                if(mode == MOVE){
                    mode = prev_mode;
                    opp.data = icons.Change_Dir(4);
                }
                else{
                    prev_mode = mode;
                    mode = MOVE;
                    opp.data = icons.Change_Dir(8);
                }
            }
            // Undo first drops a placed clip, then discards unfinished shape points, and only when
            // no points are pending does it restore the last saved image.
            if(opp.opp_num == UNDO){
                if(mode == MANIP && pen_type == SELECTED){
                    bmp.Anim();
                    pen_type = SELECT;
                    points.Create(2, true);
                    clip_used = false;
                }
                else{
                    if(points.At() < 1){
                        Undo();
                    }
                    else{
                        bmp.Anim();
                    }
                }
                points.Reset();
            }
        }
        // Choosing a pen returns to PAINT and sizes points by tool: 1 below LINES, otherwise
        // pen_type / 100, so LINES (200) gets 2, TRIANGLE (307) 3 and QUAD (400) 4. Undo_Add then
        // saves the image before the new tool can change it.
        if(opp.opp_code == 2){
            mode = PAINT;
            pen_type = opp.opp_num;
            clip_used = false;

            if(pen_type < LINES){
                points.Create(1, true);
            }
            else{
                points.Create(pen_type / 100, true);
            }

            bmp.Anim();

            Undo_Add();
        }

        if(opp.opp_code == 3){
            // Select starts a two-corner selection in MANIP and drops any placed clip by clearing
            // clip_used.
            if(opp.opp_num == SELECT){
                points.Create(2, true);
                bmp.Anim();
                mode = MANIP;
                pen_type = SELECT;
                clip_used = false;
            }

            // Copies from the locked image into clip, places it at the origin as the current
            // selection, and switches to dragging with a one-point stack.
            if(opp.opp_num == SELECT_ALL){
                sfx.Lock(bmp);
                sfx.Send_To_Sprite(clip, sm);
                clip_used = true;
                clip_store = true;

                clip.X_pos = 0;
                clip.Y_pos = 0;

                mode = MANIP;
                pen_type = SELECTED;
                points.Create(1, true);
            }

            // Paste needs a stored clip. A clip already placed is first dropped onto the image,
            // then the clip is placed at the top-left of the current view and shown as a preview.
            if(opp.opp_num == PASTE && clip_store == true){

                if(mode == MANIP && pen_type == SELECTED){
                    bmp.Anim();

                    sfx.Lock(bmp);

                    sfx.Overlay(clip, 0);

                    sfx.UnLock(0);
                }

                clip.X_pos = canvas2d.at_x;
                clip.Y_pos = canvas2d.at_y;

                mode = MANIP;
                pen_type = SELECTED;
                points.Create(1, true);

                sfx.Lock(bmp);

                Draw_Sfx(0xFFF8F8F8);

                sfx.Overlay(clip, 0);

                sfx.UnLock(1);

                clip_used = true;
            }

            // Crop needs a placed clip. After an undo save, bmp becomes a copy of the clip when
            // pen_type is SELECTED in MANIP, the view restarts at the origin, and a new selection
            // begins.
            if(opp.opp_num == CROP && clip_used == true){
                bmp.Anim();
                Undo_Add();

                if(mode == MANIP && pen_type == SELECTED){
                    sm.Copy(clip, bmp, 0);
                }

                points.Create(2, true);
                mode = MANIP;
                pen_type = SELECT;
                clip_used = false;

                canvas2d.Create(48, 0, SCREEN_X - 66, SCREEN_Y - 18, bmp);

                x_bar.Set_Data(canvas2d.width, bmp.Width * canvas2d.zoom);
                x_bar.Set_Pos(0);

                y_bar.Set_Data(canvas2d.height, bmp.Height * canvas2d.zoom);
                y_bar.Set_Pos(0);
            }

            // Get Colour and Set Colour are single-touch MANIP tools that Operations handles
            // through their pen_type.
            if(opp.opp_num == GET_COLOR){
                points.Create(1, true);
                mode = MANIP;

                pen_type = GET_COLOR;
                clip_used = false;

                bmp.Anim();
            }

            if(opp.opp_num == SET_COLOR){
                points.Create(1, true);
                mode = MANIP;

                pen_type = SET_COLOR;
                clip_used = false;

                bmp.Anim();
            }

        }

        // effects applied at once
        if(opp.opp_code == 5){
            // up marks effects that may change the image size, so the canvas and bars are rebuilt
            // below.
            int up = 0;

            // Effects go to the placed clip when there is one, without an undo step, and otherwise
            // to the image after Undo_Add. bmp.Anim() and points.Reset() drop any shape preview
            // first.
            if(mode == MANIP && pen_type == SELECTED){
                sfx.Lock(clip);
            }
            else{
                bmp.Anim();
                points.Reset();

                sfx.Lock(bmp);

                Undo_Add();
            }

            switch(opp.opp_num)
            {
                // Number 5 is Colour Negative; the other cases match the effect constants given as
                // item numbers in Set_Menu.
                case 5:
                    sfx.COLOR_Invert();
                    break;
                case FLIP_X:
                    sfx.PIC_Flip_X();
                    break;
                case FLIP_Y:
                    sfx.PIC_Flip_Y();
                    break;
                case DOUBLE:
                    sfx.SIZE_Double(sm);
                    up = 1;
                    break;
                case HALF:
                    sfx.SIZE_Half(sm);
                    up = 1;
                    break;
                case ROTATE_90:
                    sfx.Rotate_90(sm);
                    up = 1;
                    break;
                case ROTATE_180:
                    sfx.Rotate_180();
                    up = 1;
                    break;
                case ROTATE_270:
                    sfx.Rotate_270(sm);
                    up = 1;
                    break;
                case BLUR:
                    sfx.PIC_Blur_Normal();
                    break;
                case MIP:
                    sfx.Mip_Image();
                    break;
                case SILHOUETTE:
                    sfx.PIC_Silhouette(0xFF000000);
                    break;
                case GRAY_SCALE:
                    sfx.COLOR_Gray_Scale();
                    break;
                case COLOR_SCALE:
                    // The colour submenus pass their chosen item through opp.Id to pick which
                    // colour or channel the effect uses.
                    sfx.COLOR_RGB_Scale(opp.Id);
                    break;
                case RGB_ROTATE:
                    sfx.COLOR_RGB_Rotate();
                    break;
                case COLOR_SWAP:
                    sfx.COLOR_RGB_Swap(opp.Id);
                    break;
                case COLOR_FLOOD:
                    sfx.COLOR_Maxi(opp.Id);
                    break;
                case COLOR_REMOVE:
                    sfx.COLOR_Remove_Color(opp.Id);
                    break;
                case COLOR_INVERT:
                    sfx.COLOR_Invert_Color(opp.Id);
                    break;
                case BRIGHTNESS_INC_BIT:
                    sfx.COLOR_Lighten_Bit();
                    break;
                case BRIGHTNESS_DEC_BIT:
                    sfx.COLOR_Darken_Bit();
                    break;
                default:
                    break;
            }

            sfx.UnLock(0);

            // After changing the clip, the image is redrawn with the clip's border and the clip on
            // top as a preview.
            if(mode == MANIP && pen_type == SELECTED){
                bmp.Anim();

                sfx.Lock(bmp);
                Draw_Sfx(0xFFF8F8F8);
                sfx.Overlay(clip, 0);
                sfx.UnLock(1);
            }
            else{
                // DOUBLE keeps the bars' current positions after the canvas is rebuilt; the other
                // size changes reset the view to the origin.
                if(up == 1){
                    if(opp.opp_num == DOUBLE){
                        canvas2d.Create(48, 0, SCREEN_X - 66, SCREEN_Y - 18, bmp);

                        x_bar.Set_Data(canvas2d.width, bmp.Width * canvas2d.zoom);
                        canvas2d.Set_Pos_X(x_bar.at);
                        y_bar.Set_Data(canvas2d.height, bmp.Height * canvas2d.zoom);
                        canvas2d.Set_Pos_Y(y_bar.at);
                    }
                    else{
                        canvas2d.Create(48, 0, SCREEN_X - 66, SCREEN_Y - 18, bmp);

                        x_bar.Set_Data(canvas2d.width, bmp.Width * canvas2d.zoom);
                        x_bar.Set_Pos(0);
                        canvas2d.Set_Pos_X(0);

                        y_bar.Set_Data(canvas2d.height, bmp.Height * canvas2d.zoom);
                        y_bar.Set_Pos(0);
                        canvas2d.Set_Pos_Y(0);
                    }
                }
            }
        }

        // effects with a preview and an adjustable amount
        if(opp.opp_code == 10){
            Variable sfx_type = vars.Find("sfx_type");
            Variable sfx_prev = vars.Find("sfx_prev");
            Variable amount = vars.Find("amount");

            // The amount starts at 1, or at 0 degrees for rotation, and sfx_prev 1 makes G_Main
            // use Operations_Prev until ok or cancel. sfx_type and opp_id record the effect and
            // its colour item for Sfx_Type.
            amount.data = 1;
            sfx_prev.data = 1;

            sfx_type.data = opp.opp_num;
            vars.Find("opp_id").data = opp.Id;

            if(sfx_type.data == ROTATE_NORMAL){
                amount.data = 0;
            }

            if(clip_used == true){
                clip.Anim();
                sfx.Lock(clip);
            }
            else{
                bmp.Anim();
                points.Reset();
                sfx.Lock(bmp);
            }

            Sfx_Type();

            // The code 10 effects numbered below LINES (CHECKER, OUTLINE, MIX_WITH_COLOR and
            // BLEND_WITH_COLOR) use the current colour, so the picker opens along with their
            // preview.
            if(opp.opp_num < LINES){
                color_bar_vis = true;
            }

            if(clip_used == false){
                sfx.UnLock(1);
            }
            else{

                sfx.Lock(bmp);

                Draw_Sfx(0xFFF8F8F8);

                sfx.Overlay(clip, 0);

                sfx.UnLock(1);
            }

            // The toolbar is replaced by the preview bar (menu 100) until ok or cancel sets menu 0
            // back.
            menu.Set_Main(100);
        }

        // Preview bar numbers: 1 up, 2 down, 3 ok, 4 cancel, 5 value entry. Number 0 is the empty
        // slot and is ignored.
        if(opp.opp_code == 100 && opp.opp_num != 0){
            Variable amount = vars.Find("amount");
            Variable sfx_type = vars.Find("sfx_type");
            Variable sfx_prev = vars.Find("sfx_prev");

            if(clip_used == true){
                clip.Anim();
                sfx.Lock(clip);
            }
            else{
                bmp.Anim();
                sfx.Lock(bmp);
            }

            // Value entry shows the current amount in num_box and opens the keyboard;
            // Operations_Prev then takes the digits.
            if(opp.opp_num == 5){
                vars.Find("num_box_selected").data = 0;

                G.itoa(amount.data, str);
                num_text.Set_Text(str);
                num_box.Update();

                Sfx_Type();

                if(clip_used == false){
                    sfx.UnLock(1);
                }

                input.View_Keyboard(true);
            }

            if(opp.opp_num == 1){
                // Up wraps a rotation from 359 to 0 and stops other amounts at 31. Down, below,
                // wraps a rotation from 0 to 359 and stops other amounts at 1.
                amount.data ++;

                if(sfx_type.data == ROTATE_NORMAL){
                    if(amount.data > 359){
                        amount.data = 0;
                    }
                }
                else{
                    if(amount.data > 31){
                        amount.data = 31;
                    }
                }

                Sfx_Type();

                if(clip_used == false){
                    sfx.UnLock(1);
                }
            }

            if(opp.opp_num == 2){
                amount.data --;

                if(sfx_type.data == ROTATE_NORMAL){
                    if(amount.data < 0){
                        amount.data = 359;
                    }
                }
                else{
                    if(amount.data < 1){
                        amount.data = 1;
                    }
                }

                Sfx_Type();

                if(clip_used == false){
                    sfx.UnLock(1);
                }
            }

            // Ok applies the effect once more and keeps it with UnLock(0). Only image edits save
            // undo first, since a clip edit is undone by dropping the clip. An ad may then be
            // shown.
            if(opp.opp_num == 3){
                if(clip_used == false){
                    Undo_Add();
                }

                Sfx_Type();
                sfx.UnLock(0);
                bmp.Anim();

                if(clip_used == true){
                    sfx.Lock(bmp);
                    Draw_Sfx(0xFFF8F8F8);
                    sfx.Overlay(clip, 0);
                    sfx.UnLock(1);
                }

                sfx_prev.data = 0;
                menu.Set_Main(0);
                color_bar_vis = false;
                Load_Ad();
            }

            // Cancel discards the preview and puts back a placed clip's own preview, then restores
            // the toolbar.
            if(opp.opp_num == 4){
                bmp.Anim();

                if(clip_used == true){
                    clip.Anim();

                    sfx.Lock(bmp);
                    Draw_Sfx(0xFFF8F8F8);
                    sfx.Overlay(clip, 0);
                    sfx.UnLock(1);
                }

                sfx_prev.data = 0;
                menu.Set_Main(0);
                color_bar_vis = false;
                Load_Ad();
            }
        }

        // Opening Load, Save or New remembers the mode to come back to and may show an ad. Save
        // also copies bmp into prev for the thumbnail.
        if(opp.opp_code == 1){
            if(opp.opp_num == LOAD){
                prev_mode = mode;
                mode = LOAD;
                load_save.Set_Text("Load");

                Load_Ad();
            }

            if(opp.opp_num == SAVE){
                prev_mode = mode;
                mode = SAVE;
                load_save.Set_Text("Save");

                sm.Copy(bmp, prev, 8);

                Load_Ad();
            }

            if(opp.opp_num == QUIT){
                exit = true;
            }

            if(opp.opp_num == NEW){
                prev_mode = mode;
                mode = NEW;
                load_save.Set_Text("Load");

                Load_Ad();
            }

            if(opp.opp_num == HELP){
                prev_mode = mode;
                mode = HELP;
                instructions.Set_At(0);
                instructions.Start();
                inst_points.Reset();

            }

            // The touch choice takes effect at once and is written to the startup file by G_Shut.
            if(opp.opp_num == TWO_FINGERS){
                mouse_on = 0;
            }
            if(opp.opp_num == SCREEN_BUTTONS){
                mouse_on = 1;
            }

            // Resize builds the first preview at the stored res_x by res_y, overlaying bmp or
            // fitting it according to resize_fit, before switching to the resize screen.
            if(opp.opp_num == RESIZE){
                Variable res_x = vars.Find("res_x");
                Variable res_y = vars.Find("res_y");
                Variable resize_fit = vars.Find("resize_fit");

                bmp.Anim();

                sm.Create(prev, res_x.data, res_y.data, 8);

                sfx.Lock(prev);

                if(resize_fit.data == 0){
                    sfx.Overlay(bmp, 0);
                }
                else{
                    sfx.PIC_Draw_Image(bmp, 0, 0, prev.Width, prev.Height);
                }

                sfx.UnLock(0);

                prev_mode = mode;
                mode = RESIZE;
            }


        }

        return true;
    }

    /**
     * Applies the effect in sfx_type to whatever sfx is locked on, with strength amount or the
     * current colour. It neither locks nor unlocks, so callers choose the target and whether the
     * result is a preview. A type with no case does nothing. WASH_COLOR and TINGE_COLOR use
     * opp_id, the Id of the colour item picked in their submenu.
     */
    public boolean Sfx_Type()
    {
        Variable sfx_type = vars.Find("sfx_type");
        Variable mouse_color = vars.Find("mouse_color");
        Variable amount = vars.Find("amount");

        switch(sfx_type.data)
        {
            case BRIGHTNESS_INC:
                sfx.COLOR_Lighten(amount.data);
                break;
            case BRIGHTNESS_DEC:
                sfx.COLOR_Darken(amount.data);
                break;
            case SHARPEN:
                sfx.PIC_Sharpen(amount.data);
                break;
            case PIXELATE:
                sfx.PIC_Blocky(amount.data);
                break;
            case STRIPE_VERT:
                sfx.PIC_Stripe_Vert(amount.data);
                break;
            case STRIPE_HORZ:
                sfx.PIC_Stripe_Horz(amount.data);
                break;
            case STREAK_VERT:
                sfx.PIC_Streak_Vert(amount.data);
                break;
            case STREAK_HORZ:
                sfx.PIC_Streak_Horz(amount.data);
                break;

            case MIX_WITH_COLOR:
                sfx.COLOR_Mix_With_Color(mouse_color.data);
                break;
            case BLEND_WITH_COLOR:
                sfx.COLOR_Blend_With_Color(mouse_color.data);
                break;
            case INTENSIFY_COLOR:
                sfx.COLOR_Intensify(amount.data);
                break;
            case ROTATE_NORMAL:
                sfx.Rotate(amount.data);
                break;
            case INCREASE_SHADOW:
                sfx.COLOR_Increase_Darkness(amount.data);
                break;
            case INCREASE_HUE:
                sfx.COLOR_Increase_Lightness(amount.data);
                break;
            case CHECKER:
                sfx.PIC_Checkered(mouse_color.data);
                break;
            case OUTLINE:
                sfx.PIC_Outline(mouse_color.data, 0xFFF8F8F8);
                break;
            case PENCILIZE:

                sfx.PIC_Pencil_Sketch(amount.data);

                break;
            case WASH_COLOR:

                Variable opp_id = vars.Find("opp_id");

                sfx.COLOR_Decrease_Primary(opp_id.data, amount.data);

                break;

            case TINGE_COLOR:

                opp_id = vars.Find("opp_id");

                sfx.COLOR_Increase_Primary(opp_id.data, amount.data);

                break;

            case EDGE_OUTLINE:
                sfx.PIC_Pencil_Sketch_Color(amount.data);
                break;
            default:

                break;
        }
        return true;
    }

    /**
     * Draws the load/save screen: title bar, name bar, a 178-pixel square thumbnail of prev, the
     * scrolling file list clipped to its area, and the enlarged name line while name_view is set.
     * The list starts at entry file_list.at, drawn from file_list.Y_pos - file_list.error, for at
     * most file_list.view rows or until the nodes run out.
     */
    public boolean Disk_Draw()
    {
        Variable name_view = vars.Find("name_view");

        back2d.Fill(G.RGB_2d(12, 12, 31));

        back2d.Fill(G.RGB_2d(0, 25, 31), 0, 0, SCREEN_X, 21);
        back2d.Fill(G.RGB_2d(12, 31, 31), 1, 1, SCREEN_X - 2, 19);

        back2d.Fill(0xFF000000, 0, 21, SCREEN_X, 1);

        back2d.Fill(0xFF000000, 0, SCREEN_Y - 25, SCREEN_X - 199, 25);
        back2d.Fill(G.RGB_2d(0, 26, 21), 0, SCREEN_Y - 24, SCREEN_X - 200, 24);
        back2d.Fill(0xFFF8F8F8, 1, SCREEN_Y - 23, SCREEN_X - 202, 22);



        back2d.Fill(0xFF000000, SCREEN_X - 190, 41, 180, 180);
        back2d.Fill(0xFFF8F8F8, SCREEN_X - 189, 42, 180 - 2, 180 - 2);

        if(prev.Image != null){
            Ratio ratio = new Ratio();
            ratio.Create(prev.Width, prev.Height);

            // A tall image fills the thumbnail's height with a centred width, and a wide one fills
            // its width with a centred height. The centring offset is half the unused space, (178
            // - x) >> 1.
            if(prev.Height > prev.Width){
                int x = ratio.Get_Width(180 - 2);
                back2d.DrawSprite(prev, SCREEN_X - 189 + (((180 - 2) - x) >> 1), 42, x, 180 - 2);
            }
            else{
                int y = ratio.Get_Height(180 - 2);
                back2d.DrawSprite(prev, SCREEN_X - 189, 42 + (((180 - 2) - y) >> 1), 180 - 2, y);
            }
        }

        if(mode == SAVE){
            text.Write("SAVE", (SCREEN_X >> 1) - (16), 4, 0, -1);
        }else{
            text.Write("LOAD", (SCREEN_X >> 1) - (16), 4, 0, -1);
        }

        cancel.Draw();
        load_save.Draw();

        file_bar.Draw(back2d.canvas);

        back2d.Clip_Area(file_list.X_pos, file_list.Y_pos, file_list.X_pos + file_list.thickness, file_list.Y_pos + file_list.length);
        File_Node node = fm.Set_Node(file_list.at);

        int y = file_list.Y_pos - file_list.error;

        for(int c = 0; c < file_list.view; c ++){
            if(node == null){
                break;
            }

            if(file_list.over == file_list.at + c){
                // directory entries get a yellow highlight
                if(node.tag == 778332530){
                    back2d.Fill(G.RGB_2d(31, 31, 0), 1, y, file_list.thickness, large_text.height);
                }
                else{
                    back2d.Fill(G.RGB_2d(0, 31, 31), 1, y, file_list.thickness, large_text.height);
                }
            }
            large_text.Write(node.name, 1, y, 0, -1);

            node = fm.Next_Node();
            y += large_text.height;
        }

        back2d.Clip_Clear();

        if(name_view.data != 0){
            back2d.Fill(0xFF000000, 0, 0, SCREEN_X, 16 * 2 + 2 * 2);
            back2d.Fill(G.RGB_2d(0, 26, 21), 1, 1, SCREEN_X - 2, 16 * 2 + 2 * 2 - 2);
            back2d.Fill(0xFFF8F8F8, 2, 2, SCREEN_X - 4, 16 * 2 + 2 * 2 - 4);

            name_large.Draw();
        }

        name_box.Draw();

        back2d.DrawSprite(curs);

        return true;
    }

    /**
     * Handles the load/save screen: scrolling, picking list entries, typing a name, and the
     * load/save and cancel buttons. A list entry acts only on a tap: the item and scroll position
     * noted at press 1 must be unchanged at release (press 3), so dragging through the list
     * selects nothing.
     */
    public boolean Disk_Opps()
    {

        Variable name_view = vars.Find("name_view");
        Variable disk_over = vars.Find("disk_over");
        Variable disk_at = vars.Find("disk_at");

        mouse = finger.Read(0);

        curs.X_pos = mouse.X_pos - 32;
        curs.Y_pos = mouse.Y_pos - 32;

        if(file_bar.Over(mouse) == true){
            file_list.Set_At(file_bar.at);
        }

        // While the large name view is open, the list ignores touches.
        if(file_list.Over(mouse.X_pos, mouse.Y_pos) == true){
            if(name_view.data == 0){
                if(mouse.click_on == file_list){
                    file_list.Move(-mouse.Y_mov);
                    file_bar.Set_Pos(file_list.at);
                }
                else{
                    disk_over.data = -1;
                }
                if(mouse.press == 1){
                    disk_over.data = file_list.over;
                    mouse.click_on = file_list;

                    disk_at.data = file_list.at;
                }

                if(mouse.press == 3 && disk_over.data == file_list.over && file_list.at == disk_at.data){
                    File_Node node = fm.Set_Node(file_list.over);

                    // Entering a directory lists it again and scrolls back to the top.
                    if(node.tag == 778332530){
                        fm.Change_Dir(node.name);

                        fm.Find_Files(".dir");
                        fm.Find_Files("");

                        file_list.Set_Size(fm.size);
                        file_list.Set_At(0);

                        file_bar.Set_Data(file_list.Calc() - 1, fm.size);
                        file_bar.Set_Pos(0);
                    }
                    else{
                        // A file's name goes into both name boxes. In LOAD mode the file is also
                        // loaded into prev for the thumbnail, and a failed load deletes prev.
                        name_text.Set_Text(node.name);
                        name_box.Update();
                        name_large.Update();

                        disk.Open(fm.path + String.copyValueOf(name_text.data, 0, name_text.at), Disk.READ);

                        if(mode == LOAD){
                            if(sm.Load_Bitmap_Scale(prev, disk, 9, 4096) == false){
                                sm.Delete(prev);
                            }
                        }
                    }
                }
            }
        }

        // Name typing accepts any key except backspace, which erases, and enter, which closes the
        // large view. Each box is scrolled so the end of the name shows; for example, a
        // 60-character name in a 54-wide box starts at character 6.
        if(key > 0){
            if(key == '\b'){
                name_text.Erase(1);
            }
            else if(key == '\r'){
                name_view.data = 0;
            }
            else{
                name_text.Add_Char(key);
            }
            name_box.Update();
            name_large.Update();

            Variable name_box_len = vars.Find("name_box_len");
            name_box.Set_At(name_text.at - name_box_len.data);

            Variable large_name_len = vars.Find("large_name_len");
            name_large.Set_At(name_text.at - large_name_len.data);
        }

        if(input.Visible() == false){
            name_view.data = 0;
        }

        // In SAVE, tapping the name bar opens the keyboard and the enlarged name line.
        if(button[2].Pressed(mouse) == 1 && mode == SAVE){
            name_view.data = 1;
            input.View_Keyboard(true);
        }

        // Load reads the named file into bmp and, on success, resets the view and points and
        // selects BRUSH; a failed open or load returns to the previous mode.
        if(load_save.Pressed(mouse) == 3){
            if(mode == LOAD){
                disk.Open(fm.path + String.copyValueOf(name_text.data, 0, name_text.at), Disk.READ);

                if(disk.error == false){
                    if(sm.Load_Bitmap_Scale(bmp, disk, 0, 32768) == true){
                        canvas2d.Create(48, 0, SCREEN_X - 66, SCREEN_Y - 18, bmp);
                        points.Create(2, true);

                        x_bar.Set_Data(canvas2d.width, bmp.Width * canvas2d.zoom);
                        x_bar.Set_Pos(0);

                        y_bar.Set_Data(canvas2d.height, bmp.Height * canvas2d.zoom);
                        y_bar.Set_Pos(0);

                        mode = PAINT;
                        pen_type = BRUSH;
                    }
                    else{
                        mode = prev_mode;
                    }
                }
                else{
                    mode = prev_mode;
                }
            }
            else{
                // ".bmp" is added when the name lacks it, then the file is written and the
                // directory listed again, so the new file shows.
                if(File_Manager.File_Type(name_text.String(), ".bmp") == false){
                    name_text.Add_Text(".bmp");
                }
                disk.Open(fm.path + name_text.String(), Disk.WRITE);

                sm.Save_Bitmap(bmp, disk);

                mode = prev_mode;

                fm.Clear();
                fm.Find_Files(".dir");
                fm.Find_Files("");
                fm.Set_Node(0);

                file_list.Set_Size(fm.size);
                file_list.Set_At(0);

                file_bar.Set_Data(file_list.Calc() - 1, fm.size);
                file_bar.Set_Pos(0);

            }

            // Load and save both drop any placed clip and free prev.
            clip_used = false;
            sm.Delete(prev);
        }

        if(cancel.Pressed(mouse) == 3){
            mode = prev_mode;
            sm.Delete(prev);
        }

        // With the large name view open, a tap that nothing claims hides the keyboard and closes
        // the view.
        if(name_view.data != 0){
            if(mouse.click_on == null && mouse.press == 1){
                input.View_Keyboard(false);
                name_view.data = 0;
            }
        }

        return true;
    }

    /**
     * Draws the new-image screen: a 400 by 400 area at (20, 30) showing the chosen proportions,
     * the Width and Height fields over button[0] and button[1], the entry box while typing, and
     * the buttons. A tall size fills the height with a centred, narrower box, and a wide size the
     * reverse; neither side is thinner than 2 pixels.
     */
    public boolean New_Draw()
    {
        Variable num_box_selected = vars.Find("num_box_selected");
        Variable new_x = vars.Find("new_x");
        Variable new_y = vars.Find("new_y");

        back2d.Fill(G.RGB_2d(31, 0, 0));

        back2d.Fill(G.RGB_2d(0, 25, 31), 0, 0, SCREEN_X, 21);
        back2d.Fill(G.RGB_2d(12, 31, 31), 1, 1, SCREEN_X - 2, 19);

        back2d.Fill(0xFF000000, 0, 21, SCREEN_X, 1);

        text.Write("NEW", (SCREEN_X >> 1) - 12, 4, 0, -1);

        Ratio ratio = new Ratio();
        ratio.Create(new_x.data, new_y.data);

        back2d.Fill(G.RGB_2d(31, 10, 10), 20, 30, 400, 400);

        if(new_y.data > new_x.data){
            int x = ratio.Get_Width(400);
            if(x < 2){
                x = 2;
            }

            back2d.Fill(0xFF000000, 20 + ((400 - x) >> 1), 30, x, 400);
            back2d.Fill(0xFFF8F8F8, 22 + ((398 - x) >> 1), 31, x - 2, 398);
        }
        else{
            int y = ratio.Get_Height(400);
            if(y < 2){
                y = 2;
            }

            back2d.Fill(0xFF000000, 20, 30 + ((400 - y) >> 1), 400, y);
            back2d.Fill(0xFFF8F8F8, 21, 32 + ((398 - y) >> 1), 398, y - 2);
        }

        back2d.Fill(0xFF000000, 64, SCREEN_Y - 40, 100, 25);
        back2d.Fill(G.RGB_2d(0, 26, 21), 64 + 1, SCREEN_Y - 40 + 1, 100 - 2, 25 - 2);
        back2d.Fill(0xFFF8F8F8, 64 + 2, SCREEN_Y - 40 + 2, 100 - 4, 25 - 4);

        text.Write("Width", 20, SCREEN_Y - 40 + 6, 0, -1);

        G.itoa(new_x.data, str);
        text.Write(str, 64 + 6, SCREEN_Y - 40 + 6, 0, -1);

        back2d.Fill(0xFF000000, 232, SCREEN_Y - 40, 100, 25);
        back2d.Fill(G.RGB_2d(0, 26, 21), 232 + 1, SCREEN_Y - 40 + 1, 100 - 2, 25 - 2);
        back2d.Fill(0xFFF8F8F8, 232 + 2, SCREEN_Y - 40 + 2, 100 - 4, 25 - 4);

        text.Write("Height", 180, SCREEN_Y - 40 + 6, 0, -1);

        G.itoa(new_y.data, str);
        text.Write(str, 232 + 6, SCREEN_Y - 40 + 6, 0, -1);


        if(num_box_selected.data != -1){
            back2d.Fill(0xFF000000, 0, 0, 300, 36);
            back2d.Fill(G.RGB_2d(0, 26, 21), 1, 1, 300 - 2, 36 - 2);
            back2d.Fill(0xFFF8F8F8, 2, 2, 300 - 4, 36 - 4);

            if(num_box_selected.data == 0){
                large_text.Write("Width  :", 4, 4, 0, -1);
            }
            else{
                large_text.Write("Height :", 4, 4, 0, -1);
            }
            num_box.X_pos = 150;
            num_box.Draw();
        }

        cancel.Draw();
        load_save.Draw();
        ok.Draw();

        back2d.DrawSprite(curs);

        return true;
    }

    /**
     * Handles the new-image screen. Typed digits go into num_text, and enter, switching field, ok
     * or a tap elsewhere stores them in new_x or new_y, at least 2. Ok saves undo, replaces bmp
     * with a new new_x by new_y image, resets the view and points and selects BRUSH. Load jumps to
     * the load screen, and cancel returns, or exits when New was the previous screen.
     */
    public boolean New_Opps()
    {
        Variable num_box_selected = vars.Find("num_box_selected");

        Variable new_x = vars.Find("new_x");
        Variable new_y = vars.Find("new_y");

        mouse = finger.Read(0);

        curs.X_pos = mouse.X_pos - 32;
        curs.Y_pos = mouse.Y_pos - 32;

        if(key > 0 && num_box_selected.data != -1){
            if(key == '\b'){
                num_text.Erase(1);
            }
            else if(key == '\r'){
                if(num_box_selected.data == 0){
                    new_x.data = G.atoi(num_text.data, num_text.at);
                }
                if(num_box_selected.data == 1){
                    new_y.data = G.atoi(num_text.data, num_text.at);
                }

                // Sizes below 2 are raised to 2, so a blank or 0 entry still gives a usable image.
                if(new_x.data < 2){
                    new_x.data = 2;
                }

                if(new_y.data < 2){
                    new_y.data = 2;
                }

                num_box_selected.data = -1;
            }
            else if(key > '/' && key < ':'){
                num_text.Add_Char(key);
            }

            num_box.Update();
            num_box.Set_At(num_text.at - 5);
        }

        // Tapping the Width field first stores a value still being typed for Height, then loads
        // the current width for editing. The Height field below does the same the other way round.
        if(button[0].Pressed(mouse) == 1){
            if(num_box_selected.data == 1){
                new_y.data = Math.max(2, G.atoi(num_text.data, num_text.at));
            }
            if(num_box_selected.data == 0){
                new_x.data = Math.max(2, G.atoi(num_text.data, num_text.at));
            }

            num_box_selected.data = 0;

            G.itoa(new_x.data, str);

            num_text.Set_Text(str);
            num_box.Update();

            input.View_Keyboard(true);
        }
        if(button[1].Pressed(mouse) == 1){
            if(num_box_selected.data == 0){
                new_x.data = Math.max(2, G.atoi(num_text.data, num_text.at));
            }
            if(num_box_selected.data == 1){
                new_y.data = Math.max(2, G.atoi(num_text.data, num_text.at));
            }

            num_box_selected.data = 1;

            G.itoa(new_y.data, str);

            num_text.Set_Text(str);
            num_box.Update();

            input.View_Keyboard(true);
        }

        // Load from this screen remembers NEW as prev_mode, so the back key there exits rather
        // than returning.
        if(load_save.Pressed(mouse) == 3){
            prev_mode = mode;
            mode = LOAD;
            load_save.Set_Text("Load");
        }

        // The undo save comes before bmp is replaced, so Undo can bring back the old image.
        if(ok.Pressed(mouse) == 3){
            Undo_Add();

            if(num_box_selected.data == 1){
                new_y.data = Math.max(2, G.atoi(num_text.data, num_text.at));
            }
            if(num_box_selected.data == 0){
                new_x.data = Math.max(2, G.atoi(num_text.data, num_text.at));
            }

            sm.Create(bmp, new_x.data, new_y.data, 0);

            canvas2d.Create(48, 0, SCREEN_X - 66, SCREEN_Y - 18, bmp);
            points.Create(2, true);

            x_bar.Set_Data(canvas2d.width, bmp.Width * canvas2d.zoom);
            x_bar.Set_Pos(0);

            y_bar.Set_Data(canvas2d.height, bmp.Height * canvas2d.zoom);
            y_bar.Set_Pos(0);

            num_box_selected.data = -1;

            mode = PAINT;
            pen_type = BRUSH;

            clip_used = false;
        }

        if(cancel.Pressed(mouse) == 3){
            if(prev_mode == NEW){
                exit = true;
            }

            mode = prev_mode;

            num_box_selected.data = -1;
        }

        if(num_box_selected.data != -1){
            if(mouse.click_on == null && mouse.press == 1){
                if(num_box_selected.data == 0){
                    new_x.data = Math.max(2, G.atoi(num_text.data, num_text.at));
                }
                if(num_box_selected.data == 1){
                    new_y.data = Math.max(2, G.atoi(num_text.data, num_text.at));
                }

                input.View_Keyboard(false);

                num_box_selected.data = -1;
            }
        }
        return true;
    }

    /**
     * Like New_Draw, but the box shows prev, the resized result, in res_x by res_y proportions,
     * and the Overlay and Fit buttons are added.
     */
    public boolean Resize_Draw()
    {
        Variable num_box_selected = vars.Find("num_box_selected");

        Variable res_x = vars.Find("res_x");
        Variable res_y = vars.Find("res_y");

        back2d.Fill(0xFFF80000);

        back2d.Fill(G.RGB_2d(0, 25, 31), 0, 0, SCREEN_X, 21);
        back2d.Fill(G.RGB_2d(12, 31, 31), 1, 1, SCREEN_X - 2, 19);

        back2d.Fill(0, 0, 21, SCREEN_X, 1);

        text.Write("Resize", (SCREEN_X >> 1) - 12, 4, 0, -1);

        Ratio ratio = new Ratio();
        ratio.Create(res_x.data, res_y.data);

        back2d.Fill(G.RGB_2d(31, 5, 5), 20, 30, 400, 400);

        if(res_y.data > res_x.data){
            int x = ratio.Get_Width(400);
            if(x < 2){
                x = 2;
            }

            back2d.Fill(0xFF000000, 20 + ((400 - x) >> 1), 30, x, 400);
            back2d.DrawSprite(prev, 22 + ((398 - x) >> 1), 31, x - 2, 398);
        }
        else{
            int y = ratio.Get_Height(400);
            if(y < 2){
                y = 2;
            }

            back2d.Fill(0xFF000000, 20, 30 + ((400 - y) >> 1), 400, y);
            back2d.DrawSprite(prev, 21, 32 + ((398 - y) >> 1), 398, y - 2);
        }

        back2d.Fill(0, 64, SCREEN_Y - 40, 100, 25);
        back2d.Fill(G.RGB_2d(0, 26, 21), 64 + 1, SCREEN_Y - 40 + 1, 100 - 2, 25 - 2);
        back2d.Fill(0xFFF8F8F8, 64 + 2, SCREEN_Y - 40 + 2, 100 - 4, 25 - 4);

        text.Write("Width", 20, SCREEN_Y - 40 + 6, 0, -1);

        G.itoa(res_x.data, str);
        text.Write(str, 64 + 6, SCREEN_Y - 40 + 6, 0, -1);

        back2d.Fill(0, 232, SCREEN_Y - 40, 100, 25);
        back2d.Fill(G.RGB_2d(0, 26, 21), 232 + 1, SCREEN_Y - 40 + 1, 100 - 2, 25 - 2);
        back2d.Fill(0xFFF8F8F8, 232 + 2, SCREEN_Y - 40 + 2, 100 - 4, 25 - 4);

        text.Write("Height", 180, SCREEN_Y - 40 + 6, 0, -1);

        G.itoa(res_y.data, str);
        text.Write(str, 232 + 6, SCREEN_Y - 40 + 6, 0, -1);

        if(num_box_selected.data != -1){
            back2d.Fill(0xFF000000, 0, 0, 300, 36);
            back2d.Fill(G.RGB_2d(0, 26, 21), 1, 1, 300 - 2, 36 - 2);
            back2d.Fill(0xFFF8F8F8, 2, 2, 300 - 4, 36 - 4);

            if(num_box_selected.data == 0){
                large_text.Write("Width  :", 4, 4, 0, -1);
            }
            else{
                large_text.Write("Height :", 4, 4, 0, -1);
            }
            num_box.X_pos = 150;
            num_box.Draw();
        }

        resize_over.Draw();
        resize_fit.Draw();

        cancel.Draw();
        ok.Draw();

        back2d.DrawSprite(curs);

        return true;
    }

    /**
     * Handles the resize screen. Each change of res_x, res_y or the overlay/fit choice rebuilds
     * prev at the new size, either overlaying bmp at its own size or drawing it to fill prev, so
     * the preview follows each change. Ok rebuilds prev once more, saves undo, copies prev into
     * bmp, resets the view and frees prev.
     */
    public boolean Resize_Opps()
    {
        Variable num_box_selected = vars.Find("num_box_selected");

        Variable res_x = vars.Find("res_x");
        Variable res_y = vars.Find("res_y");

        Variable resize_fit = vars.Find("resize_fit");

        mouse = finger.Read(0);

        curs.X_pos = mouse.X_pos - 32;
        curs.Y_pos = mouse.Y_pos - 32;

        if(key > 0 && num_box_selected.data != -1){
            if(key == '\b'){
                num_text.Erase(1);
            }
            else if(key == '\r'){

                if(num_box_selected.data != -1){
                    if(num_box_selected.data == 0){
                        res_x.data = G.atoi(num_text.data, num_text.at);
                    }
                    if(num_box_selected.data == 1){
                        res_y.data = G.atoi(num_text.data, num_text.at);
                    }

                    if(res_x.data < 2){
                        res_x.data = 2;
                    }

                    if(res_y.data < 2){
                        res_y.data = 2;
                    }

                    sm.Create(prev, res_x.data, res_y.data, 8);

                    sfx.Lock(prev);

                    if(resize_fit.data == 0){
                        sfx.Overlay(bmp, 0);
                    }
                    else{
                        sfx.PIC_Draw_Image(bmp, 0, 0, prev.Width, prev.Height);
                    }

                    sfx.UnLock(0);
                }
                num_box_selected.data = -1;
            }
            else if(key > '/' && key < ':'){
                num_text.Add_Char(key);
            }

            num_box.Update();
            num_box.Set_At(num_text.at - 5);
        }

        // Switching to the Width field applies a value still being typed and rebuilds prev before
        // loading the width for editing.
        if(button[0].Pressed(mouse) == 1){
            if(num_box_selected.data != -1){
                if(num_box_selected.data == 0){
                    res_x.data = Math.max(2, G.atoi(num_text.data, num_text.at));
                }
                if(num_box_selected.data == 1){
                    res_y.data = Math.max(2, G.atoi(num_text.data, num_text.at));
                }

                sm.Create(prev, res_x.data, res_y.data, 8);

                sfx.Lock(prev);

                if(resize_fit.data == 0){
                    sfx.Overlay(bmp, 0);
                }
                else{
                    sfx.PIC_Draw_Image(bmp, 0, 0, prev.Width, prev.Height);
                }

                sfx.UnLock(0);
            }
            num_box_selected.data = 0;

            G.itoa(res_x.data, str);

            num_text.Set_Text(str);
            num_box.Update();

            input.View_Keyboard(true);
        }
        if(button[1].Pressed(mouse) == 1){
            if(num_box_selected.data != -1){
                if(num_box_selected.data == 0){
                    res_x.data = Math.max(2, G.atoi(num_text.data, num_text.at));
                }
                if(num_box_selected.data == 1){
                    res_y.data = Math.max(2, G.atoi(num_text.data, num_text.at));
                }

                sm.Create(prev, res_x.data, res_y.data, 8);

                sfx.Lock(prev);

                if(resize_fit.data == 0){
                    sfx.Overlay(bmp, 0);
                }
                else{
                    sfx.PIC_Draw_Image(bmp, 0, 0, prev.Width, prev.Height);
                }

                sfx.UnLock(0);
            }
            num_box_selected.data = 1;

            G.itoa(res_y.data, str);

            num_text.Set_Text(str);
            num_box.Update();

            input.View_Keyboard(true);
        }

        if(num_box_selected.data != -1){
            if(mouse.click_on == null && mouse.press == 1){
                if(num_box_selected.data == 0){
                    res_x.data = Math.max(2, G.atoi(num_text.data, num_text.at));
                }
                if(num_box_selected.data == 1){
                    res_y.data = Math.max(2, G.atoi(num_text.data, num_text.at));
                }

                input.View_Keyboard(false);

                num_box_selected.data = -1;

                sm.Create(prev, res_x.data, res_y.data, 8);

                sfx.Lock(prev);

                if(resize_fit.data == 0){
                    sfx.Overlay(bmp, 0);
                }
                else{
                    sfx.PIC_Draw_Image(bmp, 0, 0, prev.Width, prev.Height);
                }

                sfx.UnLock(0);
            }
        }

        // The undo save comes before prev is copied into bmp, so the resize can be undone.
        if(ok.Pressed(mouse) == 3){
            Undo_Add();

            if(num_box_selected.data == 0){
                res_x.data = Math.max(2, G.atoi(num_text.data, num_text.at));
            }
            if(num_box_selected.data == 1){
                res_y.data = Math.max(2, G.atoi(num_text.data, num_text.at));
            }

            sm.Create(prev, res_x.data, res_y.data, 8);

            sfx.Lock(prev);

            if(resize_fit.data == 0){
                sfx.Overlay(bmp, 0);
            }
            else{
                sfx.PIC_Draw_Image(bmp, 0, 0, prev.Width, prev.Height);
            }

            sfx.UnLock(0);

            sm.Copy(prev, bmp, 0);

            canvas2d.Create(48, 0, SCREEN_X - 66, SCREEN_Y - 18, bmp);
            points.Create(2, true);

            x_bar.Set_Data(canvas2d.width, bmp.Width * canvas2d.zoom);
            x_bar.Set_Pos(0);

            y_bar.Set_Data(canvas2d.height, bmp.Height * canvas2d.zoom);
            y_bar.Set_Pos(0);

            num_box_selected.data = -1;

            mode = PAINT;
            pen_type = BRUSH;

            sm.Delete(prev);

            clip_used = false;

            Load_Ad();
        }
        // Overlay puts bmp onto the new size unscaled and records resize_fit 0 for later rebuilds.
        if(resize_over.Pressed(mouse) == 3){
            sm.Create(prev, res_x.data, res_y.data, 8);

            sfx.Lock(prev);
            sfx.Overlay(bmp, 0);
            sfx.UnLock(0);

            resize_fit.data = 0;
        }
        // this. is needed because the local Variable resize_fit hides the Text_Button field of the
        // same name.
        if(this.resize_fit.Pressed(mouse) == 3){
            sm.Create(prev, res_x.data, res_y.data, 8);

            sfx.Lock(prev);
            sfx.PIC_Draw_Image(bmp, 0, 0, prev.Width, prev.Height);
            sfx.UnLock(0);

            resize_fit.data = 1;
        }

        // Cancel frees prev, restores a placed clip's preview and may show an ad; when NEW was the
        // previous screen it exits.
        if(cancel.Pressed(mouse) == 3){
            if(prev_mode == NEW){
                exit = true;
            }

            mode = prev_mode;

            num_box_selected.data = -1;

            sm.Delete(prev);

            if(clip_used == true){
                bmp.Anim();

                sfx.Lock(bmp);

                Draw_Sfx(0xFFF8F8F8);

                sfx.Overlay(clip, 0);

                sfx.UnLock(1);
            }

            Load_Ad();
        }

        return true;
    }

    /**
     * Draws the tutorial over the painting screen. The canvas area is blanked, the practice square
     * spans inst_points 0 to 1 in the current colour, then the figure, the message box and the
     * buttons of steps 3 and 9 go on top. At step 1 a hand sprite bounces under the colour button.
     */
    public boolean Help_Draw()
    {
        Variable mouse_color = vars.Find("mouse_color");
        Variable hand_bounce = vars.Find("hand_bounce");
        Variable hand_dir = vars.Find("hand_dir");

        DrawScreen();

        // Blanking the canvas area hides the real image, so the practice strokes appear on a clean
        // area.
        back2d.Fill(0xFFF8F8F8, canvas2d.X_pos, canvas2d.Y_pos, canvas2d.width, canvas2d.height);

        if(inst_points.At() != 0){
            back2d.Fill(G.RGB_BGR(mouse_color.data), inst_points.X_pos(0), inst_points.Y_pos(0), inst_points.X_pos(1) - inst_points.X_pos(0), inst_points.Y_pos(1) - inst_points.Y_pos(0));
        }

        back2d.DrawSprite(bat);

        if(instructions.Visible() == true){
            back2d.Fill(0xFF000000, instructions.X_pos() - 1, instructions.Y_pos() - 1, instructions.Width() + 2, instructions.Height() + 2);
        }

        instructions.Draw();

        if(instructions.At() == 1){
            back2d.DrawSprite(hand, (60 + (hand_bounce.data)), SCREEN_Y - (20 + 12 + 3));

            // hand_bounce climbs by 1 up to 17, then falls back to 0, moving the hand between x 60
            // and 77.
            hand_bounce.data += hand_dir.data;

            if(hand_bounce.data <= 0){
                hand_dir.data = 1;
            }

            if(hand_bounce.data > 16){
                hand_dir.data = -1;
            }
        }


        if(instructions.At() == 9){
            no.Draw();
            yes.Draw();
        }

        if(instructions.At() == 3){
            use_one.Draw();
            use_two.Draw();
        }

        cancel.Draw();

        Color_Bar();

        back2d.DrawSprite(curs);

        if((back2d.ticks & 3) == 3){
            bat.Anim();
        }

        return true;
    }

    /**
     * Moves the tutorial on according to instructions.At(). Each case waits for the action its
     * message asks for, then jumps with Set_At and Start. Steps 4, 5 and 7 watch inst_points,
     * which second-finger taps fill; step 8 waits for a flick; steps 3 and 9 wait for their
     * buttons. Cancel, or reaching the end with no finger down, returns to prev_mode and rewinds
     * to step 0.
     */
    public boolean Help_Opps()
    {
        mouse = finger.Read(0);
        mouse_click = finger.Read(1);

        curs.X_pos = mouse.X_pos - 32;
        curs.Y_pos = mouse.Y_pos - 32;

        switch(instructions.At()){
            case 0:
                // A fresh press is turned into a held press (2) once the message has used it, so
                // the same touch is not taken as new again.
                instructions.Update(mouse.press);
                if(mouse.press == 1){
                    mouse.press = 2;
                }
                break;
            case 1:
                instructions.Update(0);
                // Step 1 moves on once the colour button opens the picker, which the check below
                // allows only at this step.
                if(color_bar_vis == true){
                    instructions.Set_At(2);
                    instructions.Start();
                    mouse.press = 2;
                }
                break;
            case 2:
                // Step 2 moves on when the picker is closed, by a tap away from it.
                if(color_bar_vis == false){
                    instructions.Set_At(3);
                    instructions.Start();
                }
                break;
            case 3:
                // Screen Buttons goes to message 11 with mouse_on 1; Two Fingers starts the
                // practice at 4 with mouse_on 0.
                if(use_one.Pressed(mouse) == 3){
                    instructions.Set_At(11);
                    instructions.Start();
                    mouse_on = 1;
                }
                if(use_two.Pressed(mouse) == 3){
                    inst_points.Reset();
                    instructions.Set_At(4);
                    instructions.Start();
                    mouse_on = 0;
                }
                break;
            case 4:
                // Step 4 waits for the first corner and step 5 for the second, which completes the
                // practice square.
                if(inst_points.At() == 1){
                    instructions.Set_At(5);
                    instructions.Start();
                }
                break;
            case 5:
                if(inst_points.Full() == true){
                    instructions.Set_At(6);
                    instructions.Start();
                }
                break;
            case 6:
                instructions.Update(mouse.press);
                if(mouse.press == 1){
                    inst_points.Reset();
                }
                break;
            case 7:
                if(inst_points.At() != 0){
                    instructions.Set_At(8);
                    instructions.Start();
                }
                instructions.Update(0);
                break;
            case 8:
                // Step 8 uses the same flick test as Operations: a release under 8 counts that has
                // moved over 10.
                if(mouse_click.press == 3){
                    if(mouse_click.count < 8){
                        if(G.Fast_Distance(mouse_click.X_start - mouse_click.X_pos, mouse_click.Y_start - mouse_click.Y_pos) > 10){
                            inst_points.Reset();

                            instructions.Set_At(9);
                            instructions.Start();
                        }
                    }
                }
                break;
            case 9:
                if(no.Pressed(mouse) == 3){
                    instructions.Set_At(10);
                    instructions.Start();
                }
                if(yes.Pressed(mouse) == 3){
                    inst_points.Reset();
                    instructions.Set_At(4);
                    instructions.Start();
                }
                break;
            case 10:
                instructions.Update(mouse.press);
                break;
            case 11:
                instructions.Update(mouse.press);
                break;
            case 12:
                instructions.Update(mouse.press);
                break;
        }

        // When the message sequence has ended (STOP) and no finger is down, the tutorial closes
        // and rewinds to its first step.
        if(instructions.state == Back2d_Chat.STOP && mouse.press == 0){
            mode = prev_mode;
            instructions.Set_At(0);
            instructions.Start();

            inst_points.Reset();
        }

        if(color_button.Pressed(mouse) == 1){
            if(instructions.At() == 1){
                color_bar_vis = true;
            }
        }

        // While a finger is down, the slot after the last corner follows the master finger, so the
        // practice square stretches with it.
        if(inst_points.At() != 0){
            if(mouse.press != 0){
                inst_points.Change(inst_points.At(), mouse.X_pos, mouse.Y_pos);
            }
        }

        // A second-finger press adds a corner only in steps 4 and 5, and in step 7 only for the
        // first corner. The new slot is then set to the same spot, so the square shows at once.
        if(mouse_click.press == 1){
            if(instructions.At() > 3 && instructions.At() < 6){
                inst_points.Add(mouse.X_pos, mouse.Y_pos);
                inst_points.Change(inst_points.At(), mouse.X_pos, mouse.Y_pos);
            }
            if(instructions.At() == 7 && inst_points.At() == 0){
                inst_points.Add(mouse.X_pos, mouse.Y_pos);
                inst_points.Change(inst_points.At(), mouse.X_pos, mouse.Y_pos);
            }
        }

        if(cancel.Pressed(mouse) == 3){
            mode = prev_mode;
            instructions.Set_At(0);
            instructions.Start();

            inst_points.Reset();
        }
        return true;
    }

    /**
     * Clears ad_show when the ad closes so frames resume, and starts loading the next ad so a
     * later Load_Ad has one ready.
     */
    class AdCloseListener extends AdListener {
        public void onAdClosed() {
            ad_show = false;
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Runs on the UI thread from Load_Ad. ad_show is set before show(), so G_Main stops drawing
     * under the ad. If no ad has loaded, nothing happens and frames continue.
     */
    class AdShowTask implements Runnable {

        public void run() {
            if (mInterstitialAd.isLoaded()) {
                ad_show = true;
                mInterstitialAd.show();
            }
        }
    }
}
