/*
 * Exercises dotips, the overlay that dims the screen, clears a hole around a target and steps
 * through tips, on a video list launched in mode 2. Before each test a fresh launch stores the
 * activity's tips object and size and clears neverShown. Tests add view, area, general or picture
 * tips and call _show. They then check the overlay bitmap through px, the content panel's bounds,
 * and the labels and buttons as Next or Skip is clicked. Texts, colours and positions are set
 * before the tip they should affect is added. One test builds its own dotips with this class as
 * its callback, so the static _tips_onhide receives its count.
 */
package ralletia.thaicountrykaraoke;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper;
import name.obrotec.dave.tipsdemo.dotips;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** DOTips on the app's video list, launched in a mode that shows no tips of its own. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TipsTest {
	/**
	 * Null until a hide event reaches _tips_onhide, then the count it was given; cleared before
	 * each test.
	 */
	static Integer neverShown;

	/** tips_OnHide of a callback that has the sub. */
	public static String _tips_onhide(int remaining) {
		neverShown = remaining;
		return "";
	}

	videoview v;
	dotips t;
	int W, H;

	@Before
	public void launch() throws Exception {
		v = App.launch(2, null);
		t = v._tips;
		W = v._activity.getWidth();
		H = v._activity.getHeight();
		neverShown = null;
	}

	/**
	 * Wraps any view in a ConcreteViewWrapper so it can be passed to _addtipforview.
	 */
	static ConcreteViewWrapper cv(Object view) {
		return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), view);
	}

	/**
	 * A RectWrapper from left, top, right and bottom, the form _addtipforarea takes.
	 */
	static RectWrapper rect(int l, int t, int r, int b) {
		RectWrapper w = new RectWrapper();
		w.Initialize(l, t, r, b);
		return w;
	}

	/** The overlay's background pixel: dimmed, or cleared in the hole. */
	int px(int x, int y) {
		// The bitmap's coordinates are those of the rects and views the tips name, so a point
		// inside a target can be read directly.
		return ((BitmapDrawable) ((View) t._tipspanel.getObject()).getBackground()).getBitmap().getPixel(x, y);
	}

	static void click(ViewWrapper<?> b) {
		((View) b.getObject()).performClick();
	}

	Bitmap picture() {
		return ((BitmapDrawable) ((ImageView) t._tipspicture.getObject()).getDrawable()).getBitmap();
	}

	@Test
	public void viewAndAreaTipsDimTheScreenClearAHoleAndStepWithNextToDone() throws Exception {
		t._addtipforview(cv(v._lblvideocount.getObject()), "Count", "Videos found");
		t._addtipforarea(rect(200, 300, 300, 400), new ScrollViewWrapper(), "Area", "Here");
		t._show();
		assertTrue(t._getvisible());
		assertEquals("Count", t._tipstitlelabel.getText());
		assertEquals("Videos found", t._tipsdesclabel.getText());
		assertEquals("Next", t._tipsnextbutton.getText());
		assertTrue(t._tipsskipbutton.getVisible());
		// The point (100, 60) lies on the count label, which the first tip leaves clear, while
		// (100, 300) is dimmed to 0xAA000000.
		assertEquals(0, Color.alpha(px(100, 60)));
		assertEquals(0xAA000000, px(100, 300));
		// The panel's top is 20 + 10 below y 76, matching the area tip, whose panel ends 20 + 10
		// above the area's top of 300.
		assertEquals(76 + 20 + 10, t._tipscontentpanel.getTop());
		click(t._tipsnextbutton);
		assertEquals("Area", t._tipstitlelabel.getText());
		assertEquals("Done", t._tipsnextbutton.getText());
		// On the last tip Next reads Done and Skip is hidden.
		assertFalse(t._tipsskipbutton.getVisible());
		// Only the current target is cleared: the area's centre is clear and the label is dimmed
		// again.
		assertEquals(0, Color.alpha(px(250, 350)));
		assertEquals(0xAA000000, px(100, 60));
		assertEquals(0xAA000000, px(100, 300));
		assertEquals(300 - 20 - 10, t._tipscontentpanel.getTop() + t._tipscontentpanel.getHeight());
		click(t._tipsnextbutton);
		assertFalse(t._getvisible());
	}

	@Test
	public void aViewInAScrollViewIsScrolledOnScreenFirst() throws Exception {
		ScrollView sv = new ScrollView(v);
		BALayout inner = new BALayout(v);
		inner.setMinimumHeight(1000);
		sv.addView(inner, new FrameLayout.LayoutParams(-1, 1000));
		v._activity.AddView(sv, 0, 0, W, 200);
		TextView target = new TextView(v);
		inner.addView(target, new BALayout.LayoutParams(20, 600, 100, 40));
		App.idle();
		t._addtipforview(cv(target), "Deep", "Scrolled");
		t._show();
		// The ScrollView scrolls by 570, putting the target's top at 600 - 570 = 30 and its bottom
		// at 70. The hole therefore covers y 50 but not 150, and the panel starts at 70 + 20 + 10
		// = 100.
		assertEquals(570, sv.getScrollY());
		assertEquals(0, Color.alpha(px(70, 50)));
		assertEquals(0xAA000000, px(70, 150));
		assertEquals(30 + 40 + 20 + 10, t._tipscontentpanel.getTop());
	}

	@Test
	public void aGeneralTipIsCentredWithNoHole() throws Exception {
		t._addgeneraltip("Hello", "In general");
		t._show();
		// The screen's centre is dimmed, because a general tip clears no hole.
		assertEquals(0xAA000000, px(W / 2, H / 2));
		// A tolerance of 1 allows for rounding of the halves.
		assertEquals(H / 2 - t._tipscontentpanel.getHeight() / 2, t._tipscontentpanel.getTop(), 1);
		assertEquals(Gravity.CENTER_HORIZONTAL, ((TextView) t._tipstitlelabel.getObject()).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		// W/2 - 60 centres Next if it is 120 wide, the width the auto-align test also gives it.
		assertEquals(W / 2 - 60, t._tipsnextbutton.getLeft());
		assertEquals("Done", t._tipsnextbutton.getText());
	}

	@Test
	public void pictureTipsShowTheAssetOrAGreenPlaceholder() throws Exception {
		t._addpicturetip("fail_load.jpg", "Wide");
		t._addpicturetip("missing.jpg", "Missing");
		// A file that is not an image.
		t._addpicturetip("lang.properties", "Unreadable");
		t._show();
		assertFalse(t._tipstitlelabel.getVisible());
		// fail_load.jpg shows close to 16:9 with no title, and the description sits 20 below it.
		assertEquals(160 / 90.0, picture().getWidth() / (double) picture().getHeight(), 0.05);
		assertEquals(t._tipspicture.getTop() + t._tipspicture.getHeight() + 20, t._tipsdesclabel.getTop());
		click(t._tipsnextbutton);
		// missing.jpg gives a square green placeholder and records no exception; the unreadable
		// file gives the same placeholder but sets LastException.
		assertEquals(Color.GREEN, picture().getPixel(5, 5));
		assertEquals(picture().getWidth(), picture().getHeight());
		assertNull(Common.LastException(v.activityBA));
		click(t._tipsnextbutton);
		assertEquals(Color.GREEN, picture().getPixel(5, 5));
		assertNotNull(Common.LastException(v.activityBA));
	}

	@Test
	public void skipAllHidesAHiddenTargetIsSkippedAndOnHideGetsTheCountNeverShown() throws Exception {
		dotips d = new dotips();
		// Built with TipsTest.class as its callback and the event name tips, so hiding it reaches
		// _tips_onhide here.
		d._initialize(v.activityBA, TipsTest.class, v._activity, "tips");
		// A hidden view, so this tip is passed over and A shows first.
		d._addtipforview(cv(v._lbltypeface.getObject()), "Hidden", "");
		for (String s : new String[] { "A", "B", "C" })
			d._addgeneraltip(s, "");
		d._show();
		assertEquals("A", d._tipstitlelabel.getText());
		click(d._tipsskipbutton);
		assertFalse(d._getvisible());
		// Skip on A leaves B and C unshown, giving 2; the hidden tip is not counted.
		assertEquals(Integer.valueOf(2), neverShown);
		d._addgeneraltip("Last", "");
		d._show();
		click(d._tipsnextbutton);
		// OnHide receives 0 after one Next on Last.
		assertEquals(Integer.valueOf(0), neverShown);
		// the app's own callback has no tips_OnHide: hiding calls nothing
		t._addgeneraltip("A", "");
		t._addgeneraltip("B", "");
		t._show();
		click(t._tipsskipbutton);
		assertFalse(t._getvisible());
	}

	@Test
	public void resumeClearIndexAndVisible() throws Exception {
		for (int i = 0; i < 4; i++)
			t._addgeneraltip("G" + i, "");
		assertFalse(t._getvisible());
		t._show();
		assertEquals(0, t._getindexofcurrenttip());
		click(t._tipsnextbutton);
		assertEquals(1, t._getindexofcurrenttip());
		// With G1 shown, _resume(1) moves to G3, and the index reads 0 afterwards.
		t._resume(1);
		assertEquals("G3", t._tipstitlelabel.getText());
		assertEquals(0, t._getindexofcurrenttip());
		// After _clear a single Next hides the overlay.
		t._clear();
		click(t._tipsnextbutton);
		assertFalse(t._getvisible());
		for (int i = 0; i < 4; i++)
			t._addgeneraltip("G" + i, "");
		// On four fresh tips, _resume(2) shows the overlay by itself and opens G2.
		t._resume(2);
		assertTrue(t._getvisible());
		assertEquals("G2", t._tipstitlelabel.getText());
		assertEquals(0, t._getindexofcurrenttip());
		// A negative argument leaves the current tip in place.
		t._resume(-1);
		assertEquals("G2", t._tipstitlelabel.getText());
	}

	@Test
	public void indexOfTheCurrentTipCountsASkippedHiddenTip() throws Exception {
		t._addgeneraltip("A", "");
		t._addtipforview(cv(v._lbltypeface.getObject()), "Hidden", "");
		t._addgeneraltip("B", "");
		t._show();
		click(t._tipsnextbutton);
		assertEquals("B", t._tipstitlelabel.getText());
		// The index counts the skipped hidden tip, so B is at 2, not 1.
		assertEquals(2, t._getindexofcurrenttip());
	}

	@Test
	public void settingsAreCopiedIntoEachTipAsItIsAddedAndTheMaskFollowsTheBackground() throws Exception {
		t._setnexttext("Weiter");
		t._addgeneraltip("1", "");
		t._setnexttext("Los");
		t._setbackgroundcolor(Color.argb(170, 255, 0, 0));
		t._addgeneraltip("2", "");
		t._setmaskcolor(Color.BLUE);
		t._setbackgroundcolor(Color.argb(170, 0, 255, 0));
		t._addgeneraltip("3", "");
		t._show();
		assertEquals("Weiter", t._tipsnextbutton.getText());
		// Tip 1 took Weiter and the default background, so its panel is black at alpha 100.
		assertEquals(Color.argb(100, 0, 0, 0), contentColour());
		click(t._tipsnextbutton);
		assertEquals("Los", t._tipsnextbutton.getText());
		// Tip 2 took Los and the red background; the panel keeps the background's RGB at alpha
		// 100.
		assertEquals(Color.argb(100, 255, 0, 0), contentColour());
		click(t._tipsnextbutton);
		// A colour set with _setmaskcolor wins over the green background set after it.
		assertEquals(Color.BLUE, contentColour());
		// _getbackgroundcolor returns the last value set.
		assertEquals(Color.argb(170, 0, 255, 0), t._getbackgroundcolor());
	}

	int contentColour() {
		return ((ColorDrawable) ((View) t._tipscontentpanel.getObject()).getBackground()).getColor();
	}

	@Test
	public void anInvalidPicturePositionShowsItsMessage() throws Exception {
		t._setportraitposition(9);
		t._addpicturetip("fail_load.jpg", "");
		String[] message = new String[1];
		// Posted before _show, the runnable finds the error dialog that _show raised, keeps its
		// message and presses OK.
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			message[0] = shadowOf(d).getMessage().toString();
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
		t._show();
		assertEquals("layoutContentControlsForPicture: tip position is invalid: 9", message[0]);
		// The error does not stop the overlay from showing.
		assertTrue(t._getvisible());
	}

	@Test
	public void autoPositionUsesTheRoomierSideAndAutoAlignTheSideAwayFromTheArea() throws Exception {
		t._addtipforarea(rect(10, 10, 60, 60), new ScrollViewWrapper(), "TopLeft", "");
		t._addtipforarea(rect(W - 60, H - 60, W - 10, H - 10), new ScrollViewWrapper(), "BottomRight", "");
		t._show();
		// The top-left area leaves more room below, so the panel goes 20 + 10 under the area's
		// bottom edge at 60 and aligns right, away from it.
		assertEquals(60 + 20 + 10, t._tipscontentpanel.getTop());
		assertEquals(Gravity.RIGHT, ((TextView) t._tipstitlelabel.getObject()).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		// Next is 120 wide with a margin of 10; Skip sits 10 further left and is also 120 wide.
		assertEquals(W - 10 - 120, t._tipsnextbutton.getLeft());
		assertEquals(t._tipsnextbutton.getLeft() - 10 - 120, t._tipsskipbutton.getLeft());
		click(t._tipsnextbutton);
		// The bottom-right area puts the panel above it, aligned left, with Next at the left
		// margin of 10.
		assertEquals(H - 60 - 20 - 10, t._tipscontentpanel.getTop() + t._tipscontentpanel.getHeight());
		assertEquals(Gravity.LEFT, ((TextView) t._tipstitlelabel.getObject()).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(10, t._tipsnextbutton.getLeft());
	}

	@Test
	public void explicitPositionsFollowTheOrientation() throws Exception {
		t._setportraitposition(t._position_left);
		// The default configuration is portrait, so only the portrait settings act in this test.
		t._setlandscapeposition(t._position_below);
		t._addtipforarea(rect(W - 60, 100, W - 10, 150), new ScrollViewWrapper(), "Left", "");
		t._setportraitposition(t._position_right);
		t._addtipforarea(rect(10, 100, 60, 150), new ScrollViewWrapper(), "Right", "");
		t._show();
		assertEquals(0, t._tipscontentpanel.getLeft());
		// Left of an area starting at W - 60: the panel runs from 0 to 30 short of the area, and
		// its top is 20 above the area's top of 100.
		assertEquals(W - 60 - 20 - 10, t._tipscontentpanel.getWidth());
		assertEquals(100 - 20, t._tipscontentpanel.getTop());
		click(t._tipsnextbutton);
		// Right of an area ending at 60: the panel starts at 60 + 20 + 10 = 90 and runs to the
		// screen edge.
		assertEquals(60 + 20 + 10, t._tipscontentpanel.getLeft());
		assertEquals(W - 90, t._tipscontentpanel.getWidth());
	}

	@Test
	public void pictureAspectAndPortraitPosition() throws Exception {
		// 400x300 (1.33) counts as wide, 390x300 (1.3) as square and 300x400 as tall, so the wide
		// limit lies between 1.3 and 1.33.
		int[][] sizes = { { 400, 300 }, { 390, 300 }, { 300, 400 } };
		int[] aspects = { t._aspect_wide, t._aspect_square, t._aspect_tall };
		for (int i = 0; i < 3; i++)
			assertEquals(aspects[i], t._getpictureaspect(bitmap(sizes[i][0], sizes[i][1])));
		t._setportraitposition(t._position_below);
		t._setlandscapeposition(t._position_above);
		t._addpicturetip("fail_load.jpg", "Below");
		t._show();
		// With the portrait position set to below, the picture sits under the description.
		assertTrue(t._tipspicture.getTop() > t._tipsdesclabel.getTop() + t._tipsdesclabel.getHeight());
	}

	@Test
	@Config(qualifiers = "land")
	public void inLandscapeASquarePictureGoesLeftAndAWideOneAbove() throws Exception {
		// The landscape setting applies here. The square placeholder from missing.jpg goes left at
		// 10, with the description 20 past its right edge.
		t._setlandscapeposition(t._position_auto);
		t._addpicturetip("missing.jpg", "Square");
		t._setlandscapeposition(t._position_right);
		t._addpicturetip("fail_load.jpg", "Wide");
		t._show();
		assertEquals(10, t._tipspicture.getLeft());
		assertEquals(t._tipspicture.getWidth() + 30, t._tipsdesclabel.getLeft());
		// The wide picture goes above its description even though right was set.
		click(t._tipsnextbutton);
		assertTrue(t._tipspicture.getTop() < t._tipsdesclabel.getTop());
	}

	/**
	 * A blank mutable bitmap of the given size, used only for its aspect.
	 */
	static BitmapWrapper bitmap(int w, int h) {
		BitmapWrapper b = new BitmapWrapper();
		b.InitializeMutable(w, h);
		return b;
	}
}
