/*
 * Test helpers used by the test classes. serve starts a SearchServer and stores what its start
 * returns in the b4a.http.redirect system property. launch resets the static first-run flags, runs
 * main, and builds the videoview that main starts. idle runs the main looper's pending tasks;
 * waitFor does this over and over until a condition holds or ten seconds pass. The last controller
 * is kept so tests can pause or resume it.
 */
package ralletia.thaicountrykaraoke;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import searchstandin.SearchServer;

/** Starts the app as its launcher does, with the search stand-in on loopback. */
final class App {
	static SearchServer server;
	static ActivityController<videoview> controller;

	static void serve(int pageCap) throws Exception {
		// Stops the old server so only one runs.
		if (server != null)
			server.stop();
		server = new SearchServer(pageCap);
		System.setProperty("b4a.http.redirect", server.start());
	}

	/** Launches main as a new process would and follows it to the activity it starts. */
	static videoview launch(int opmode, String searchKey) throws Exception {
		// Resetting these flags makes each launch act like a new process: main rebuilds processBA,
		// resets the globals and opens the database again.
		main.isFirst = true;
		main.processGlobalsRun = false;
		videoview.isFirst = true;
		videoplayer.isFirst = true;
		main m = Robolectric.buildActivity(main.class).setup().get();
		// Set after main's create, which overwrites _searchkey, but before videoview is built, so
		// videoview reads these values.
		main._opmode = opmode;
		if (searchKey != null)
			main._searchkey = searchKey;
		Intent next = shadowOf(m).getNextStartedActivity();
		controller = Robolectric.buildActivity(videoview.class, next).setup();
		videoview v = controller.get();
		// Waits until videoview's delayed layout setup has run.
		waitFor(() -> videoview.afterFirstLayout);
		return v;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			Thread.sleep(10);
		}
		// A last drain, so tasks queued by the final step also run.
		idle();
	}

	/** The texts a view shows, each after a "|". */
	static String texts(View v) {
		if (v instanceof TextView)
			return "|" + ((TextView) v).getText();
		String s = "";
		// A view that is neither a TextView nor a ViewGroup adds nothing.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}
}
