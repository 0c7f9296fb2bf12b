/*
 * Shows a scrollable list of karaoke videos, either fetched page by page from the YouTube Data API
 * search endpoint (main's opmode 0) or read from a saved album in the local SQL database (opmode
 * 1). The Android lifecycle methods at the top build a process-wide BA and, once the root layout
 * has a size, a per-activity BA. They then raise the "globals" and "activity_create" events that
 * reach the static underscore methods below. Those methods share state through mostCurrent and the
 * main module, and parallel lists hold each video's fields at the same index for the
 * UltimateListView row callbacks to read. Search pages flow loadvideosongs → jobdone →
 * youtubevideolist → ulvvideolist_setting, and showing the last row requests the next page. Album
 * lists flow getfavalbum → ulvfavourite_setting, and a drop or delete writes to the database and
 * then reloads.
 */
package ralletia.thaicountrykaraoke;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class videoview extends Activity implements B4AActivity{
	/**
	 * The instance that the static event code addresses. onCreate and onResume set it and onPause
	 * clears it, and WaitForLayout and ResumeMessage check it before use.
	 */
	public static videoview mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a width. Each onCreate resets it because the
	 * flag is static and a new instance must wait for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It decides whether
	 * onCreate builds processBA, and it is passed to activity_create as firstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that paused without finishing, so the next onCreate can finish it. The
     * reference is weak, so the old activity can still be collected.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null means the sub has not been looked up yet; the first key event caches the answer.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Number of videos per list section, each section ending in an ad footer; _globals sets it to
     * 5.
     */
    public static int _songsperads = 0;
/**
 * Count of videos already placed into list sections. ulvvideolist_setting adds only the indexes
 * from here up to the list size, then moves this value to the size.
 */
public static int _lastloadingsongs = 0;
/**
 * Incremented once for each parsed search page. It is part of the section names and footer ids, so
 * sections from different pages get different keys.
 */
public static int _countloadingpage = 0;
/**
 * Item id being dragged, or -1 when no drag is active.
 */
public static long _draggedid = 0L;
public anywheresoftware.b4a.keywords.Common __c = null;
public name.obrotec.dave.tipsdemo.dotips _tips = null;
public de.donmanfred.AVLoadingIndicatorViewWrapper _liv1 = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _bannerads = null;
public de.donmanfred.UniversalImageLoader _uil = null;
public de.donmanfred.uilOptions _uiloptions = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblvideolisttitle = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _ulvvideolist = null;
public flm.b4a.ultimatelistview.Animator _anim = null;
/**
 * These lists are read by the same index: video id, title, description and thumbnail URL. listid
 * holds the songlist row id and is filled only when an album is loaded.
 */
public anywheresoftware.b4a.objects.collections.List _listvideoid = null;
public anywheresoftware.b4a.objects.collections.List _listvideotitle = null;
public anywheresoftware.b4a.objects.collections.List _listvideodetail = null;
public anywheresoftware.b4a.objects.collections.List _listvideourl = null;
public anywheresoftware.b4a.objects.collections.List _listid = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblvideocount = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinstruction = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltypeface = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public ralletia.thaicountrykaraoke.main _main = null;
public ralletia.thaicountrykaraoke.videoplayer _videoplayer = null;
public ralletia.thaicountrykaraoke.biography _biography = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first creation in the process builds processBA on the application context, so it
        // outlives this activity. It loads the hook subs and gives BALayout the display density
        // used for dip conversions.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "ralletia.thaicountrykaraoke", "ralletia.thaicountrykaraoke.videoview");
            processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// A later creation finishes the instance remembered by onPause, unless that instance
			// is this one.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (videoview).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
        // requestFeature has to run before setContentView, or Android throws. Both flags are
        // constant false, so the title is removed and full screen is not set.
        if (!includeTitle) { 
            this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen)   {	
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		mostCurrent = this;
        // Drops the old activity BA until afterFirstLayout builds one for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout has no size yet inside onCreate, so creation continues from WaitForLayout
        // once a size exists.
        WaitForLayout wl = new WaitForLayout();
        // The poll is scheduled only when startFromActivity returns true; its first check comes
        // after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms on the main handler until the root layout has a non-zero width. It then
	 * fixes the measured size into the layout params and runs afterFirstLayout. It stops quietly
	 * if the flag is already set or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, so later layout passes
			// keep this size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA and runs process globals, then globals, then raises
	 * activity_create with isFirst. It then marks the activity resumed and raises activity_resume
	 * directly, because onResume posted no ResumeMessage while activityBA was still null.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for its layout.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "ralletia.thaicountrykaraoke", "ralletia.thaicountrykaraoke.videoview");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised once per process and CREATE is raised with this
        // instance's objects before the usual events.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ralletia.thaicountrykaraoke.videoview", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The main module's process globals must exist before globals and activity_create read its
        // fields.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (videoview) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so later instances in the same process get firstTime
		// false.
		isFirst = false;
		// If activity_create led to a pause, mostCurrent is no longer this instance and the resume
		// steps are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (videoview) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 on, so it is reached by reflection. It makes
        // Android rebuild the menu from menuItems.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects items before the menu is built; onCreateOptionsMenu turns them into platform menu
	 * items.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists. The calls go through reflection, and a failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over the whole menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added, false is returned and no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
				// The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with BA.cul, and a click raises that name plus
			// "_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // android.R.id.home is the action bar home button; other items go to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return videoview.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	    // A hook that returns true consumes the key before any event runs.
	    if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
	        return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
	        // On API 18 and above, back is reported as handled at once and the keypress event is
	        // posted to the handler. Other keys run the event directly and fall through to the
	        // default handling when it returns false.
	        if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
	            android.os.Build.VERSION.SDK_INT >= 18) {
	            HandleKeyDelayed hkd = new HandleKeyDelayed();
	            hkd.kc = keyCode; 
	            BA.handler.post(hkd);
	            return true;
	        }
	        else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
				    return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
	    int kc;

	    public void run() {
	        runDirectly(kc);
	    }

	    /**
	     * A null or true result from activity_keypress counts as handled. A false result for the
	     * back key finishes the activity here, because on the posted path the key was already
	     * consumed. Any other false result returns unhandled.
	     */
	    public boolean runDirectly(int kc) {
	        boolean handled = false;
	        Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
			if (res == null || res == true) {
			    handled = true;
	        }
	        else if (kc == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
	            finish();
				handled = true;
			}
	        return handled;
	    }

	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
		    return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with key down, a null or true result consumes the key and false lets the default
			// handling run.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
			    return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null while the first layout is pending, and nothing below has been
        // set up yet.
        if (_activity == null)
            return;
		// Closes any open message box before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (videoview) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Static code stops targeting this instance until onResume sets it again.
        mostCurrent = null;
        // An instance that is not finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance is no longer kept for finishing.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, and the message holds this
        	// instance only weakly.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume later on the handler, but only if the activity it was built for is
     * still the current one. A pause or a newer instance in between drops the message.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (videoview) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
    protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		// processBA receives the full result first; the hook gets only the two codes and not the
		// data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals to create fresh wrapper objects for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Only the first permission and its result are passed on, and a grant value of 0 is
 * PackageManager.PERMISSION_GRANTED. Empty arrays give ("", false). The event is raised through
 * raiseEventFromDifferentThread.
 */
public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
    Object[] o;
    if (permissions.length > 0)
        o = new Object[] {permissions[0], grantResults[0] == 0};
    else
        o = new Object[] {"", false};
    processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
}

/**
 * Process globals are owned by the package's main class, which is found by name and invoked by
 * reflection. Any failure is rethrown unchecked, which stops the activity creation.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

/**
 * Resets main's playback and paging state so a new list starts empty. It then sets up the lists,
 * tips, layout, banner, image loader and loading indicator, and loads search results for opmode 0
 * or the saved album for opmode 1. For any other opmode the list stays empty.
 */
public static String _activity_create(boolean _firstTime) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _errorimg = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _loadingimg = null;
// lastpoint 0 restarts the running video count. An empty nextpagetoken makes the first request a
// fresh search and makes youtubevideolist clear the lists.
mostCurrent._main._lastpoint = (int) (0);
mostCurrent._main._curmillisec = (int) (0);
mostCurrent._main._playlist.Clear();
mostCurrent._main._playindex = (int) (0);
mostCurrent._main._nextpagetoken = "";
mostCurrent._listvideoid.Initialize();
mostCurrent._listvideotitle.Initialize();
mostCurrent._listvideodetail.Initialize();
mostCurrent._listvideourl.Initialize();
mostCurrent._listid.Initialize();
mostCurrent._tips._initialize(mostCurrent.activityBA,videoview.getObject(),mostCurrent._activity,"tips");
mostCurrent._activity.LoadLayout("videoview_layout",mostCurrent.activityBA);
mostCurrent._lblinstruction.setText(mostCurrent._main._lang.Get("videoview_instruction"));
// The banner is placed against the full screen height, so it is added after the layout is loaded.
_loadbannerads("ca-app-pub-0000000000000000/1111111111");
mostCurrent._uiloptions.Initialize(videoview.processBA);
// Images are decoded as RGB_565, cached in memory and on disk, and loaded with no delay.
mostCurrent._uiloptions.bitmapConfig565().cacheInMemory(anywheresoftware.b4a.keywords.Common.True).cacheOnDisc(anywheresoftware.b4a.keywords.Common.True).delayBeforeLoading((int) (0));
_errorimg = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_loadingimg = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// Placeholder images come from assets: fail_load.jpg when loading fails and loading.jpg while
// loading.
_errorimg.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"fail_load.jpg").getObject()));
mostCurrent._uiloptions.showImageOnFail((android.graphics.drawable.Drawable)(_errorimg.getObject()));
_loadingimg.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"loading.jpg").getObject()));
mostCurrent._uiloptions.showImageOnLoading((android.graphics.drawable.Drawable)(_loadingimg.getObject()));
mostCurrent._uil.Initialize(processBA,"UIL",mostCurrent._uiloptions.build());
mostCurrent._liv1.Initialize(processBA,(int) (22));
// The indicator is a 120 dip square centred on the screen, with left = 50%x - 60 dip and top =
// 50%y - 60 dip. On a 720 px wide screen at density 2, left = 360 - 120 = 240 px and the square is
// 240 px wide.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._liv1.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
mostCurrent._liv1.setIndicatorColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (4),(int) (152),(int) (229)));
// It starts hidden. The loaders show it while work runs, and the row filler reads its visibility
// as a sign that a load is in progress.
mostCurrent._liv1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblvideolisttitle.setText(mostCurrent._main._searchtitle);
// The two modes are tested separately, so a value other than 0 or 1 starts no load.
if (mostCurrent._main._opmode==0) { 
_loadvideosongs();
 };
if (mostCurrent._main._opmode==1) { 
_getfavalbum();
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The banner exists only when ads are shown, so pausing and resuming it are guarded by the same
// flag.
if (mostCurrent._main._showads) { 
mostCurrent._bannerads.Pause();
 };
// A drag still in progress is cancelled, and DoEvents then lets pending messages run before the
// pause ends.
if (mostCurrent._ulvvideolist.IsDragStarted()) { 
mostCurrent._ulvvideolist.CancelDrag();
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
return "";
}
public static String  _activity_resume() throws Exception{
if (mostCurrent._main._showads) { 
mostCurrent._bannerads.Resume();
 };
// Redraws the visible rows from the current list data.
mostCurrent._ulvvideolist.RefreshContent();
return "";
}
/**
 * Lets the user save the video at index into an album. The picker shows a "new album" entry
 * followed by one entry per albumlist row. modelist keeps, at the same index, the value for each
 * displayed entry: -1 for the new-album entry, or the albumid.
 */
public static String  _addfavourite(int _index) throws Exception{
anywheresoftware.b4a.objects.collections.List _modelist = null;
anywheresoftware.b4a.objects.collections.List _selectedalbum = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _counter = 0;
int _addlistresult = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
int _result = 0;
_modelist = new anywheresoftware.b4a.objects.collections.List();
_selectedalbum = new anywheresoftware.b4a.objects.collections.List();
_modelist.Initialize();
_selectedalbum.Initialize();
// In opmode 1 a -2 entry goes first. showvideolist calls this method only in opmode 0, where index
// 0 is the new-album entry.
if (mostCurrent._main._opmode==1) { 
_modelist.Add((Object)(-2));
_selectedalbum.Add((Object)(mostCurrent._main._lang.Get("favourite_del_video")));
 };
_modelist.Add((Object)(-1));
_selectedalbum.Add((Object)(mostCurrent._main._lang.Get("favourite_add_album")));
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery("SELECT * FROM albumlist")));
{
final int step21 = 1;
// With zero rows the limit is -1, so the loop body does not run.
final int limit21 = (int) (_rs.getRowCount()-1);
_counter = (int) (0) ;
for (;(step21 > 0 && _counter <= limit21) || (step21 < 0 && _counter >= limit21) ;_counter = ((int)(0 + _counter + step21))  ) {
_rs.setPosition(_counter);
_modelist.Add((Object)(_rs.GetString("albumid")));
_selectedalbum.Add((Object)(_rs.GetString("albumname")));
 }
};
_rs.Close();
_addlistresult = anywheresoftware.b4a.keywords.Common.InputList(_selectedalbum,BA.ObjectToString(mostCurrent._main._lang.Get("favourite_addto_dialog_title")),(int) (0),mostCurrent.activityBA);
// Index 0 asks for an album name. A positive answer with non-empty text inserts an albumlist row
// with a null first column, then calls this method again so the picker reopens with the new album
// listed. Cancel or empty text stops here.
if (_addlistresult==0) { 
_id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_result = 0;
_result = _id.Show(BA.ObjectToString(mostCurrent._main._lang.Get("favourite_addto_input_album_info")),BA.ObjectToString(mostCurrent._main._lang.Get("favourite_addto_input_album_title")),BA.ObjectToString(mostCurrent._main._lang.Get("button_ok")),BA.ObjectToString(mostCurrent._main._lang.Get("button_cancel")),"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE && _id.getInput().equals("") == anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._sql1.ExecNonQuery2("INSERT INTO albumlist VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{anywheresoftware.b4a.keywords.Common.Null,(Object)(_id.getInput())}));
_addfavourite(_index);
 };
 }else {
// An album entry inserts a songlist row: null id, the video's id, title, description and thumbnail
// URL at index, then the album value from modelist. For example, result 2 stores modelist.Get(2),
// the albumid of the second album. A result below 0 inserts nothing.
if (_addlistresult>0) { 
mostCurrent._main._sql1.ExecNonQuery2("INSERT INTO songlist VALUES (?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{anywheresoftware.b4a.keywords.Common.Null,(Object)(mostCurrent._listvideoid.Get(_index)),mostCurrent._listvideotitle.Get(_index),mostCurrent._listvideodetail.Get(_index),mostCurrent._listvideourl.Get(_index),_modelist.Get(_addlistresult)}));
 };
 };
return "";
}
/**
 * The banner ad events below only write to the log.
 */
public static String  _bannerads_adscreendismissed() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("banner dismissed");
return "";
}
public static String  _bannerads_failedtoreceivead(String _error) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("banner failed: "+_error);
return "";
}
public static String  _bannerads_receivead() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("banner received");
return "";
}
/**
 * Builds ad footers for the two footer layouts; any other layout name adds nothing. Each creates a
 * full-width native express ad 102 dip high and starts loading it. LIST_FOOTER sizes the ad view
 * to its footer panel, while the favourite footer keeps it at 102 dip inside a 200 dip footer.
 */
public static String  _footer_layoutcreator(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _footer) throws Exception{
anywheresoftware.b4a.admobwrapper.AdViewWrapper.NativeExpressAdWrapper _nativeads = null;
anywheresoftware.b4a.admobwrapper.AdViewWrapper.NativeExpressAdWrapper _nativeads2 = null;
if (_layoutname.equals("LIST_FOOTER")) { 
_nativeads = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.NativeExpressAdWrapper();
_nativeads.Initialize(mostCurrent.activityBA,"nativeAds","ca-app-pub-0000000000000000/2222222222",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (102)));
_footer.AddView((android.view.View)(_nativeads.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_footer.getWidth(),_footer.getHeight());
_nativeads.LoadAd();
 }else if(_layoutname.equals("LIST_FOOTER_FAVOURITE")) { 
_nativeads2 = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.NativeExpressAdWrapper();
_nativeads2.Initialize(mostCurrent.activityBA,"nativeAds","ca-app-pub-0000000000000000/2222222222",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (102)));
_footer.AddView((android.view.View)(_nativeads2.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_footer.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (102)));
_nativeads2.LoadAd();
 };
return "";
}
/**
 * Reloads the album whose albumid equals main's searchkey. It clears the parallel lists and main's
 * playlist, refills them from songlist in cursor order, shows the row count and rebuilds the list.
 * It is also the refresh step after a drop or a delete.
 */
public static String  _getfavalbum() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _counter = 0;
// The indicator stays visible until ulvfavourite_setting hides it at the end of the rebuild.
mostCurrent._liv1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._listvideoid.Clear();
mostCurrent._listvideotitle.Clear();
mostCurrent._listvideodetail.Clear();
mostCurrent._listvideourl.Clear();
mostCurrent._listid.Clear();
mostCurrent._main._playlist.Clear();
_rs.setObject((android.database.Cursor)(mostCurrent._main._sql1.ExecQuery2("SELECT * FROM songlist WHERE albumid = ?",new String[]{String.valueOf(mostCurrent._main._searchkey)})));
{
final int step20 = 1;
final int limit20 = (int) (_rs.getRowCount()-1);
_counter = (int) (0) ;
for (;(step20 > 0 && _counter <= limit20) || (step20 < 0 && _counter >= limit20) ;_counter = ((int)(0 + _counter + step20))  ) {
_rs.setPosition(_counter);
mostCurrent._listid.Add((Object)(_rs.GetString("id")));
mostCurrent._listvideoid.Add((Object)(_rs.GetString("songid")));
mostCurrent._listvideotitle.Add((Object)(_rs.GetString("songname")));
mostCurrent._listvideodetail.Add((Object)(_rs.GetString("songdetail")));
mostCurrent._listvideourl.Add((Object)(_rs.GetString("songpic")));
// The playlist receives the same song ids in the same order as the list.
mostCurrent._main._playlist.Add((Object)(_rs.GetString("songid")));
 }
};
// The row count is read before the cursor is closed.
mostCurrent._lblvideocount.setText(_rs.getRowCount());
_rs.Close();
_ulvfavourite_setting();
return "";
}
/**
 * Runs for each new activity instance through the "globals" event. It creates new wrappers and
 * resets the paging counters, so nothing from an earlier instance's list is reused.
 */
public static String  _globals() throws Exception{
_songsperads = (int) (5);
_lastloadingsongs = (int) (0);
_countloadingpage = (int) (0);
mostCurrent._tips = new name.obrotec.dave.tipsdemo.dotips();
mostCurrent._liv1 = new de.donmanfred.AVLoadingIndicatorViewWrapper();
mostCurrent._bannerads = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._uil = new de.donmanfred.UniversalImageLoader();
mostCurrent._uiloptions = new de.donmanfred.uilOptions();
mostCurrent._lblvideolisttitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ulvvideolist = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._anim = new flm.b4a.ultimatelistview.Animator();
mostCurrent._listvideoid = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._listvideotitle = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._listvideodetail = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._listvideourl = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._listid = new anywheresoftware.b4a.objects.collections.List();
// -1 marks that no drag is active.
_draggedid = (long) (-1);
mostCurrent._lblvideocount = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblinstruction = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltypeface = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Called by the list whenever a cell needs content, and position is used as the index into the
 * parallel lists. Content type 0 fills the image cell and 1 the text cell built by
 * Item_RowLayoutCreator; any other value does nothing. The GetView indexes follow the order in
 * which the creator added the views.
 */
public static String  _item_rowcontentfiller(long _position,String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _content,byte _contenttype,int _columnid) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _vimage = null;
anywheresoftware.b4a.objects.LabelWrapper _vlbl = null;
anywheresoftware.b4a.objects.LabelWrapper _vtitle = null;
anywheresoftware.b4a.objects.LabelWrapper _vcommand = null;
switch (BA.switchObjectToInt(_contenttype,(byte) 0,(byte) 1)) {
case 0: {
_vimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_vimage.setObject((android.widget.ImageView)(_content.GetView((int) (0)).getObject()));
// The image loader fetches the thumbnail URL into the cell's image view, showing the loading and
// failure placeholders set in activity_create.
mostCurrent._uil.loadimg(BA.ObjectToString(mostCurrent._listvideourl.Get((int) (_position))),(android.widget.ImageView)(_vimage.getObject()));
_vlbl = new anywheresoftware.b4a.objects.LabelWrapper();
_vlbl.setObject((android.widget.TextView)(_content.GetView((int) (1)).getObject()));
// Row numbers are 1-based, so position 0 shows 1.
_vlbl.setText(_position+1);
 break; }
case 1: {
_vtitle = new anywheresoftware.b4a.objects.LabelWrapper();
_vtitle.setObject((android.widget.TextView)(_content.GetView((int) (0)).getObject()));
_vtitle.setText(BA.ObjectToString(mostCurrent._listvideotitle.Get((int) (_position)))+"\n"+BA.ObjectToString(mostCurrent._listvideodetail.Get((int) (_position))));
_vcommand = new anywheresoftware.b4a.objects.LabelWrapper();
_vcommand.setObject((android.widget.TextView)(_content.GetView((int) (1)).getObject()));
// The tag keeps the position so that lblcommand_click knows which row was tapped.
_vcommand.setTag((Object)(_position));
// last row shown, more pages available and no page loading (the indicator is hidden): load the next page
if (_position==mostCurrent._listvideoid.getSize()-1 && mostCurrent._main._nextpagetoken.equals("") == anywheresoftware.b4a.keywords.Common.False && mostCurrent._liv1.getVisible() == anywheresoftware.b4a.keywords.Common.False) { 
// In album mode nextpagetoken stays "" from activity_create, so this only loads further pages in
// search mode.
_loadvideosongs();
 };
 break; }
}
;
return "";
}
/**
 * Builds a row's empty views once per layout, and the filler later sets their content. Cell 0 gets
 * an image filling the cell and a 30 by 20 dip row-number label in its bottom-left corner (top =
 * cell height - 20 dip). Cell 1 gets a title label inset 5 dip on every side and a 30 dip command
 * label near the right edge.
 */
public static String  _item_rowlayoutcreator(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _prow,byte _contenttype) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _imgvideoimage = null;
anywheresoftware.b4a.objects.LabelWrapper _lblrownumber = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bcrownumber = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
anywheresoftware.b4a.objects.LabelWrapper _lblcommand = null;
anywheresoftware.b4a.objects.LabelWrapper _lblchangeposition = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlchangeposition = null;
switch (BA.switchObjectToInt(_contenttype,(byte) 0,(byte) 1)) {
case 0: {
_imgvideoimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgvideoimage.Initialize(mostCurrent.activityBA,"imgVideoImage");
// The image view is added first and the number label second, matching GetView(0) and GetView(1) in
// the filler.
_prow.AddView((android.view.View)(_imgvideoimage.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_prow.getWidth(),_prow.getHeight());
_lblrownumber = new anywheresoftware.b4a.objects.LabelWrapper();
_bcrownumber = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bcrownumber.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (4),(int) (152),(int) (229)),(int) (0));
_lblrownumber.Initialize(mostCurrent.activityBA,"lbl");
_lblrownumber.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lblrownumber.setBackground((android.graphics.drawable.Drawable)(_bcrownumber.getObject()));
_lblrownumber.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lblrownumber.setTextSize((float) (16));
_lblrownumber.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_prow.AddView((android.view.View)(_lblrownumber.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (_prow.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
 break; }
case 1: {
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltitle.Initialize(mostCurrent.activityBA,"");
_lbltitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_lbltitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbltitle.setTextSize((float) (14));
_lbltitle.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
// The title label is added before the command label, and the filler relies on that order for
// GetView(0) and GetView(1).
_prow.AddView((android.view.View)(_lbltitle.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (_prow.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (_prow.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
_lblcommand = new anywheresoftware.b4a.objects.LabelWrapper();
_lblcommand.Initialize(mostCurrent.activityBA,"lblcommand");
// The command and drag labels take their typeface from lbltypeface, and each shows a single
// character of that font.
_lblcommand.setTypeface(mostCurrent._lbltypeface.getTypeface());
_lblcommand.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_lblcommand.setTextSize((float) (32));
_lblcommand.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (4),(int) (152),(int) (229)));
_lblcommand.setText(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf142)));
_prow.AddView((android.view.View)(_lblcommand.getObject()),(int) (_prow.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// Album mode adds a drag handle under the command label, 27 dip wide at the right edge. Its top is
// 5 dip + 30 dip + 10 dip = 45 dip, and touching it starts a drag.
if (mostCurrent._main._opmode==1) { 
_lblchangeposition = new anywheresoftware.b4a.objects.LabelWrapper();
_lblchangeposition.Initialize(mostCurrent.activityBA,"lblchangeposition");
_lblchangeposition.setTypeface(mostCurrent._lbltypeface.getTypeface());
_lblchangeposition.setText(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf0dc)));
_lblchangeposition.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
_lblchangeposition.setTextSize((float) (32));
_lblchangeposition.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (4),(int) (152),(int) (229)));
_pnlchangeposition = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlchangeposition.Initialize(mostCurrent.activityBA,"pnlchangeposition");
_pnlchangeposition.AddView((android.view.View)(_lblchangeposition.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)));
_prow.AddView((android.view.View)(_pnlchangeposition.getObject()),_prow.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (27)),(int) (_lblcommand.getTop()+_lblcommand.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (27)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (36)));
 };
 break; }
}
;
// Each row background is set to white once its views are built.
_prow.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
return "";
}
/**
 * Receives the HttpJob started by loadvideosongs. On success the JSON text is parsed. On failure
 * the indicator is hidden and the internet-lost message is shown. The job is released in both
 * cases.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
if (_job._success) { 
_youtubevideolist(_job._getstring());
 }else if(_job._success == false) { 
mostCurrent._liv1.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToString(mostCurrent._main._lang.Get("internet_lost")),BA.ObjectToString(mostCurrent._main._lang.Get("error_title")),mostCurrent.activityBA);
 };
_job._release();
return "";
}
public static String  _lblcommand_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _sender = null;
_sender = new anywheresoftware.b4a.objects.LabelWrapper();
// Sender is the tapped label, whose tag the row filler set to its row position.
_sender.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_showvideolist((int) (BA.ObjectToNumber(_sender.getTag())));
return "";
}
/**
 * Adds a smart banner at the bottom of the screen when ads are enabled, then starts loading it.
 */
public static String  _loadbannerads(String _unitid) throws Exception{
int _bannerheight = 0;
if (mostCurrent._main._showads) { 
mostCurrent._bannerads.Initialize2(mostCurrent.activityBA,"bannerAds",_unitid,mostCurrent._bannerads.SIZE_SMART_BANNER);
_bannerheight = (int) (0);
// Screens under 6 inches with scale under 2 use 32 dip in landscape (width greater than height)
// and 50 dip otherwise, and other devices use 90 dip. The two conditions are complements, so one
// height is always set.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6 && anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale<(float)(2)) { 
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_bannerheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));}
else {
_bannerheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));};
 }else if((anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()>=6) || (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale>=(float)(2))) { 
_bannerheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 };
// The banner spans the full width and sits at top = 100%y - height. A 5 inch phone at scale 1.5 in
// portrait gets 50 dip = 75 px.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._bannerads.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_bannerheight),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_bannerheight);
mostCurrent._bannerads.LoadAd();
 };
return "";
}
/**
 * Shows the indicator and requests up to 50 relevance-ordered videos for region TH from the
 * YouTube Data API search. The reply arrives in _jobdone.
 */
public static String  _loadvideosongs() throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _job = null;
mostCurrent._liv1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
_job._initialize(processBA,"Job1",videoview.getObject());
// The branches differ only in two things. The query q = searchkey is sent when searchchannel is
// empty, and a channelId filter otherwise. pageToken is added when a previous page left a token.
if (mostCurrent._main._nextpagetoken.equals("") && mostCurrent._main._searchchannel.equals("")) { 
_job._download2("https://www.googleapis.com/youtube/v3/search",new String[]{"part","snippet","type","video","videoCaption","any","key",mostCurrent._main._youtubekey,"maxResults",BA.NumberToString((int) (50)),"order","relevance","q",mostCurrent._main._searchkey,"regionCode","TH"});
 }else if(mostCurrent._main._nextpagetoken.equals("") && mostCurrent._main._searchchannel.equals("") == anywheresoftware.b4a.keywords.Common.False) { 
_job._download2("https://www.googleapis.com/youtube/v3/search",new String[]{"part","snippet","type","video","videoCaption","any","key",mostCurrent._main._youtubekey,"maxResults",BA.NumberToString((int) (50)),"order","relevance","regionCode","TH","channelId",mostCurrent._main._searchchannel});
 }else if(mostCurrent._main._nextpagetoken.equals("") == anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._searchchannel.equals("")) { 
_job._download2("https://www.googleapis.com/youtube/v3/search",new String[]{"part","snippet","type","video","videoCaption","any","key",mostCurrent._main._youtubekey,"maxResults",BA.NumberToString((int) (50)),"order","relevance","q",mostCurrent._main._searchkey,"regionCode","TH","pageToken",mostCurrent._main._nextpagetoken});
 }else {
_job._download2("https://www.googleapis.com/youtube/v3/search",new String[]{"part","snippet","type","video","videoCaption","any","key",mostCurrent._main._youtubekey,"maxResults",BA.NumberToString((int) (50)),"order","relevance","regionCode","TH","pageToken",mostCurrent._main._nextpagetoken,"channelId",mostCurrent._main._searchchannel});
 };
return "";
}
/**
 * The native ad events below only write to the log.
 */
public static String  _nativeads_adscreendismissed() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("native dismissed");
return "";
}
public static String  _nativeads_failedtoreceivead(String _error) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("native failed: "+_error);
return "";
}
public static String  _nativeads_receivead() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("native received");
return "";
}
/**
 * Starts dragging the row whose handle was touched; the action is not checked, so any touch event
 * starts the drag. FindIDInVisibleItems maps the handle view to its item id, and GetPositionForID
 * turns that id into the current position.
 */
public static String  _pnlchangeposition_touch(int _action,float _x,float _y) throws Exception{
int _itemid = 0;
_itemid = (int) (mostCurrent._ulvvideolist.FindIDInVisibleItems((android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
// The id is kept until a drop or a cancel resets it to -1.
_draggedid = _itemid;
mostCurrent._ulvvideolist.StartDrag(mostCurrent._ulvvideolist.GetPositionForID(_itemid,anywheresoftware.b4a.keywords.Common.True),anywheresoftware.b4a.keywords.Common.True,(ConcreteViewWrapper[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _settips() throws Exception{
// Applies one shared look to the tips. The skip text is empty, and the next and done captions come
// from main's language table.
mostCurrent._tips._setbackgroundcolor(mostCurrent._tips._default_background_color);
mostCurrent._tips._setmaskcolor(mostCurrent._tips._default_background_color);
mostCurrent._tips._sethighlightcolor(mostCurrent._tips._default_highlight_color);
mostCurrent._tips._sethighlightradius(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._tips._sethighlightwidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
mostCurrent._tips._sethighlightpadding(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
mostCurrent._tips._settitlesize(16);
mostCurrent._tips._setdescriptionsize(16);
mostCurrent._tips._setskiptext("");
mostCurrent._tips._setnexttext(BA.ObjectToString(mostCurrent._main._lang.Get("instruction_nextbutton")));
mostCurrent._tips._setdonetext(BA.ObjectToString(mostCurrent._main._lang.Get("instruction_finishbutton")));
mostCurrent._tips._setnextbuttoncolor(mostCurrent._tips._default_next_button_color);
mostCurrent._tips._setnextbuttontextcolor(mostCurrent._tips._default_next_button_text_color);
mostCurrent._tips._setportraitposition(mostCurrent._tips._position_auto);
mostCurrent._tips._setlandscapeposition(mostCurrent._tips._position_auto);
mostCurrent._tips._setportraitalign(mostCurrent._tips._align_auto);
mostCurrent._tips._setlandscapealign(mostCurrent._tips._align_auto);
mostCurrent._tips._setspacer(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
return "";
}
/**
 * Shows two album-mode tips over the first row's top-right corner. The first 40 dip square covers
 * where the command label sits, and the square below it covers the drag handle at 45 dip.
 */
public static String  _showfavouritetips() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _area1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _area2 = null;
// the marker file makes the tips show only once
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"instruction4.txt")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._tips._clear();
_settips();
_area1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// At density 2 with the list top at 100 px, area1 spans y 100 to 180 px and area2 y 180 to 260 px,
// both starting 80 px from the right edge.
_area1.Initialize((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))),mostCurrent._ulvvideolist.getTop(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (mostCurrent._ulvvideolist.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
mostCurrent._tips._addtipforarea(_area1,(anywheresoftware.b4a.objects.ScrollViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ScrollViewWrapper(), (android.widget.ScrollView)(anywheresoftware.b4a.keywords.Common.Null))),BA.ObjectToString(mostCurrent._main._lang.Get("instruction9_title")),BA.ObjectToString(mostCurrent._main._lang.Get("instruction9_text")));
_area2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_area2.Initialize((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))),(int) (mostCurrent._ulvvideolist.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (mostCurrent._ulvvideolist.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))));
mostCurrent._tips._addtipforarea(_area2,(anywheresoftware.b4a.objects.ScrollViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ScrollViewWrapper(), (android.widget.ScrollView)(anywheresoftware.b4a.keywords.Common.Null))),BA.ObjectToString(mostCurrent._main._lang.Get("instruction8_title")),BA.ObjectToString(mostCurrent._main._lang.Get("instruction8_text")));
mostCurrent._tips._show();
// Opening and closing the file creates the empty marker, so these tips are not shown again.
anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"instruction4.txt",anywheresoftware.b4a.keywords.Common.False).close();
 };
return "";
}
/**
 * Shows the search-mode tips: one over the first row's command label area and one over the video
 * count label.
 */
public static String  _showtips() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _area1 = null;
// the marker file makes the tips show only once
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"instruction3.txt")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._tips._clear();
_settips();
_area1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_area1.Initialize((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))),mostCurrent._ulvvideolist.getTop(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (mostCurrent._ulvvideolist.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
mostCurrent._tips._addtipforarea(_area1,(anywheresoftware.b4a.objects.ScrollViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ScrollViewWrapper(), (android.widget.ScrollView)(anywheresoftware.b4a.keywords.Common.Null))),BA.ObjectToString(mostCurrent._main._lang.Get("instruction6_title")),BA.ObjectToString(mostCurrent._main._lang.Get("instruction6_text")));
mostCurrent._tips._addtipforview((ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(mostCurrent._lblvideocount.getObject()))),BA.ObjectToString(mostCurrent._main._lang.Get("instruction7_title")),BA.ObjectToString(mostCurrent._main._lang.Get("instruction7_text")));
mostCurrent._tips._show();
// Creates the marker file and closes it, so these tips are shown only on the first visit.
anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"instruction3.txt",anywheresoftware.b4a.keywords.Common.False).close();
 };
return "";
}
/**
 * In search mode this opens the album picker. In album mode it shows a one-entry menu whose title
 * ends with "#" and index + 1, so index 4 shows "#5". Choosing entry 0 deletes the video and
 * reloads; cancelling does nothing.
 */
public static String  _showvideolist(int _index) throws Exception{
anywheresoftware.b4a.objects.collections.List _commandlist = null;
int _result = 0;
if (mostCurrent._main._opmode==0) { 
_addfavourite(_index);
 }else if(mostCurrent._main._opmode==1) { 
_commandlist = new anywheresoftware.b4a.objects.collections.List();
_commandlist.Initialize();
_commandlist.Add((Object)(mostCurrent._main._lang.Get("favourite_remove_video_from_album")));
_result = 0;
_result = anywheresoftware.b4a.keywords.Common.InputList(_commandlist,BA.ObjectToString(mostCurrent._main._lang.Get("favourite_video_command"))+" #"+BA.NumberToString(_index+1),(int) (0),mostCurrent.activityBA);
if (_result==0) { 
// Removes this video from the album open now (searchkey holds its id), not from other albums.
mostCurrent._main._sql1.ExecNonQuery2("DELETE FROM songlist WHERE songid = ? AND albumid = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._listvideoid.Get(_index),(Object)(mostCurrent._main._searchkey)}));
_getfavalbum();
 };
 };
return "";
}
/**
 * Rebuilds the list from scratch for an album. The content is cleared and a single section,
 * SECTION_VIDEO, holds item ids 0 to size - 1 in list order, followed by a 200 dip native ad
 * footer. The two cells take 40% and 60% of the width. It ends by hiding the indicator and showing
 * the album tips.
 */
public static String  _ulvfavourite_setting() throws Exception{
int _rowheight = 0;
int _footerheightafternativeads = 0;
int[] _columnwidths = null;
int _counter = 0;
// Clearing is needed because an album reload replaces every row, unlike search pages, which are
// appended.
mostCurrent._ulvvideolist.ClearContent(mostCurrent.activityBA);
mostCurrent._anim.Initialize(videoview.processBA,mostCurrent._ulvvideolist,"Anim");
mostCurrent._ulvvideolist.setAnimationCleaner(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulvvideolist.setScrollingSpeedWhenDragged((int) (8));
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (102));
_footerheightafternativeads = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
_columnwidths = new int[(int) (2)];
;
_columnwidths[(int) (0)] = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA);
_columnwidths[(int) (1)] = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA);
mostCurrent._ulvvideolist.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._ulvvideolist.AddRowLayout("LIST_VIDEO","Item_RowLayoutCreator","Item_RowContentFiller",_rowheight,(byte) (_columnwidths.length),_columnwidths,(int) (0),anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulvvideolist.AddLayout("LIST_FOOTER_FAVOURITE","Footer_LayoutCreator","",_footerheightafternativeads,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ulvvideolist.AddSection("SECTION_VIDEO","","LIST_VIDEO","LIST_FOOTER_FAVOURITE");
mostCurrent._ulvvideolist.SetSectionFooter((long) (450000),"SECTION_VIDEO");
mostCurrent._ulvvideolist.SetStyle(mostCurrent.activityBA,(byte) (23));
{
final int step50 = 1;
final int limit50 = (int) (mostCurrent._listvideoid.getSize()-1);
_counter = (int) (0) ;
for (;(step50 > 0 && _counter <= limit50) || (step50 < 0 && _counter >= limit50) ;_counter = ((int)(0 + _counter + step50))  ) {
// Each item id equals its index in the parallel lists at the time of the rebuild.
mostCurrent._ulvvideolist.AddItemToSection(_counter,"SECTION_VIDEO");
 }
};
mostCurrent._liv1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_showfavouritetips();
return "";
}
public static String  _ulvvideolist_cellclick(long _itemid,byte _section,int _index,anywheresoftware.b4a.objects.PanelWrapper _itemlayout) throws Exception{
// The playlist is replaced by every id in the list, and playback starts at the tapped item from 0
// ms. The mustshowads flag is cleared before VideoPlayer is started.
mostCurrent._main._playlist.Clear();
mostCurrent._main._playlist.AddAll(mostCurrent._listvideoid);
mostCurrent._main._playindex = (int) (_itemid);
mostCurrent._main._curmillisec = (int) (0);
mostCurrent._main._mustshowads = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("VideoPlayer"));
return "";
}
public static String  _ulvvideolist_celllongclick(long _itemid,byte _section,int _index,anywheresoftware.b4a.objects.PanelWrapper _itemlayout) throws Exception{
// A long press opens the same command menu as the command label.
_showvideolist((int) (_itemid));
return "";
}
public static String  _ulvvideolist_dragcancelled(int _oldposition,int _newposition) throws Exception{
// No change is saved; the list is redrawn in its stored order.
_draggedid = (long) (-1);
mostCurrent._ulvvideolist.RefreshContent();
return "";
}
/**
 * Saves the new order by keeping database row ids in their original slots and moving the contents
 * between them. The updates run in one transaction. An exception is logged, and because
 * TransactionSuccessful is then skipped, EndTransaction rolls the updates back. getfavalbum then
 * reloads the list.
 */
public static String  _ulvvideolist_dropped(ConcreteViewWrapper _itemlayout,int _x,int _y) throws Exception{
int _counter = 0;
_draggedid = (long) (-1);
mostCurrent._ulvvideolist.RefreshContent();
mostCurrent._main._sql1.BeginTransaction();
try {
// rewrite every row in the new on-screen order
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._listvideoid.getSize()-1);
_counter = (int) (0) ;
for (;(step6 > 0 && _counter <= limit6) || (step6 < 0 && _counter >= limit6) ;_counter = ((int)(0 + _counter + step6))  ) {
// GetItemID(counter) is the original list index of the item now at that position, and its data
// goes into the row whose id is listid at counter. For rows 10, 11 and 12 holding A, B and C,
// dragging C to the top gives item ids 2, 0, 1, so row 10 gets C, row 11 gets A and row 12 gets B.
mostCurrent._main._sql1.ExecNonQuery2("UPDATE songlist SET songid=?,songname=?,songdetail=?,songpic=? WHERE id=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._listvideoid.Get((int) (mostCurrent._ulvvideolist.GetItemID(_counter))),mostCurrent._listvideotitle.Get((int) (mostCurrent._ulvvideolist.GetItemID(_counter))),mostCurrent._listvideodetail.Get((int) (mostCurrent._ulvvideolist.GetItemID(_counter))),mostCurrent._listvideourl.Get((int) (mostCurrent._ulvvideolist.GetItemID(_counter))),mostCurrent._listid.Get(_counter)}));
 }
};
mostCurrent._main._sql1.TransactionSuccessful();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
mostCurrent._main._sql1.EndTransaction();
_getfavalbum();
return "";
}
/**
 * Appends the videos loaded since the last call instead of rebuilding. It adds sections of
 * songsperads items, each with a 102 dip ad footer, then places the items from lastloadingsongs to
 * the end, then moves lastloadingsongs to the list size. There is no ClearContent here, so earlier
 * pages stay in the list.
 */
public static String  _ulvvideolist_setting() throws Exception{
int _rowheight = 0;
int _footerheightafternativeads = 0;
int[] _columnwidths = null;
int _counter = 0;
int _countersection = 0;
mostCurrent._anim.Initialize(videoview.processBA,mostCurrent._ulvvideolist,"Anim");
mostCurrent._ulvvideolist.setAnimationCleaner(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulvvideolist.setScrollingSpeedWhenDragged((int) (8));
_rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (102));
_footerheightafternativeads = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (102));
_columnwidths = new int[(int) (2)];
;
_columnwidths[(int) (0)] = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA);
_columnwidths[(int) (1)] = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA);
mostCurrent._ulvvideolist.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._ulvvideolist.AddRowLayout("LIST_VIDEO","Item_RowLayoutCreator","Item_RowContentFiller",_rowheight,(byte) (_columnwidths.length),_columnwidths,(int) (0),anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulvvideolist.AddLayout("LIST_FOOTER","Footer_LayoutCreator","",_footerheightafternativeads,anywheresoftware.b4a.keywords.Common.False);
// one section per songsperads newly loaded videos, each followed by an ad footer
{
final int step17 = 1;
// The section count is ceil(new items / songsperads). From 0 to a size of 12 that gives ceil(12 /
// 5) = 3 sections, numbered 0 to 2. With no new items the limit is -1 and nothing is added.
final int limit17 = (int) (anywheresoftware.b4a.keywords.Common.Ceil((mostCurrent._listvideoid.getSize()-_lastloadingsongs)/(double)_songsperads)-1);
_counter = (int) (0) ;
for (;(step17 > 0 && _counter <= limit17) || (step17 < 0 && _counter >= limit17) ;_counter = ((int)(0 + _counter + step17))  ) {
mostCurrent._ulvvideolist.AddSection("SECTION_VIDEO"+BA.NumberToString(_countloadingpage)+BA.NumberToString(_counter),"","LIST_VIDEO","LIST_FOOTER");
// The footer id combines page and section: page 1, section 2 gives 460000 + 100 + 2 = 460102.
mostCurrent._ulvvideolist.SetSectionFooter((long) (460000+_countloadingpage*100+_counter),"SECTION_VIDEO"+BA.NumberToString(_countloadingpage)+BA.NumberToString(_counter));
 }
};
mostCurrent._ulvvideolist.SetStyle(mostCurrent.activityBA,(byte) (23));
_countersection = (int) (0);
{
final int step23 = 1;
final int limit23 = (int) (mostCurrent._listvideoid.getSize()-1);
_counter = _lastloadingsongs ;
for (;(step23 > 0 && _counter <= limit23) || (step23 < 0 && _counter >= limit23) ;_counter = ((int)(0 + _counter + step23))  ) {
// The section moves on after every songsperads items. With 12 new items, offsets 0–4 go to section
// 0, 5–9 to section 1 and 10–11 to section 2.
if (_counter-_lastloadingsongs>=_songsperads*(_countersection+1)) { 
_countersection = (int) (_countersection+1);
 };
mostCurrent._ulvvideolist.AddItemToSection(_counter,"SECTION_VIDEO"+BA.NumberToString(_countloadingpage)+BA.NumberToString(_countersection));
 }
};
_lastloadingsongs = mostCurrent._listvideoid.getSize();
mostCurrent._liv1.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The tips are shown after each page is appended.
_showtips();
return "";
}
/**
 * Parses one search reply and appends the items that pass the keyword filter to the parallel
 * lists. It then stores the paging token and the running count, and appends the new rows to the
 * list.
 */
public static String  _youtubevideolist(String _data) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser1 = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.List _items = null;
anywheresoftware.b4a.objects.collections.Map _item = null;
anywheresoftware.b4a.objects.collections.Map _snippet = null;
anywheresoftware.b4a.objects.collections.Map _thumbnails = null;
anywheresoftware.b4a.objects.collections.Map _medium = null;
anywheresoftware.b4a.objects.collections.Map _videoid = null;
String _url = "";
String _vid = "";
String _desc = "";
String _title = "";
int _count = 0;
int _i = 0;
String _nexttoken = "";
// An empty token means this is the first page, so earlier results are dropped.
if (mostCurrent._main._nextpagetoken.equals("")) { 
mostCurrent._listvideoid.Clear();
mostCurrent._listvideotitle.Clear();
mostCurrent._listvideodetail.Clear();
mostCurrent._listvideourl.Clear();
 };
_parser1 = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser1.Initialize(_data);
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser1.NextObject();
// A missing nextPageToken makes ObjectToString return "null". That value is turned back into ""
// below, so no further page is requested.
_nexttoken = BA.ObjectToString(_root.Get((Object)("nextPageToken")));
_items = new anywheresoftware.b4a.objects.collections.List();
_items.setObject((java.util.List)(_root.Get((Object)("items"))));
_item = new anywheresoftware.b4a.objects.collections.Map();
_snippet = new anywheresoftware.b4a.objects.collections.Map();
_thumbnails = new anywheresoftware.b4a.objects.collections.Map();
_medium = new anywheresoftware.b4a.objects.collections.Map();
_videoid = new anywheresoftware.b4a.objects.collections.Map();
_url = "";
_vid = "";
_desc = "";
_title = "";
// The count starts from the running total, so the label shows videos across all loaded pages. For
// example, 18 kept from page 1 and 7 from page 2 shows 25.
_count = mostCurrent._main._lastpoint;
{
final int step32 = 1;
final int limit32 = (int) (_items.getSize()-1);
_i = (int) (0) ;
for (;(step32 > 0 && _i <= limit32) || (step32 < 0 && _i >= limit32) ;_i = ((int)(0 + _i + step32))  ) {
_item.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_items.Get(_i)));
_snippet.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_item.Get((Object)("snippet"))));
_desc = BA.ObjectToString(_snippet.Get((Object)("description")));
_title = BA.ObjectToString(_snippet.Get((Object)("title")));
_thumbnails.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_snippet.Get((Object)("thumbnails"))));
// Items without a thumbnails map are skipped entirely.
if (_thumbnails.IsInitialized()) { 
_medium.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_thumbnails.Get((Object)("medium"))));
_url = BA.ObjectToString(_medium.Get((Object)("url")));
_videoid.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_item.Get((Object)("id"))));
_vid = BA.ObjectToString(_videoid.Get((Object)("videoId")));
// keep only karaoke/midi videos and skip unwanted titles
if ((_title.toLowerCase().contains("คาราโอเกะ") || _title.toLowerCase().contains("karaoke") || _title.toLowerCase().contains("midi") || _title.toLowerCase().contains("มิดี้") || _desc.toLowerCase().contains("คาราโอเกะ") || _desc.toLowerCase().contains("karaoke") || _desc.toLowerCase().contains("midi") || _desc.toLowerCase().contains("มิดี้")) && anywheresoftware.b4a.keywords.Common.Not(_title.toLowerCase().contains("killer")) && anywheresoftware.b4a.keywords.Common.Not(_title.toLowerCase().contains("คิลเลอร์")) && anywheresoftware.b4a.keywords.Common.Not(_title.toLowerCase().contains("โหลดโปรแกรม"))) { 
mostCurrent._main._nextpagetoken = _nexttoken;
mostCurrent._listvideoid.Add((Object)(_vid));
mostCurrent._listvideotitle.Add((Object)(_title));
mostCurrent._listvideodetail.Add((Object)(_desc));
mostCurrent._listvideourl.Add((Object)(_url));
_count = (int) (_count+1);
 };
 };
 }
};
mostCurrent._lblvideocount.setText(_count);
// The running total is stored in main, so the next page's count continues from it.
mostCurrent._main._lastpoint = _count;
mostCurrent._main._nextpagetoken = _nexttoken;
if (mostCurrent._main._nextpagetoken.equals("null")) { 
mostCurrent._main._nextpagetoken = "";};
// The page counter goes up before the list is extended, so this page's sections get new names and
// footer ids.
_countloadingpage = (int) (_countloadingpage+1);
_ulvvideolist_setting();
return "";
}
}
