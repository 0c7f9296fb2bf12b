/*
 * Starts the app process and hands off to the video list. onCreate builds the process-wide BA on
 * the first launch and a BA for this activity, runs initializeProcessGlobals once, then raises
 * activity_create, which reaches _activity_create. On the first create that sub opens karaoke.db
 * with its two tables, loads lang.properties into _lang and reads the YouTube key. It then copies
 * the search title and key from _lang, starts videoview and finishes. The static fields are shared
 * state that videoview and videoplayer read and write, such as the playlist, index and position
 * the player resumes from.
 */
package ralletia.thaicountrykaraoke;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;

/**
 * The launcher: it holds the process globals that the other modules read, opens the app's database
 * and strings, and starts the video list. It has no screen of its own.
 */
public class main extends Activity {
	public static main mostCurrent;
	/**
	 * Stays true until the first onCreate ends; it decides whether processBA is built and whether
	 * _activity_create opens the database, so tests reset it to act like a new process.
	 */
	static boolean isFirst = true;
	/**
	 * Guards all three modules' _process_globals together; setting it back to false makes the next
	 * call reset every shared field, including a new empty _playlist.
	 */
	static boolean processGlobalsRun = false;
	public static BA processBA;
	BA activityBA;
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static anywheresoftware.b4a.objects.collections.Map _lang = null;
public static anywheresoftware.b4a.objects.collections.List _playlist = null;
public static int _playindex = 0;
/**
 * Playback position in milliseconds, saved by videoplayer on pause and passed to loadVideos2 as
 * the start point.
 */
public static int _curmillisec = 0;
public static int _lastpoint = 0;
public static String _nextpagetoken = "";
public static int _opmode = 0;
public static String _searchkey = "";
public static String _searchtitle = "";
public static String _searchchannel = "";
public static String _youtubekey = "";
public static boolean _showads = false;
public static boolean _mustshowads = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (isFirst) {
			// Built only once and tied to the application context, so later creates reuse it as
			// the parent of each activityBA.
			processBA = new BA(this.getApplicationContext(), null, null, "ralletia.thaicountrykaraoke", "ralletia.thaicountrykaraoke.main");
			processBA.loadHtSubs(this.getClass());
		}
		activityBA = new BA(this, null, processBA, "ralletia.thaicountrykaraoke", "ralletia.thaicountrykaraoke.main");
		// Must run before the event is raised, because _activity_create uses _sql1 and _lang,
		// which stay null until _process_globals runs.
		initializeProcessGlobals();
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after the event, so the handler sees true just for the first create.
		isFirst = false;
	}

public static void initializeProcessGlobals() {
    // The flag is set before the calls, so if one module throws, the globals are not run again and
    // the error is rethrown unchecked.
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            main._process_globals();
            videoview._process_globals();
            videoplayer._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
public static String _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
// The last argument lets the database file be created when it does not exist yet.
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"karaoke.db",anywheresoftware.b4a.keywords.Common.True);
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS albumlist (albumid INTEGER PRIMARY KEY, albumname TEXT)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS songlist (id INTEGER PRIMARY KEY, songid TEXT, songname TEXT, songdetail TEXT, songpic TEXT, albumid INTEGER)");
_loadlang("lang.properties");
_youtubekey = mostCurrent.getString(R.string.youtube_key);
 };
// Read again on every create, so any search key set before this runs is replaced by the language
// default.
_searchtitle = anywheresoftware.b4a.BA.ObjectToString(_lang.Get("search_title"));
_searchkey = anywheresoftware.b4a.BA.ObjectToString(_lang.Get("search_key"));
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(videoview.getObject()));
mostCurrent.finish();
return "";
}
/** Reads the key=value strings (UTF-8) from the assets file into _lang. */
public static String _loadlang(String _filename) throws Exception{
java.util.Properties _p = new java.util.Properties();
// Reading through a UTF-8 reader avoids the ISO-8859-1 decoding that Properties uses for a raw
// stream; try-with-resources closes the asset even if load throws.
try (java.io.Reader _r = new java.io.InputStreamReader(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_filename),"UTF-8")) {
_p.load(_r);
}
// Keys are added to the existing map, so a repeated key takes the newer value.
for (String _key : _p.stringPropertyNames()) {
_lang.Put((Object)(_key),(Object)(_p.getProperty(_key)));
}
return "";
}
public static String _process_globals() throws Exception{
_sql1 = new anywheresoftware.b4a.sql.SQL();
_lang = new anywheresoftware.b4a.objects.collections.Map();
_lang.Initialize();
_playlist = new anywheresoftware.b4a.objects.collections.List();
_playlist.Initialize();
_playindex = 0;
_curmillisec = 0;
_lastpoint = 0;
_nextpagetoken = "";
_opmode = 0;
_searchkey = "";
_searchtitle = "";
_searchchannel = "";
_youtubekey = "";
// Both ad flags start on for each new process.
_showads = anywheresoftware.b4a.keywords.Common.True;
_mustshowads = anywheresoftware.b4a.keywords.Common.True;
return "";
}
}
