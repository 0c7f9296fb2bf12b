// Stand-in for the B4A runtime's activity wrapper: the activity's BALayout, with layouts loaded from resources.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper() {
	}

	public ActivityWrapper(BA ba, String name) {
		reinitializeForShell(ba, name);
	}

	public void reinitializeForShell(BA ba, String name) {
		setObject(ba.vg);
		innerInitialize(ba, name.toLowerCase(BA.cul), true);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	/**
	 * Inflates the layout at the activity's size, moves its views into the activity at the places
	 * they took, and binds each view with an id to the activity's field "_" + lower-case id name.
	 */
	public void LoadLayout(String name, BA ba) throws Exception {
		Context c = ba.activity;
		// The name is looked up as an Android layout resource here, while B4A loads a designer
		// layout file of that name from the assets.
		ViewGroup root = (ViewGroup) LayoutInflater.from(c).inflate(
				c.getResources().getIdentifier(name, "layout", c.getPackageName()), null);
		root.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, getWidth(), getHeight());
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			BALayout.LayoutParams lp = new BALayout.LayoutParams(v.getLeft(), v.getTop(), v.getWidth(), v.getHeight());
			root.removeViewAt(0);
			getObject().addView(v, lp);
			if (v.getId() == View.NO_ID)
				continue;
			String id = c.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			Field f = ba.activity.getClass().getField("_" + id);
			@SuppressWarnings("unchecked")
			ViewWrapper<View> w = (ViewWrapper<View>) f.get(ba.activity);
			w.setObject(v);
			w.innerInitialize(ba, id, true);
		}
	}
}
