/*
 * Checks the video list's YouTube search from start to finish under Robolectric. Each test serves
 * pages through App, launches videoview and waits on the list and the loading indicator _liv1. It
 * then compares the recorded request strings, the parallel id, title and url lists, the count
 * label and the ListView's adapter ids. Some tests skip the network by handing built JSON to the
 * static _youtubevideolist; others drive paging by selecting or laying out the last row. Tests
 * write main's static _searchchannel and _youtubekey and read _nextpagetoken, so those values
 * carry from call to call within a test.
 */
package ralletia.thaicountrykaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.keywords.Common;

/** The YouTube search in the video list: request shapes, filter, skip, paging and its end, failure. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
	/**
	 * Every recorded request prints as a map starting with these parameters; each test appends the
	 * query or channel, any pageToken and the closing brace.
	 */
	private static final String ASK = "{part=snippet, type=video, videoCaption=any, key=YOUR_YOUTUBE_DATA_API_KEY, "
			+ "maxResults=50, order=relevance, ";

	@Test
	public void mainsSearchListsTheKaraokeVideosWithThumbnailsNumbersCountAndAnAdFooter() throws Exception {
		// With 50 here, the one request returns every listed video; the paging tests pass 3 and
		// see several requests.
		App.serve(50);
		// Mode 0 searches on launch with the words ลูกทุ่ง even when null is passed; tests that
		// launch in mode 2 record no request until they trigger one themselves.
		videoview v = App.launch(0, null);
		ListView lv = v._ulvvideolist.getObject();
		// The centre pixel of the first row's thumbnail must be near the colour served for
		// kTc01aaBb1Q, whose channels follow that id's hashCode. Until the image arrives, pixel
		// gives -1 and near fails, so this also waits for the download.
		App.waitFor(() -> v._lblvideocount.getText().length() > 0 && !v._liv1.getVisible()
				&& near(pixel(lv, 0), "kTc01aaBb1Q".hashCode()));
		assertEquals("[" + ASK + "q=ลูกทุ่ง, regionCode=TH}]", App.server.requests.toString());
		assertEquals("5", v._lblvideocount.getText());
		assertEquals("[kTc01aaBb1Q, kTc02ccDd2R, kTc03eeFf3S, mdH07mmNn7W, lkS11uuVv1a]", v._listvideoid.getObject().toString());
		// The row's texts joined: its number, the title and description on two lines, then the
		// row's icon character.
		assertEquals("|1|รักสาวนาข้าว คาราโอเกะ\nลูกทุ่ง เพลงใหม่|\uf142", App.texts(lv.getChildAt(0)));
		assertEquals("[0, 1, 2, 3, 4, 460100]", ids(lv)); // one section of five rows, then its footer
	}

	@Test
	public void onlyKaraokeOrMidiWithoutExcludedTitleWordsIsListedAndItemsWithoutThumbnailsAreSkipped() throws Exception {
		App.serve(50);
		// Mode 2 makes no search of its own, so the page built below is the only input.
		videoview v = App.launch(2, null);
		// Each pair is a title and a description. Kept are rows whose title or description holds
		// karaoke in any case, คาราโอเกะ, MIDI or มิดี้, as e to h show. Dropped are j with no
		// such word, the three with excluded words in the title, and k, which has no thumbnail.
		// The description "no killer karaoke" does not drop i, so ten remain.
		String[][] items = { { "a คาราโอเกะ", "" }, { "b KaraOke", "" }, { "c MIDI", "" }, { "d มิดี้", "" },
				{ "e", "ร้อง คาราโอเกะ" }, { "f", "KARAOKE" }, { "g", "Midi file" }, { "h", "มิดี้" },
				{ "i", "no killer karaoke" }, { "j", "plain" }, { "Killer karaoke", "" }, { "คิลเลอร์ คาราโอเกะ", "" },
				{ "โหลดโปรแกรม midi", "" }, { "k คาราโอเกะ", null }, { "l karaoke", "" } };
		StringBuilder page = new StringBuilder("{\"items\":[");
		for (int i = 0; i < items.length; i++) {
			// Only k, whose description is null, gets no thumbnails object; its description
			// concatenates to the text null.
			String thumbs = items[i][1] == null ? "" : ",\"thumbnails\":{\"medium\":{\"url\":\""
					+ System.getProperty("b4a.http.redirect") + "/vi/v" + i + "/mqdefault.jpg\"}}";
			page.append(i > 0 ? "," : "").append("{\"id\":{\"videoId\":\"v" + i + "\"},\"snippet\":{\"title\":\""
					+ items[i][0] + "\",\"description\":\"" + items[i][1] + "\"" + thumbs + "}}");
		}
		// The JSON goes straight to the static handler, which makes no request itself.
		videoview._youtubevideolist(page.append("]}").toString());
		App.idle();
		assertEquals("[a คาราโอเกะ, b KaraOke, c MIDI, d มิดี้, e, f, g, h, i, l karaoke]",
				v._listvideotitle.getObject().toString());
		// Ids keep their served position: l karaoke is v14, the fifteenth item, because k at v13
		// was skipped.
		assertEquals("[v0, v1, v2, v3, v4, v5, v6, v7, v8, v14]", v._listvideoid.getObject().toString());
		// The tenth url belongs to v14, so urls stay aligned with ids and titles.
		assertTrue(v._listvideourl.Get(9).toString().endsWith("/vi/v14/mqdefault.jpg"));
		assertEquals("10", v._lblvideocount.getText());
		ListView lv = v._ulvvideolist.getObject();
		// Ten rows make two sections of five. The second footer's id is one above the first,
		// whereas the paging test shows each new page adding 100.
		assertEquals("[0, 1, 2, 3, 4, 460100, 5, 6, 7, 8, 9, 460101]", ids(lv)); // sections of five
		// the stand-in has no such thumbnails: the rows show the fail image
		Bitmap fail = (Bitmap) Common.LoadBitmap(Common.File.getDirAssets(), "fail_load.jpg").getObject();
		// The row has no bitmap at first, so image returns null and the condition stays false
		// until the fail image is set.
		App.waitFor(() -> image(lv, 0) != null && image(lv, 0).sameAs(fail));
	}

	@Test
	public void showingThePagesLastRowLoadsTheNextUntilAPageWithoutToken_byWordsAndByChannel() throws Exception {
		App.serve(3);
		// Pages hold three items here, and the words are passed explicitly; the first test shows
		// null gives the same query.
		videoview v = App.launch(0, "ลูกทุ่ง");
		ListView lv = v._ulvvideolist.getObject();
		// the first page's last row is on screen: the second page follows; its row is below the screen
		App.waitFor(() -> App.server.requests.size() == 2 && !v._liv1.getVisible());
		// Page one lists three rows and page two lists one, so the count is 4.
		assertEquals("4", v._lblvideocount.getText());
		// Selecting the last position, the footer, brings the page's last row on screen, which
		// asks for the next page with the saved token.
		lv.setSelection(lv.getCount() - 1);
		App.waitFor(() -> App.server.requests.size() == 3 && !v._liv1.getVisible());
		assertEquals("5", v._lblvideocount.getText());
		// The third response carries no next token, so showing its last row asks for nothing and
		// the requests stay at 3.
		lv.setSelection(lv.getCount() - 1);
		App.idle();
		assertEquals(3, App.server.requests.size());
		String q = "q=ลูกทุ่ง, regionCode=TH";
		assertEquals("[" + ASK + q + "}, " + ASK + q + ", pageToken=P3}, " + ASK + q + ", pageToken=P6}]",
				App.server.requests.toString());
		// Every page ends with its own footer even when it lists fewer than five rows, and footer
		// ids rise by 100 per page.
		assertEquals("[0, 1, 2, 460100, 3, 460200, 4, 460300]", ids(lv));
		// The last two children are row 5 and the footer, which reads Ad; the description keeps
		// its quotes and backslashes.
		assertEquals("|5|ลูกทุ่งเงินล้าน คาราโอเกะ\nSing \"loud\" \\ C:\\songs|\uf142|Ad",
				App.texts(lv.getChildAt(lv.getChildCount() - 2)) + App.texts(lv.getChildAt(lv.getChildCount() - 1)));

		// A fresh server and launch for the channel search. main._searchchannel replaces q with
		// channelId, which the request prints after any pageToken.
		App.serve(3);
		videoview w = App.launch(2, null);
		main._searchchannel = "UCmidihits0002";
		videoview._loadvideosongs();
		App.waitFor(() -> App.server.requests.size() == 2 && !w._liv1.getVisible());
		assertEquals("[" + ASK + "regionCode=TH, channelId=UCmidihits0002}, " + ASK
				+ "regionCode=TH, pageToken=P3, channelId=UCmidihits0002}]", App.server.requests.toString());
		assertEquals("3", w._lblvideocount.getText()); // the last page had nothing to list
		assertEquals("[mdH07mmNn7W, mdH08ooPp8X, mdH09qqRr9Y]", w._listvideoid.getObject().toString());
		// The stored token is empty once the last page has been handled.
		assertEquals("", main._nextpagetoken);
	}

	@Test
	public void theLastRowRedrawnBeforeItsNextPageHasComeAsksForThatPageOnce() throws Exception {
		App.serve(3);
		videoview v = App.launch(2, "ลูกทุ่ง");
		ListView lv = v._ulvvideolist.getObject();
		// One page of three karaoke items with next token P3 and empty thumbnail urls, fed
		// straight to the handler so that the request for P3 is the only one recorded.
		StringBuilder page = new StringBuilder("{\"nextPageToken\":\"P3\",\"items\":[");
		for (int i = 0; i < 3; i++)
			page.append(i > 0 ? "," : "").append("{\"id\":{\"videoId\":\"v" + i + "\"},\"snippet\":{\"title\":\"karaoke "
					+ i + "\",\"description\":\"\",\"thumbnails\":{\"medium\":{\"url\":\"\"}}}}");
		videoview._youtubevideolist(page.append("]}").toString());
		layout(lv); // the last row is shown: the next page is asked for
		v._ulvvideolist.RefreshContent(); // redrawn, as on resume, while that page is on its way
		layout(lv);
		App.waitFor(() -> !v._liv1.getVisible());
		// A single P3 request, although the last row was bound twice before the answer came.
		assertEquals("[" + ASK + "q=ลูกทุ่ง, regionCode=TH, pageToken=P3}]", App.server.requests.toString());
		// The P3 page adds one listed video after the three fed in.
		assertEquals("[v0, v1, v2, mdH07mmNn7W]", v._listvideoid.getObject().toString());
	}

	/**
	 * Measures and lays out the list at its current size with exact specs, so the ListView binds
	 * its visible rows now rather than on a later frame.
	 */
	private static void layout(ListView lv) {
		lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
		lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
	}

	@Test
	public void aFailedRequestHidesTheIndicatorAndShowsInternetLost_noKeyOrUnreachable() throws Exception {
		App.serve(50);
		videoview v = App.launch(2, null);
		main._youtubekey = ""; // the stand-in refuses it
		failed(v);
		main._youtubekey = "key";
		// With the server stopped the request never arrives, so the recorded requests stay at the
		// one refused for the empty key.
		App.server.stop();
		failed(v);
		assertEquals(1, App.server.requests.size());
		// Neither failure added a video.
		assertEquals(0, v._listvideoid.getSize());
	}

	/**
	 * Posts a runnable that reposts itself every 5 ms until a showing dialog appears. The
	 * isShowing check passes over a dialog left closed by an earlier call. It then checks the
	 * indicator is hidden and presses the positive button.
	 */
	private static void failed(videoview v) throws Exception {
		AlertDialog[] shown = new AlertDialog[1];
		Handler h = new Handler(Looper.getMainLooper());
		h.post(new Runnable() {
			public void run() {
				AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
				if (d == null || !d.isShowing()) {
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						throw new RuntimeException(e);
					}
					h.post(this);
				} else {
					shown[0] = d;
					assertFalse(v._liv1.getVisible());
					d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				}
			}
		});
		// The poller is already queued; _loadvideosongs shows the indicator at once, before any
		// answer, which the next assertion checks.
		videoview._loadvideosongs();
		assertTrue(v._liv1.getVisible());
		App.waitFor(() -> shown[0] != null);
		assertEquals(main._lang.Get("error_title"), shadowOf(shown[0]).getTitle());
		assertEquals(main._lang.Get("internet_lost"), shadowOf(shown[0]).getMessage());
		// Pressing the positive button closed the dialog.
		assertFalse(shown[0].isShowing());
	}

	/**
	 * Adapter ids for every position, footers included, printed as a list.
	 */
	private static String ids(ListView lv) {
		List<Long> l = new ArrayList<>();
		for (int i = 0; i < lv.getCount(); i++)
			l.add(lv.getItemIdAtPosition(i));
		return l.toString();
	}

	private static Bitmap image(ListView lv, int child) {
		View row = lv.getChildAt(child);
		// The row's first child holds the thumbnail ImageView as its own first child. Anything but
		// a BitmapDrawable, such as no image yet, gives null.
		ImageView iv = (ImageView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0);
		return iv.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) iv.getDrawable()).getBitmap() : null;
	}

	private static int pixel(ListView lv, int child) {
		Bitmap b = lv.getChildCount() > child ? image(lv, child) : null;
		// Gives -1 when the row is not laid out or has no bitmap; otherwise the pixel at the
		// bitmap's centre.
		return b == null ? -1 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** The colour the stand-in paints a thumbnail, give or take the JPEG and RGB565 rounding. */
	private static boolean near(int pixel, int hash) {
		// s takes 0, 8 and 16, comparing blue, green and red, and alpha is ignored. Each channel
		// may differ by at most 12, so 200 against 210 passes and 200 against 215 fails. A pixel
		// of -1 always fails.
		for (int s = 0; s < 24; s += 8)
			if (pixel == -1 || Math.abs((pixel >> s & 255) - (hash >> s & 255)) > 12)
				return false;
		return true;
	}
}
