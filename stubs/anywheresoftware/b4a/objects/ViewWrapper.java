// Stand-in for the B4A runtime's view wrapper: position and size live in the view's BALayout layout params.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;

	/** The view a wrapper makes for Initialize; plain views have none. */
	protected T createView(Context context) {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " can't be initialized");
	}

	public void Initialize(BA ba, String eventName) {
		setObject(createView(ba.viewContext()));
		innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
	}

	/** Gives the view a fresh id and wires the events whose subs exist. */
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldId) {
		this.ba = ba;
		final T v = getObject();
		if (!keepOldId)
			v.setId(++lastId);
		if (ba.subExists(eventName + "_click"))
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View x) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
		if (ba.subExists(eventName + "_longclick"))
			v.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View x) {
					ba.raiseEvent(v, eventName + "_longclick");
					return true;
				}
			});
	}

	private BALayout.LayoutParams lp() {
		View v = getObject();
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p instanceof BALayout.LayoutParams)
			return (BALayout.LayoutParams) p;
		BALayout.LayoutParams n = new BALayout.LayoutParams(v.getLeft(), v.getTop(),
				p != null && p.width >= 0 ? p.width : v.getWidth(), p != null && p.height >= 0 ? p.height : v.getHeight());
		if (p == null || v.getParent() instanceof BALayout)
			v.setLayoutParams(n);
		return n;
	}

	private void update(BALayout.LayoutParams p) {
		View v = getObject();
		if (v.getLayoutParams() == p)
			v.requestLayout();
		else {
			v.getLayoutParams().width = p.width;
			v.getLayoutParams().height = p.height;
			v.requestLayout();
		}
	}

	public int getLeft() {
		return lp().left;
	}

	public void setLeft(int left) {
		BALayout.LayoutParams p = lp();
		p.left = left;
		update(p);
	}

	public int getTop() {
		return lp().top;
	}

	public void setTop(int top) {
		BALayout.LayoutParams p = lp();
		p.top = top;
		update(p);
	}

	public int getWidth() {
		return lp().width;
	}

	public void setWidth(int width) {
		BALayout.LayoutParams p = lp();
		p.width = width;
		update(p);
	}

	public int getHeight() {
		return lp().height;
	}

	public void setHeight(int height) {
		BALayout.LayoutParams p = lp();
		p.height = height;
		update(p);
	}

	public void SetLayout(int left, int top, int width, int height) {
		BALayout.LayoutParams p = lp();
		p.left = left;
		p.top = top;
		p.width = width;
		p.height = height;
		update(p);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Fades the view in; hiding is at once. */
	public void SetVisibleAnimated(int duration, boolean visible) {
		View v = getObject();
		v.animate().cancel();
		v.setAlpha(visible ? 0f : 1f);
		// Hiding takes effect at once, with no fade-out. B4A fades the view out over the duration
		// as well.
		setVisible(visible);
		if (visible)
			v.animate().alpha(1f).setDuration(duration);
	}

	public void setColor(int color) {
		getObject().setBackground(new ColorDrawable(color));
	}

	public void setBackground(Drawable d) {
		getObject().setBackground(d);
	}

	public Drawable getBackground() {
		return getObject().getBackground();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public Object getParent() {
		return getObject().getParent();
	}

	public void BringToFront() {
		getObject().bringToFront();
	}
}
