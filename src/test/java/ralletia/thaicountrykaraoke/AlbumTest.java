/*
 * Runs the video list under Robolectric against a local search server and checks the albums kept
 * in main._sql1. It covers adding a row's video to a new album from the command view or a long
 * tap, showing an album with handles, count and tips, removing a video, and reordering by
 * dragging. Dialog answers are queued with choose, name or cancel before act; act then polls the
 * main looper, gives each newly shown AlertDialog the next answer and records the items each list
 * dialog offered in shown. Rows are found by list position, and cell 1 of a row holds the title,
 * command and handle views.
 */
package ralletia.thaicountrykaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Albums through the video list: add to album, favourites, remove, reorder by drag. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
	private final List<String> shown = new ArrayList<>(); // the choices each list dialog offered
	/**
	 * Answers are used first in, first out, one for each dialog that opens.
	 */
	private final Deque<Consumer<AlertDialog>> answers = new ArrayDeque<>();
	/**
	 * getLatestAlertDialog keeps returning the same dialog while it is open, so this set stops one
	 * dialog from taking two answers.
	 */
	private final Set<Dialog> answered = new HashSet<>();
	/**
	 * True only while act runs; poll stops re-posting itself once it turns false.
	 */
	private boolean active;

	@BeforeClass
	public static void serve() throws Exception {
		// One server for the whole class; serve stops any earlier server first.
		App.serve(50);
	}

	@Test
	public void commandLabelAddsAnAlbumByNameThenSavesTheRowsVideoInIt() throws Exception {
		videoview v = searchList();
		ViewGroup row = row(v, 1);
		// With no albums yet, the first dialog offers only Add album; after the name is entered,
		// the second dialog lists the new album at index 1.
		choose(0);
		name("Luk thung", "OK");
		choose(1);
		act(command(row)::performClick);
		assertEquals("[[Add album], [Add album, Luk thung]]", shown.toString());
		// Id 1 is the first key SQLite assigns in the empty albumlist table.
		assertEquals("[1|Luk thung]", query("SELECT albumid, albumname FROM albumlist"));
		// The row title's two lines become songname and songdetail, and songpic is the row's URL
		// from _listvideourl.
		assertEquals("[" + v._listvideoid.Get(1) + "|" + title(row).replace('\n', '|') + "|" + v._listvideourl.Get(1) + "|1]",
				query("SELECT songid, songname, songdetail, songpic, albumid FROM songlist"));
	}

	@Test
	public void longTapWithAnEmptyNameOrCancelAddsNothing() throws Exception {
		videoview v = searchList();
		ListView lv = v._ulvvideolist.getObject();
		ViewGroup row = row(v, 0);
		choose(0);
		name("", "OK");
		// Calls the list's long-click listener directly for row 0, as a long tap would.
		act(() -> lv.getOnItemLongClickListener().onItemLongClick(lv, row, 0, 0));
		choose(0);
		name("Pop", "Cancel");
		act(() -> lv.getOnItemLongClickListener().onItemLongClick(lv, row, 0, 0));
		cancel();
		act(() -> lv.getOnItemLongClickListener().onItemLongClick(lv, row, 0, 0));
		// An empty name, the Cancel button and a cancelled list each stop after the first dialog,
		// so nothing is written.
		assertEquals("[[Add album], [Add album], [Add album]]", shown.toString());
		assertEquals("[]", query("SELECT * FROM albumlist"));
		assertEquals("[]", query("SELECT * FROM songlist"));
	}

	@Test
	public void favouritesListTheAlbumInOrderWithHandlesCountAndTipsOnce() throws Exception {
		seed();
		// Per the assertions below, opmode 1 with key "1" opens album 1.
		videoview v = App.launch(1, "1");
		assertEquals("3", v._lblvideocount.getText());
		assertEquals("[A\na, B\nb, C\nc]", titles(v).toString());
		ListView lv = v._ulvvideolist.getObject();
		// Three rows plus one footer make 4 items.
		assertEquals(4, lv.getCount()); // one section: the rows and its footer
		assertEquals(450000, lv.getItemIdAtPosition(3));
		for (int i = 0; i < 3; i++)
			assertTrue(handle(row(v, i)).isShown());
		assertTrue(v._tips._getvisible());
		assertEquals(main._lang.Get("instruction9_title"), v._tips._tipstitlelabel.getText());
		// A second launch of the same album no longer shows the tip.
		v = App.launch(1, "1");
		assertFalse(v._tips._getvisible());
	}

	@Test
	public void removeFromAlbumDeletesTheVideoAndReloads() throws Exception {
		seed();
		videoview v = App.launch(1, "1");
		View cmd = command(row(v, 1));
		choose(0);
		act(cmd::performClick);
		assertEquals("[[Remove from album]]", shown.toString());
		assertEquals("[A\na, C\nc]", titles(v).toString());
		assertEquals("2", v._lblvideocount.getText());
		// Only album 1's copy of B goes; the B in album 2 stays.
		assertEquals("[vA, vC]", query("SELECT songid FROM songlist WHERE albumid = 1 ORDER BY id"));
		assertEquals("[vD, vB]", query("SELECT songid FROM songlist WHERE albumid = 2 ORDER BY id"));
	}

	@Test
	public void dropSavesTheNewOrderThatSurvivesReopening() throws Exception {
		seed();
		videoview v = App.launch(1, "1");
		// Dragging row 0 to row 2 moves A behind C.
		drag(v, 0, 2, MotionEvent.ACTION_UP);
		assertEquals("[B\nb, C\nc, A\na]", titles(v).toString());
		// The saved order follows the row ids, so it is read with ORDER BY id.
		assertEquals("[vB, vC, vA]", query("SELECT songid FROM songlist WHERE albumid = 1 ORDER BY id"));
		assertEquals("[B\nb, C\nc, A\na]", titles(App.launch(1, "1")).toString());
	}

	@Test
	public void cancelledDragPutsTheRowBack() throws Exception {
		seed();
		videoview v = App.launch(1, "1");
		drag(v, 0, 2, MotionEvent.ACTION_CANCEL);
		// -1 means no row is being dragged.
		assertEquals(-1, videoview._draggedid);
		assertFalse(v._ulvvideolist.IsDragStarted());
		assertEquals("[A\na, B\nb, C\nc]", titles(v).toString());
		assertEquals("[vA, vB, vC]", query("SELECT songid FROM songlist WHERE albumid = 1 ORDER BY id"));
	}

	// A finger on row from's handle, through the list: down, moved over row to, then lifted or cancelled.
	private static void drag(videoview v, int from, int to, int end) throws Exception {
		ListView lv = v._ulvvideolist.getObject();
		View h = handle(row(v, from));
		// The handle's bounds are converted to the list's coordinates, so the touch lands on the
		// handle's centre.
		Rect r = new Rect(0, 0, h.getWidth(), h.getHeight());
		lv.offsetDescendantRectToMyCoords(h, r);
		touch(lv, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
		// Pressing on a handle starts the drag at once.
		assertTrue(v._ulvvideolist.IsDragStarted());
		// 10 px below the top edge of the target row, inside it.
		int y = row(v, to).getTop() + 10;
		// Two moves and then the end action, with the looper drained after each so the list
		// handles it.
		for (int e : new int[] { MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, end }) {
			touch(lv, e, r.centerX(), y);
			App.idle();
		}
	}

	private static void touch(View view, int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Album 1 holds A, B, C (and album 2 holds D, B), written before the album opens. */
	private static void seed() throws Exception {
		// A first launch opens the database and creates the tables before the rows are inserted.
		App.launch(2, null);
		main._sql1.ExecNonQuery("INSERT INTO albumlist VALUES (1, 'Fav'), (2, 'Other')");
		// Each code is the video letter and then the album digit; in this order the ids are A1=1,
		// B1=2, D2=3, C1=4, B2=5, so by id album 1 holds A,B,C and album 2 holds D,B.
		for (String s : new String[] { "A1", "B1", "D2", "C1", "B2" })
			main._sql1.ExecNonQuery("INSERT INTO songlist VALUES (NULL, 'v" + s.charAt(0) + "', '" + s.charAt(0) + "', '"
					+ s.toLowerCase().charAt(0) + "', 'http://x/" + s.charAt(0) + ".jpg', " + s.charAt(1) + ")");
	}

	private static videoview searchList() throws Exception {
		videoview v = App.launch(0, null);
		// Waits for more than one video and for _liv1 to be hidden.
		App.waitFor(() -> v._listvideoid.getSize() > 1 && !v._liv1.getVisible());
		return v;
	}

	private static ViewGroup row(videoview v, int position) {
		App.idle();
		ListView lv = v._ulvvideolist.getObject();
		// Only rows on screen are children, so the first visible position is subtracted; a row
		// that is off screen gives null.
		return (ViewGroup) lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private static View cell(ViewGroup row, int cell, int child) {
		return ((ViewGroup) row.getChildAt(cell)).getChildAt(child);
	}

	private static View command(ViewGroup row) {
		return cell(row, 1, 1);
	}

	private static View handle(ViewGroup row) {
		return cell(row, 1, 2);
	}

	private static String title(ViewGroup row) {
		return ((TextView) cell(row, 1, 0)).getText().toString();
	}

	private static List<String> titles(videoview v) {
		List<String> l = new ArrayList<>();
		// One title for each id, so every row must be on screen.
		for (int i = 0; i < v._listvideoid.getSize(); i++)
			l.add(title(row(v, i)));
		return l;
	}

	private static String query(String sql) {
		List<String> l = new ArrayList<>();
		try (Cursor c = main._sql1.ExecQuery(sql)) {
			while (c.moveToNext()) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < c.getColumnCount(); i++)
					sb.append(i > 0 ? "|" : "").append(c.getString(i));
				l.add(sb.toString());
			}
		}
		return l.toString();
	}

	// Answers for the modal dialogs that the next act() opens, in the order they open.
	private void choose(int item) {
		answer(d -> {
			shown.add(Arrays.toString(shadowOf(d).getItems()));
			shadowOf(d).clickOnItem(item);
		});
	}

	private void cancel() {
		answer(d -> {
			shown.add(Arrays.toString(shadowOf(d).getItems()));
			d.cancel();
		});
	}

	private void name(String text, String button) {
		answer(d -> {
			((EditText) shadowOf(d).getView()).setText(text);
			// Tries the three AlertDialog button ids, -3 to -1 (neutral, negative, positive), and
			// clicks the first shown one with that label.
			for (int i = -3; i <= -1; i++) // the shown button with that text
				if (d.getButton(i).isShown() && d.getButton(i).getText().toString().equals(button)) {
					d.getButton(i).performClick();
					return;
				}
			// With no matching button, "no " plus the label is added to shown and the dialog is
			// cancelled, so the test's check of shown fails.
			shown.add("no " + button);
			d.cancel();
		});
	}

	private void answer(Consumer<AlertDialog> a) {
		answers.add(a);
	}

	/** Runs action; each modal dialog it opens gets the next answer (an unexpected one is cancelled). */
	private void act(Runnable action) {
		active = true;
		// Posted before the action runs, so dialogs that open during the action are answered while
		// the looper handles tasks.
		poll();
		try {
			action.run();
		} finally {
			active = false;
		}
		// Every queued answer must have been used by a dialog.
		assertEquals("dialogs left unanswered", 0, answers.size());
	}

	private void poll() {
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			// answered.add returns false for a dialog that was already handled.
			if (active && d != null && d.isShowing() && answered.add(d)) {
				if (answers.isEmpty()) {
					shown.add("unexpected");
					d.cancel();
				} else
					answers.remove().accept(d);
			}
			// Re-posts itself, so the dialog check runs on every turn of the looper until act
			// ends.
			if (active)
				poll();
		});
	}
}
