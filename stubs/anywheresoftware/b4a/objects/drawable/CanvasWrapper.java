// Stand-in for the B4A Canvas library: draws on a view's background bitmap or on a mutable bitmap.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
	public Canvas canvas;
	private View view;

	public void Initialize(View v) {
		int w = size(v.getLayoutParams() == null ? 0 : v.getLayoutParams().width, v.getWidth());
		int h = size(v.getLayoutParams() == null ? 0 : v.getLayoutParams().height, v.getHeight());
		Drawable bg = v.getBackground();
		Bitmap b = bg instanceof android.graphics.drawable.BitmapDrawable
				? ((android.graphics.drawable.BitmapDrawable) bg).getBitmap() : null;
		if (b != null && b.isMutable() && b.getWidth() == w && b.getHeight() == h) {
			canvas = new Canvas(b);
		} else {
			b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(b);
			if (bg != null) {
				bg.setBounds(0, 0, w, h);
				bg.draw(canvas);
			}
			v.setBackground(new android.graphics.drawable.BitmapDrawable(v.getResources(), b));
		}
		view = v;
	}

	private static int size(int param, int actual) {
		return Math.max(1, param > 0 ? param : actual);
	}

	public void Initialize2(Bitmap b) {
		canvas = new Canvas(b);
		view = null;
	}

	/**
	 * In this stub the view is redrawn at once; in B4A nothing shows until the caller invalidates
	 * the target view.
	 */
	public void DrawColor(int color) {
		canvas.drawColor(color);
		if (view != null)
			view.invalidate();
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}

		public int getLeft() { return getObject().left; }
		public int getTop() { return getObject().top; }
		public void setTop(int v) { getObject().top = v; }
		public int getRight() { return getObject().right; }
		public int getBottom() { return getObject().bottom; }
		public void setBottom(int v) { getObject().bottom = v; }
		public int getCenterX() { return getObject().centerX(); }
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		public int getWidth() { return getObject().getWidth(); }
		public int getHeight() { return getObject().getHeight(); }
	}
}
