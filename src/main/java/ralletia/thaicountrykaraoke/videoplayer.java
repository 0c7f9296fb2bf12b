/*
 * Shows a full-screen YouTube player that plays the shared main._playlist from main._playindex at
 * main._curmillisec. onCreate installs a BALayout and polls until it has a size; afterFirstLayout
 * then builds the activity BA, runs the globals and activity_create subs, and raises
 * activity_resume. _activity_create fills the screen with a panel and initialises SNYouTube with
 * main._youtubekey. The player answers through _player_onfinishedinitialization, which records
 * readiness and loads the whole list. On pause, a ready player's position is written back to
 * main._curmillisec, so the next open starts from there.
 */
package ralletia.thaicountrykaraoke;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

/** Plays main._playlist from main._playindex in a YouTube player that fills the screen. */
public class videoplayer extends Activity {
	public static videoplayer mostCurrent;
	/**
	 * False from each onCreate until WaitForLayout sees a measured width; it stops the polling
	 * once the setup has run.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Weak reference to an instance that paused without finishing; a later non-first onCreate
     * finishes it so only one player stays open, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
/**
 * True only after a successful initialisation, so pause reads the position only from a working
 * player.
 */
public static boolean _playerready = false;
public anywheresoftware.b4a.objects.PanelWrapper _pnlplayer = null;
public com.tornefen.youtube.SNYouTube _player = null;
public ralletia.thaicountrykaraoke.main _main = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "ralletia.thaicountrykaraoke", "ralletia.thaicountrykaraoke.videoplayer");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (videoplayer).");
				p.finish();
			}
		}
        // Android requires window features to be requested before setContentView.
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		mostCurrent = this;
        // Leaves the shared BA with no activity until afterFirstLayout attaches the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The layout has no size until it is drawn, so its width is checked every 5 ms.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops once the setup is done, or when the activity has paused and mostCurrent is
			// null.
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout was waited for.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "ralletia.thaicountrykaraoke", "ralletia.thaicountrykaraoke.videoplayer");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Runs the globals only if no module has run them in this process; this activity can be
        // the first one created after the process restarts.
        main.initializeProcessGlobals();
        // Must come before activity_create, because _globals builds the panel and player objects
        // that _activity_create initialises.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (videoplayer) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler may have let another instance take over, in which case resume is
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (videoplayer) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
    public static Class<?> getObject() {
		return videoplayer.class;
	}
    @Override
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has no activity set up, so no events are
        // raised.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (videoplayer) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // With mostCurrent null, a pending layout check or resume runnable returns without doing
        // anything.
        mostCurrent = null;
        // Only a pause that is not a close keeps this instance, so the next create can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        // activityBA is still null on the first resume, which happens before layout;
        // afterFirstLayout raises that first resume itself.
        if (activityBA != null) {
        	// Posted so it runs after onResume returns; the null checks cover a pause that arrives
        	// before it runs.
        	BA.handler.post(new Runnable() {
        		public void run() {
        			if (mostCurrent == null || mostCurrent.activityBA == null)
        				return;
        			processBA.setActivityPaused(false);
        			BA.LogInfo("** Activity (videoplayer) Resume **");
        			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        		}
        	});
        }
	}
public static String _activity_create(boolean _firsttime) throws Exception{
// Stays false until the player reports a successful initialisation.
_playerready = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._pnlplayer.Initialize(mostCurrent.activityBA,"pnlPlayer");
// PerXToCurrent(100) and PerYToCurrent(100) give the full width and height in pixels, so the panel
// covers the whole screen.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlplayer.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Initialisation finishes later, and its result comes back through
// _player_onfinishedinitialization; with an empty key, PlayerTest expects false.
mostCurrent._player.Initialize(mostCurrent.activityBA,"Player",mostCurrent._main._youtubekey,mostCurrent._pnlplayer);
return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception{
// The position is kept, so the video goes on from there when the player comes back.
if (_playerready) { 
// If the player never became ready, the last saved position stays as it was.
mostCurrent._main._curmillisec = mostCurrent._player.getCurrentTimeMillis();
 };
return "";
}
public static String _activity_resume() throws Exception{
return "";
}
public static String _globals() throws Exception{
// New wrappers for each instance, because these fields belong to the activity object and not to
// the process.
mostCurrent._pnlplayer = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._player = new com.tornefen.youtube.SNYouTube();
return "";
}
@SuppressWarnings("unchecked")
public static String _player_onfinishedinitialization(boolean _success) throws Exception{
// Stored even when false, so pause never reads the position from a player that failed to start.
_playerready = _success;
anywheresoftware.b4a.keywords.Common.Log("player initialized: "+String.valueOf(_success));
if (_success) { 
// The shared B4A list wraps a raw java.util.List of the video id strings; for example, three ids
// with index 1 and 5000 start the second video at 5 s.
mostCurrent._player.loadVideos2((java.util.List<String>)(java.util.List<?>)(mostCurrent._main._playlist.getObject()),mostCurrent._main._playindex,mostCurrent._main._curmillisec);
 };
return "";
}
public static String _player_onloading() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("player loading");
return "";
}
public static String _player_onloaded() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("player loaded");
return "";
}
public static String _player_onvideostarted() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("player video started");
return "";
}
public static String _player_onvideoended() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("player video ended");
return "";
}
public static String _player_onadstarted() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("player ad started");
return "";
}
public static String _player_onplaying() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("player playing");
return "";
}
public static String _player_onpaused() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("player paused");
return "";
}
public static String _player_onstopped() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("player stopped");
return "";
}
public static String _player_onbuffering(boolean _isbuffering) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("player buffering: "+String.valueOf(_isbuffering));
return "";
}
public static String _player_onfullscreen(boolean _isfullscreen) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("player fullscreen: "+String.valueOf(_isfullscreen));
return "";
}
/**
 * The reason is logged exactly as it arrives, for example "player error: EMPTY_PLAYLIST".
 */
public static String _player_onerror(String _reason) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("player error: "+_reason);
return "";
}
/**
 * Resets only the process-wide flag; the view objects are rebuilt per instance in _globals.
 */
public static String _process_globals() throws Exception{
_playerready = anywheresoftware.b4a.keywords.Common.False;
return "";
}
}
