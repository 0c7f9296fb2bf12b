/*
 * Checks the launch path and how the video list pauses. The first test checks that main opens the
 * database and strings and that videoview shows its title, instruction above the banner, icon
 * typeface, list and tips panel, with the tips shown only on the first launch. The second test
 * starts a page request and a drag just before a pause. It checks that the banner is disabled and
 * the drag ends while paused. It also checks that the page's rows are added only after resume.
 */
package ralletia.thaicountrykaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@BeforeClass
	public static void serve() throws Exception {
		App.serve(50);
	}

	private static videoview loaded() throws Exception {
		videoview v = App.launch(0, "ลูกทุ่ง");
		// The count label stays empty until the first page of results arrives.
		App.waitFor(() -> v._lblvideocount.getText().length() > 0);
		return v;
	}

	@Test
	@Config(qualifiers = "xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void mainOpensTheAppAndStartsTheVideoListWithItsLayoutAndTipsShownOnce() throws Exception {
		videoview v = loaded();
		assertTrue(main._sql1.IsInitialized());
		assertEquals("ลูกทุ่ง คาราโอเกะ", v._lblvideolisttitle.getText());
		assertEquals(main._lang.Get("videoview_instruction"), v._lblinstruction.getText());
		// The instruction's bottom edge must be at or above the banner's top edge.
		assertTrue(v._lblinstruction.getTop() + v._lblinstruction.getHeight() <= v._bannerads.getTop());
		Paint icons = new Paint();
		icons.setTypeface(v._lbltypeface.getTypeface());
		// The label's typeface must have glyphs for both code points.
		assertTrue(icons.hasGlyph("\uf142") && icons.hasGlyph("\uf0dc"));
		assertSame(v.findViewById(R.id.ulvVideoList), v._ulvvideolist.getObject());
		assertSame(v.layout, ((View) v._tips._tipspanel.getObject()).getParent());
		assertTrue(v._tips._getvisible());
		assertEquals(main._lang.Get("instruction6_title"), v._tips._tipstitlelabel.getText());
		// Launching a second time must not show the tips again.
		assertFalse(loaded()._tips._getvisible());
	}

	@Test
	public void pauseAndResumeReachTheBannerAndTheListAndAPageArrivingWhilePausedWaitsForResume() throws Exception {
		videoview v = loaded();
		// A drag is started first so the test can check that the pause ends it.
		v._ulvvideolist.StartDrag(0, true, null);
		App.controller.pause();
		main._nextpagetoken = "P3"; // the stand-in's token for the page from the fourth match
		// mostCurrent is set only for this call, so the request runs as if made before the pause,
		// and is then cleared as a paused activity has it.
		videoview.mostCurrent = v; // a request made just before the pause
		videoview._loadvideosongs();
		videoview.mostCurrent = null;
		assertFalse(v._bannerads.getObject().isEnabled());
		assertFalse(v._ulvvideolist.IsDragStarted());
		// The sleep and idle give the second response time to reach the main looper.
		App.waitFor(() -> App.server.requests.size() == 2);
		Thread.sleep(200);
		App.idle();
		// While paused, the list keeps the 5 rows it had.
		assertEquals(5, v._listvideoid.getSize());
		App.controller.resume();
		App.idle();
		assertTrue(v._bannerads.getObject().isEnabled());
		// After resume, the waiting page adds 2 rows, for 7 in all.
		assertEquals("7", v._lblvideocount.getText());
		assertEquals("[mdH07mmNn7W, lkS11uuVv1a]", v._listvideoid.getObject().subList(5, 7).toString());
	}
}
