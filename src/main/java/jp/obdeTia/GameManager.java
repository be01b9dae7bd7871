/*
 * Hosts the game inside a support FragmentActivity. initialize builds the GL view, storage, audio,
 * ads, ranking and gesture helpers and attaches them and the preassigned scene. The lifecycle,
 * key, menu and focus methods pause and resume music, ads, billing and storage. handleTouch maps
 * touches to game coordinates and queues TouchEvents, and handleTouchEvents routes one event
 * through the gesture handler, the ranking manager and the buttons to the scene. hasFocus and
 * dialog are shared with the exit-dialog classes, which restore or tear down that state when the
 * dialog closes.
 */
package jp.obdeTia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.microedition.khronos.opengles.GL11;

public class GameManager
{
    /**
     * Caches one Tracker per TrackerType for the whole process; access goes through the
     * synchronized getTracker.
     */
    private static HashMap trackers = new HashMap();
    /**
     * Always returns the APP_TRACKER, and resets its screen name to MAIN on each call.
     */
    public static Tracker getTracker(Context context, String propertyId)
    {
        Tracker tracker = GameManager.getTracker(context, propertyId, TrackerType.APP_TRACKER);
        tracker.setScreenName("MAIN");
        return tracker;
    }
    /**
     * Creates the tracker only on the first request for a type, so propertyId is read only then;
     * later calls with a different id still get the first tracker.
     */
    private static synchronized Tracker getTracker(Context context, String propertyId, TrackerType type)
    {
        if (!trackers.containsKey(type)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            Tracker tracker = null;
            switch (type) {
                case APP_TRACKER:
                    tracker = analytics.newTracker(propertyId);
                    break;
            }
            trackers.put(type, tracker);
        }
        return (Tracker)trackers.get(type);
    }
    public static TouchPoint newTouchPoint(float posX, float posY)
    {
        return new TouchPoint(posX, posY);
    }
    /**
     * propertyId must be non-null, and an empty id skips sending entirely. The three overloads
     * differ only in whether label and value are set on the event.
     */
    public static void sendEvent(Context context, String propertyId, String category, String action, String label, long value)
    {
        if ((propertyId.length() == 0) || (propertyId.equals(""))) {
            return;
        }
        Tracker t = getTracker(context, propertyId);
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
    }
    public static void sendEvent(Context context, String propertyId, String category, String action, String label)
    {
        if ((propertyId.length() == 0) || (propertyId.equals(""))) {
            return;
        }
        Tracker t = getTracker(context, propertyId);
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }
    public static void sendEvent(Context context, String propertyId, String category, String action)
    {
        if ((propertyId.length() == 0) || (propertyId.equals(""))) {
            return;
        }
        Tracker t = getTracker(context, propertyId);
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }
    @SuppressLint("NewApi")
    public static void setBackground(View view, Drawable drawable)
    {
        // Uses setBackground on API 16 and later, otherwise the older setBackgroundDrawable; this
        // version check is why the lint warning is suppressed.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
    @SuppressLint("NewApi")
    public static void setImageAlpha(ImageView view, int alpha)
    {
        // Same API 16 split: setImageAlpha where available, otherwise ImageView.setAlpha(int) with
        // the same 0 to 255 value.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageAlpha(alpha);
        } else {
            view.setAlpha(alpha);
        }
    }
    // Inserts the node just before the head of the circular doubly linked list.
    public static void insertNode(ListNode t, ListHead head)
    {
        // An empty list gets t as a one-node ring linked to itself, and t becomes the head.
        if (head.head == null) {
            t.prev = t;
            t.next = t;
            head.head = t;
        }
        else
        {
            // With A as head and B as its predecessor, this sets T.next=A, T.prev=B, B.next=T and
            // A.prev=T, so T becomes the tail while the head stays A.
            ListNode head1 = (ListNode)head.head;
            t.next = head1;
            t.prev = head1.prev;
            head1 = (ListNode)head1.prev;
            head1.next = t;
            head1 = (ListNode)t.next;
            head1.prev = t;
        }
    }
    /**
     * Walks the ring once from the head, nulling each node's links, then empties the head; the
     * walk relies on the ring closing back on head.head.
     */
    public static void clearList(ListHead head)
    {
        ListNode t0;
        ListNode t1;
        if (head.head != null)
        {
            t0 = (ListNode)head.head;
            t1 = t0;
            for (;;)
            {
                // next is read before the links are nulled, or the walk would lose its place.
                t0 = (ListNode)t1.next;
                t1.next = null;
                t1.prev = null;
                if (t0 == head.head) {
                    break;
                }
                t1 = t0;
            }
            head.head = null;
        }
    }
    /**
     * t must already be in this list, and nothing happens if the list is empty. The neighbours are
     * joined around t first. A lone node (t.next == t) then empties the list, and removing the
     * head moves it to t.next.
     */
    public static void removeNode(ListNode t, ListHead head)
    {
        if (head.head != null)
        {
            ListNode t0 = (ListNode)t.prev;
            t0.next = t.next;
            t0 = (ListNode)t.next;
            t0.prev = t.prev;
            if (t == t.next) {
                head.head = null;
            } else if (t == head.head) {
                head.head = t.next;
            }
            // Nulling t's links leaves it detached, the same state clearList leaves.
            t.next = null;
            t.prev = null;
        }
    }
    /**
     * Item ids 0 and 1 match the cases in onMenuItemSelected, and the silent-off icon means the
     * channel is on. bgmManager must already exist from initialize.
     */
    public Menu addMenuItems(Menu menu)
    {
        MenuItem bgmItem = menu.add(Menu.NONE, 0, Menu.NONE, "BGM Vol");
        int icon = android.R.drawable.ic_lock_silent_mode;
        if (bgmManager.bgmOn) {
            icon = android.R.drawable.ic_lock_silent_mode_off;
        }
        bgmItem.setIcon(icon);
        MenuItem seItem = menu.add(Menu.NONE, 1, Menu.NONE, "SE Vol");
        icon = android.R.drawable.ic_lock_silent_mode_off;
        if (!bgmManager.seOn) {
            icon = android.R.drawable.ic_lock_silent_mode;
        }
        seItem.setIcon(icon);
        return menu;
    }
    public void sendPlatformInfo()
    {
        // Skips sending while destroyed, while disabled by config, without analytics, while an ad
        // is shown, or on first launch.
        if ((isDestroyed) || (config.disabled) || (!hasAnalytics) ||
                (isAdShown) || (isFirstLaunch)) {
            return;
        }
        String language = activity.getResources().getConfiguration().locale.getLanguage();
        // Sends key/value pairs: the language code, the platform name, and the SDK level as a
        // string.
        new PlatformInfo(this).send("local", language, "platform", "android", "os", "" + android.os.Build.VERSION.SDK_INT);
    }
    /**
     * scene is not created here. It must be assigned before this is called, or the attach
     * below fails.
     */
    public void initialize(Class activityClass, android.support.v4.app.FragmentActivity activity)
    {
        AdLog.log("aaa");
        sdkVersion = Build.VERSION.SDK_INT;
        this.activity = activity;
        // Hardware acceleration is requested only on Honeycomb and later.
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        packageName = activity.getPackageName();
        isJapanese = false;
        isKorean = false;
        // config must already be set. ignoreLocale forces Japanese text whatever the locale;
        // otherwise ja gives Japanese, ko gives Korean, and anything else gives neither.
        if ((config.ignoreLocale) || (activity.getResources().getConfiguration().locale.getLanguage().equals("ja"))) {
            isJapanese = true;
        }
        else if (activity.getResources().getConfiguration().locale.getLanguage().equals("ko")) {
            isKorean = true;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        // Equal base sizes count as portrait.
        if (config.baseWidth > config.baseHeight) {
            isLandscape = true;
        } else {
            isPortrait = true;
        }
        if (config.amazon) {
            marketUrl = "amzn://apps/android?p=";
        } else {
            marketUrl = "market://details?id=";
        }
        // All helpers are built before any attach call, so every field is non-null when the
        // attaches run.
        billing = null;
        touchHandler = new AudioController();
        storage = new Storage(this);
        screenMapper = new Renderer(this);
        rankingManager = new RankingManager(config);
        adManager = new AdController();
        bgmManager = new BgmManager();
        gestureHandler = new GestureHandler();
        scene.attach(this);
        rankingManager.attach(this);
        bgmManager.attach(this);
        adManager.initialize(this);
        gestureHandler.attach(this);
        this.activityClass = activityClass;
        // If the package lookup fails, versionCode is simply not stored and the exception is
        // ignored.
        try
        {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                storage.putInt("versionCode", packageInfo.versionCode);
            }
        }
        catch (PackageManager.NameNotFoundException ex) {}
        // scaleLevel becomes 1 for density of 1.0 or less, and a -1 from storage.getVersion then
        // overrides it to 2. For example, density 0.75 with getVersion returning -1 ends at 2.
        if (density <= 1.0f) {
            screenMapper.scaleLevel = 1;
        }
        if (storage.getVersion(packageName) == -1) {
            screenMapper.scaleLevel = 2;
        }
        rootLayout = new FrameLayout(activity);
        rootLayout.setBackgroundColor(Color.WHITE);
        activity.setContentView(rootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        renderer = new GameRenderer();
        renderer.setScene(this);
        glView = new TouchGLSurfaceView(this, this.activity);
        glView.setRenderer(renderer);
        rootLayout.addView(glView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        overlayView = new Overlay(this);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // touchQueue is static and outlives this instance, so events left over from an earlier
        // instance are dropped here.
        touchQueue.clear();
        DataBroadcastReceiver.register(this);
        hasFocus = true;
        storage.load();
        // Having the searched package installed also turns on scene.visibleFlag.
        if (storage.findPackages("jp.naver.line.android", false).size() > 0)
        {
            this.isLineInstalled = true;
            scene.visibleFlag = true;
        }
        new PlatformInfo(this).fetch();
    }
    public void handleTouch(MotionEvent ev)
    {
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Any down, including a second finger, calls scene.onUpdate before the event is
                // queued.
                scene.onUpdate();
        }
        TouchEvent event = new TouchEvent();
        event.pointerCount = ev.getPointerCount();
        event.action = ev.getAction();
        // Copies at most config.maxPointers points, mapping screen to game coordinates by dividing
        // by scale and then subtracting the offset. For example, x=300 with scale 1.5 and offsetX
        // 20 gives 300/1.5-20=180, truncated to int.
        for (int i = 0; (i < event.pointerCount) && (i < config.maxPointers); i++) {
            event.points.add(i, newTouchPoint((int)(ev.getX(i) / screenMapper.scale - screenMapper.offsetX), (int)(ev.getY(i) / screenMapper.scale - screenMapper.offsetY)));
        }
        // An event with no points, such as when maxPointers is 0, is never queued.
        if (event.points.size() > 0) {
            touchQueue.add(event);
        }
    }
    /**
     * Routes one queued event: the gesture handler first, then the ranking manager, then raw
     * down/up/move handling.
     */
    public void handleTouchEvents(TouchEvent touchEv)
    {
        int action = touchEv.action;
        int pointerCount = touchEv.pointerCount;
        // the pointer index is packed into bits 8-15 of the action
        int pointerId = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Events for a pointer index beyond what handleTouch copied are dropped.
        if (pointerId >= config.maxPointers) {
            return;
        }
        // The ranking scene bypasses both handlers and goes straight to the raw down/up/move
        // handling.
        if (!scene.isRankingScene)
        {
            gestureHandler.handleTouch(touchEv);
            // Once consumed is set, the event returns here; this code clears the flag only on an
            // event whose raw action equals UP or POINTER_UP with a single pointer.
            if (gestureHandler.consumed)
            {
                if (((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_POINTER_UP)) && (pointerCount == 1)) {
                    gestureHandler.consumed = false;
                }
                return;
            }
            // The ranking manager sees only events the gesture handler did not consume, and the
            // same clearing rule applies.
            rankingManager.handleTouch(touchEv);
            if (rankingManager.consumed)
            {
                if (((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_POINTER_UP)) && (pointerCount == 1)) {
                    rankingManager.consumed = false;
                }
                return;
            }
        }
        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                TouchPoint pt = (TouchPoint)touchEv.points.get(pointerId);
                if (pt != null)
                {
                    // A down restarts the tracked touch: start, prev and last all take the new
                    // point, and velocity is zeroed.
                    touchState.startX = touchState.prevX = touchState.lastX = pt.posX;
                    touchState.startY = touchState.prevY = touchState.lastY = pt.posY;
                    touchState.velocityX = (touchState.velocityY = 0.0F);
                    touchState.isTapped = false;
                    touchState.pointerId = 0;
                    // Buttons are tested before the scene is told, using the same truncated
                    // coordinates.
                    dispatchToButtons(MotionEvent.ACTION_DOWN, (int)pt.posX, (int)pt.posY);
                    this.scene.onTouchDown(pointerId, (int)pt.posX, (int)pt.posY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                pt = (TouchPoint)touchEv.points.get(pointerId);
                if (pt != null)
                {
                    // A release whose storage.distance from the start is under 5 records a tap at
                    // the last tracked position, not at the up point.
                    if (this.storage.distance(touchState.lastX, touchState.lastY, touchState.startX, touchState.startY) < 5.0F)
                    {
                        touchState.isTapped = true;
                        touchState.tapX = touchState.lastX;
                        touchState.tapY = touchState.lastY;
                    }
                    // Resets to the -99999 sentinel that TouchState starts with, marking that no
                    // touch is active.
                    touchState.pointerId = -1;
                    touchState.prevX = touchState.lastX = -99999.0F;
                    touchState.prevY = touchState.lastY = -99999.0F;
                    // Buttons receive code 2 for a release and 1 for a move, and their triggerCode
                    // is compared against these values.
                    dispatchToButtons(2, (int)pt.posX, (int)pt.posY);
                    this.scene.onTouchUp(pointerId, (int)pt.posX, (int)pt.posY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each copied pointer updates lastX/lastY in turn, so the last pointer processed
                // wins; a null point stops the loop.
                for (int i = 0; ((i < pointerCount) && (i < config.maxPointers)); i++)
                {
                    pt = (TouchPoint)touchEv.points.get(i);
                    if (pt == null) {
                        break;
                    }
                    touchState.lastX = pt.posX;
                    touchState.lastY = pt.posY;
                    dispatchToButtons(1, (int)pt.posX, (int)pt.posY);
                    this.scene.onTouchMove(i, (int)pt.posX, (int)pt.posY);
                }
                break;
        }
    }
    public void onWindowFocusChanged(boolean hasFocus)
    {
        AdLog.log("@@@@@ onWindowFocusChanged @@@@@");
        // Music resumes only when focus is gained while hasFocus is false; losing focus is left to
        // onPause, onStop and onKeyDown.
        if ((hasFocus) && (!this.hasFocus))
        {
            this.hasFocus = true;
            if (bgmManager != null) {
                bgmManager.resume();
            }
        }
    }
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean res = false;
        // Keys other than back return false, so they are reported as not handled.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return res;
        }
        // Back is consumed in priority order: the ranking scene re-enables touch, a paused scene
        // is marked finished, an end ad that showEndAd reports shown wins next, and only otherwise
        // is the exit dialog shown.
        if (scene.isRankingScene)
        {
            scene.touchEnabled = true;
            return true;
        }
        if (scene.pausedFlag)
        {
            scene.finished = true;
            return true;
        }
        if ((adManager != null) && (adManager.showEndAd())) {
            return true;
        }
        if (bgmManager != null) {
            bgmManager.pause();
        }
        // Music stays paused and hasFocus stays cleared while the dialog is up; its NO, cancel and
        // OK paths restore this state or finish the activity.
        this.hasFocus = false;
        String message = "Do you want to close this game?";
        if (isJapanese) {
            message = "アプリを終了しますか？";
        } else if (isKorean) {
            message = "어플을 종료합니까?";
        }
        // The dialog is created and added from ExitDialogRunnable on the UI thread.
        activity.runOnUiThread(new ExitDialogRunnable(this, message));
        return true;
    }
    public boolean onMenuItemSelected(android.view.MenuItem item)
    {
        // Id 0 toggles the BGM channel and id 1 the SE channel. The icon is chosen from the flag
        // as read after setChannelOn, and unknown ids return false.
        boolean res = true;
        switch (item.getItemId())
        {
            case 0:
                bgmManager.setChannelOn(0, !bgmManager.bgmOn);
                int bgmIcon = android.R.drawable.ic_lock_silent_mode;
                if (bgmManager.bgmOn) {
                    bgmIcon = android.R.drawable.ic_lock_silent_mode_off;
                }
                item.setIcon(bgmIcon);
                return res;
            case 1:
                bgmManager.setChannelOn(1, !bgmManager.seOn);
                int seIcon = android.R.drawable.ic_lock_silent_mode_off;
                if (!bgmManager.seOn) {
                    seIcon = android.R.drawable.ic_lock_silent_mode;
                }
                item.setIcon(seIcon);
                return res;
            default:
                return false;
        }
    }
    public Menu prepareMenu(Menu menu)
    {
        return menu;
    }
    public void onStart()
    {
        AdLog.log("@@@@@ onStart @@@@@");
        isKorean = false;
        isJapanese = false;

        // Repeats initialize's locale test, so the flags follow the current configuration on each
        // start.
        if ((config.ignoreLocale) || (activity.getResources().getConfiguration().locale.getLanguage().equals("ja"))) {
            isJapanese = true;
        }
        else if (activity.getResources().getConfiguration().locale.getLanguage().equals("ko")) {
            isKorean = true;
        }
        if (billing != null) {
            billing.onStart();
        }
        if (adManager != null) {
            adManager.onStartAds();
        }
        sendPlatformInfo();
        storage.restore();
        // hasFocus and isStopped are reset before scene.onStart runs.
        hasFocus = true;
        isStopped = false;
        scene.onStart();
    }
    public void onResume()
    {
        AdLog.log("@@@@@ onResume @@@@@");
        glView.onResume();
        if (adManager != null) {
            adManager.onResumeAds();
        }
    }
    public void onPause()
    {
        AdLog.log("@@@@@ onPause @@@@@");
        glView.onPause();
        // Clearing hasFocus here means a following onStop skips its own pause.
        hasFocus = false;
        if (bgmManager != null) {
            bgmManager.pause();
        }
        if (adManager != null) {
            adManager.onStopAds();
        }
    }
    public void onStop()
    {
        AdLog.log("@@@@@ onStop @@@@@");
        // Pauses music only if onPause has not already done so.
        if (hasFocus)
        {
            hasFocus = false;
            if (bgmManager != null) {
                bgmManager.pause();
            }
        }
        if (billing != null) {
            billing.onStop();
        }
        if (adManager != null)
        {
            adManager.adPaused = true;
            adManager.pauseBanners();
        }
        storage.save();
        scene.onStop();
        // A showing exit dialog is removed and its reference cleared while the activity stops.
        if (dialog != null)
        {
            android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.remove(dialog);
            transaction.commit();
            dialog = null;
        }
        storage.commit();
        isStopped = true;
    }
    public void onDestroy()
    {
        AdLog.log("@@@@@ onDestroy @@@@@");
        // Ads, billing and music are released before the scene, and each is guarded in case it was
        // never created.
        if (adManager != null) {
            adManager.destroyAds();
        }
        if (billing != null) {
            billing.onDestroy();
        }
        if (bgmManager != null) {
            bgmManager.release();
        }
        scene.onDestroy();
    }
    /**
     * Walks the circular button list from listHead once. Bounds are exclusive: a button with left
     * 10 and width 50 reacts to x from 11 to 59. Each hit button gets state 0 and the action, and
     * triggered is set only when mode is 0 and triggerCode matches.
     */
    public void dispatchToButtons(int action, int posX, int posY)
    {
        Button button = (Button)listHead.head;
        while (button != null)
        {
            if ((button.enabled) && (button.left < posX) && (posX < button.left + button.width) && (button.top < posY) && (posY < button.top + button.height))
            {
                button.state = 0;
                button.action = action;
                if ((button.triggerCode == action) && (button.mode == 0)) {
                    button.triggered = true;
                }
            }
            button = (Button)button.next;
            // Stops on returning to the head, because the ring has no null end.
            if (button == listHead.head) {
                break;
            }
        }
    }
    /**
     * Must be assigned before initialize, which attaches it.
     */
    public GameScene scene;
    public static int screenWidth;
    public static int screenHeight;
    public int sdkVersion;
    public float density;
    public static int versionCode = 0;
    public String packageName = "";
    public android.support.v4.app.FragmentActivity activity;

    public static int touchCount;
    public GLSurfaceView glView;
    public GameRenderer renderer;
    public static GL11 gl;
    public static int viewportX;
    public static int viewWidth;
    public static int viewHeight;
    public boolean firstRun = true;
    public BgmManager bgmManager;
    public AudioController touchHandler;
    public Renderer screenMapper;
    public int frameCount = 0;
    public int lastFrame = 0;
    /**
     * Static locale flags recomputed by initialize and onStart; they pick the language of the exit
     * message.
     */
    public static boolean isJapanese;
    public static boolean isKorean;
    public boolean isLandscape = false;
    public boolean isPortrait = false;
    public AdController adManager;
    public Storage storage;
    /**
     * Static queue of TouchEvents filled by handleTouch.
     */
    public static ArrayList touchQueue = new ArrayList();
    /**
     * Shared single-touch state updated by handleTouchEvents.
     */
    public static TouchState touchState = new TouchState();

    /**
     * False while paused, stopped or showing the exit dialog; the dialog classes set it back.
     */
    public boolean hasFocus = true;
    public boolean isStopped = false;
    public boolean isPaused = false;
    public Class activityClass;
    public int lastButton = -1;
    public boolean isDestroyed = false;
    public boolean isDialogShown = false;
    public boolean isLineInstalled = false;
    public boolean isTouchLocked = false;
    public String gameTitle;
    public String infoText = "";
    public RankingManager rankingManager;
    public GestureHandler gestureHandler;
    /**
     * The exit dialog while it is shown. ExitDialogRunnable sets it, and the dialog listeners,
     * onCancel and onStop clear it.
     */
    public android.support.v4.app.DialogFragment dialog = null;
    public FrameLayout rootLayout = null;
    public Overlay overlayView;
    public play_billing.purchase.BillingHelper billing;
    public ArrayList houseAds = new ArrayList();
    public ArrayList pendingEvents = new ArrayList();

    public static int gameWidth;
    public ArrayList buttons = new ArrayList();

    public LinkedHashMap pointerMap = new LinkedHashMap();
    public String lastPurchaseId = "-1";
    public String storeUrl = "";
    /**
     * Store link prefix; initialize chooses it from config.amazon.
     */
    public String marketUrl = "market://details?id=";
    public boolean hasAnalytics = false;
    /**
     * Must be set before initialize, which reads its locale, size and store flags.
     */
    public AdConfig config;
    public boolean isAdShown = false;
    public boolean isFirstLaunch = false;
    public String launchCode = "";
    public static int gameHeight;
    public static float scaleX;
    public static float scaleY;
    public static float offsetX;
    public static float offsetY;
    public static float baseOffsetY;
    public static float extraOffsetY;
    public String userName = "";
    public String uuid = "";
    /**
     * Ring of buttons walked by dispatchToButtons.
     */
    public ListHead listHead = new ListHead();
}
