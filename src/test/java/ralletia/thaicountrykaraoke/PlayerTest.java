/*
 * Tests videoplayer against the YouTube player fragment inside its panel. The player's toString
 * reports queue, index, state and flags, and events are read back from the "player ..." log lines
 * that the player subs write. The first test reaches the player by tapping a row of the video
 * list. The other tests fill main's shared playlist directly and open the activity with an empty
 * intent. Each test checks the events a call raises, in order, and the state it leaves behind,
 * including what pause saves into main._curmillisec.
 */
package ralletia.thaicountrykaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.tornefen.youtube.SNYouTube;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * Three ids, so valid indexes are 0 to 2.
	 */
	static final List<String> IDS = Arrays.asList("kTc01aaBb1Q", "kTc02ccDd2R", "kTc06kkLl6V");
	ActivityController<videoplayer> ctl;

	@BeforeClass
	public static void serve() throws Exception {
		App.serve(50);
	}

	/** Builds the activity the intent starts, as Android would, and waits for SNYouTube's answer. */
	videoplayer open(Intent i) throws Exception {
		ShadowLog.clear();
		// setup takes the activity through create, start and resume.
		ctl = Robolectric.buildActivity(videoplayer.class, i).setup();
		// Waits for the first "initialized" event, whether true or false.
		App.waitFor(() -> events().stream().anyMatch(e -> e.startsWith("initialized")));
		return ctl.get();
	}

	/** Starts the player straight on IDS with that key, the tap left out. */
	videoplayer open(String key, int index, int ms) throws Exception {
		// Resetting the flags makes the globals run again, so _playlist starts empty and ids from
		// an earlier test do not pile up.
		videoplayer.isFirst = true;
		main.processGlobalsRun = false;
		main.initializeProcessGlobals();
		main._youtubekey = key;
		for (String id : IDS)
			main._playlist.Add(id);
		main._playindex = index;
		main._curmillisec = ms;
		return open(new Intent());
	}

	static YouTubePlayer player(videoplayer p) {
		// The fragment sits in the panel and is looked up by the panel's view id.
		return ((YouTubePlayerFragment) p.getFragmentManager().findFragmentById(p._pnlplayer.getObject().getId())).getPlayer();
	}

	/** The player events the subs logged since the last call. */
	static List<String> events() {
		List<String> out = new ArrayList<>();
		// Common.Log writes under the B4A tag; only lines with the 7-character "player " prefix
		// are kept, with the prefix removed.
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("B4A"))
			if (l.msg.startsWith("player "))
				out.add(l.msg.substring(7));
		return out;
	}

	static List<String> take() {
		List<String> out = events();
		// The log is cleared, so the next call sees only later events.
		ShadowLog.clear();
		return out;
	}

	static void at(YouTubePlayer yt, String state) {
		// The trailing space keeps a prefix such as "index=1" from matching "index=10".
		assertTrue(yt.toString(), yt.toString().startsWith(state + " "));
	}

	static List<String> list(String... s) {
		return Arrays.asList(s);
	}

	@Test
	public void tappingARowPlaysThatVideoWithTheWholeListAsItsPlaylist() throws Exception {
		videoview v = App.launch(0, null);
		ListView lv = v._ulvvideolist.getObject();
		App.waitFor(() -> v._lblvideocount.getText().length() > 0 && !v._liv1.getVisible() && lv.getChildCount() > 2);
		int pos = 2;
		long id = lv.getItemIdAtPosition(pos);
		lv.performItemClick(lv.getChildAt(pos - lv.getFirstVisiblePosition()), pos, id);
		// The tapped list's ids become the whole playlist.
		assertEquals(v._listvideoid.getObject(), main._playlist.getObject());
		Intent started = shadowOf(v).getNextStartedActivity();
		assertEquals(videoplayer.class.getName(), started.getComponent().getClassName());

		videoplayer p = open(started);
		YouTubePlayer yt = player(p);
		// The row's item id is used as the playlist index.
		assertEquals("queue=" + v._listvideoid.getObject() + " index=" + id + " playing fullscreen=false flags=0 button=true audioFocus=true",
				yt.toString());
		assertEquals(list("initialized: true", "loading", "loaded", "video started", "playing"), take());
		// Playback starts at 0, within 50 ms.
		assertEquals(0, yt.getCurrentTimeMillis(), 50);
	}

	@Test
	public void anEmptyKeyRaisesFalseWithNoDialogToShowAndLeavesThePlayerUnset() throws Exception {
		videoplayer p = open("", 0, 1234);
		assertEquals(list("initialized: false"), take());
		assertNull(ShadowDialog.getLatestDialog()); // the user can't recover from a bad key
		assertNull(player(p));
		// The player object was never set, so calls on it throw.
		assertThrows(NullPointerException.class, () -> p._player.play());
		ctl.pause();
		// The player never became ready, so pause keeps the 1234 saved before.
		assertEquals(1234, main._curmillisec);
	}

	@Test
	public void cueAndLoadFormsReachThePlayerWithTheirEvents() throws Exception {
		videoplayer p = open("key", 1, 5000);
		SNYouTube s = p._player;
		YouTubePlayer yt = player(p);
		at(yt, "queue=" + IDS + " index=1 playing");
		assertEquals(5000, yt.getCurrentTimeMillis());
		take();
		s.cueVideos2(IDS, 2, 7000);
		// Cueing stops the playing video and loads the new one without playing it.
		assertEquals(list("stopped", "loading", "loaded"), take());
		at(yt, "queue=" + IDS + " index=2 stopped");
		assertEquals(7000, yt.getCurrentTimeMillis());
		s.cueVideos(IDS);
		s.cueVideo("a");
		s.cueVideo2("b", 3000);
		s.cuePlaylist("PLc");
		// Each of the four cue calls raises loading and then loaded.
		assertEquals(list("loading", "loaded", "loading", "loaded", "loading", "loaded", "loading", "loaded"), take());
		s.cuePlaylist2("PLd", 0, 4000);
		assertFalse(yt.isPlaying());
		at(yt, "queue=[PLd] index=0 stopped");
		assertEquals(4000, yt.getCurrentTimeMillis());
		take();
		s.loadVideo("e");
		assertEquals(list("loading", "loaded", "video started", "playing"), take());
		s.loadVideo2("f", 2000);
		assertEquals(list("stopped", "loading", "loaded", "video started", "playing"), take());
		assertEquals(2000, s.getCurrentTimeMillis());
		s.loadPlaylist("PLg");
		s.loadPlaylist2("PLh", 0, 0);
		s.loadVideos(IDS);
		assertTrue(s.isPlaying());
		at(yt, "queue=" + IDS + " index=0 playing");
		take();
		s.loadVideos2(IDS, 3, 0);
		// Index 3 is past the three ids, so the player stops and reports EMPTY_PLAYLIST.
		assertEquals(list("stopped", "error: EMPTY_PLAYLIST"), take());
		assertFalse(s.isPlaying());
	}

	@Test
	public void nextPreviousPauseAndSeekMoveThePlayerAndRaiseTheirEvents() throws Exception {
		videoplayer p = open("key", 0, 0);
		SNYouTube s = p._player;
		take();
		assertFalse(s.hasPrevious());
		s.nextVideo();
		// Moving on from a playing video raises stopped first, and the next video then plays.
		assertEquals(list("stopped", "loading", "loaded", "video started", "playing"), take());
		s.pause();
		assertEquals(list("paused"), take());
		s.nextVideo();
		// After a pause, next only loads: there is no stopped event and no playback.
		assertEquals(list("loading", "loaded"), take());
		assertFalse(s.hasNext());
		assertFalse(s.isPlaying());
		// At the last video, nextVideo throws.
		assertThrows(NoSuchElementException.class, s::nextVideo);
		s.previousVideo();
		s.play();
		assertEquals(list("loading", "loaded", "playing"), take());
		assertTrue(s.hasNext() && s.hasPrevious());
		s.seekToMillis(30000);
		s.seekRelativeMillis(-10000);
		// Each seek raises buffering true and then false; 30000 minus 10000 leaves the position at
		// 20000.
		assertEquals(list("buffering: true", "buffering: false", "buffering: true", "buffering: false"), take());
		assertEquals(20000, s.getCurrentTimeMillis());
		assertEquals(30000, s.getDurationMillis());
		ctl.pause();
		// The pause saved the ready player's position.
		assertEquals(20000, main._curmillisec);
		videoplayer again = open(new Intent());
		// Reopening reads index and position from main, so playback goes on at 20000 ms.
		assertEquals(20000, player(again).getCurrentTimeMillis(), 50);
	}

	@Test
	public void fullscreenAndItsFlagsThenReleaseReachThePlayer() throws Exception {
		videoplayer p = open("key", 0, 0);
		SNYouTube s = p._player;
		YouTubePlayer yt = player(p);
		take();
		s.setFullscreen(true);
		// The second call with true changes nothing, so it raises no event.
		s.setFullscreen(true);
		s.setFullscreen(false);
		assertEquals(list("fullscreen: true", "fullscreen: false"), take());
		s.setFullscreenControlFlags(5);
		s.setShowFullscreenButton(false);
		s.setManageAudioFocus(false);
		assertEquals(5, s.getFullscreenControlFlags());
		s.release();
		// After release the player keeps its last settings; any further call throws and logs
		// nothing.
		assertTrue(yt.toString().endsWith("stopped fullscreen=false flags=5 button=false audioFocus=false released"));
		assertThrows(IllegalStateException.class, s::play);
		assertEquals(list(), take());
	}
}
