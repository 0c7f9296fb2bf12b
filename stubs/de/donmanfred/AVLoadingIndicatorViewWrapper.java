// Stand-in for the B4A AVLoadingIndicatorView library: an indeterminate Android ProgressBar.
package de.donmanfred;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AVLoadingIndicatorViewWrapper extends ViewWrapper<ProgressBar> {
	/**
	 * The style argument is ignored here, while the library draws a different indicator for each
	 * style.
	 */
	public void Initialize(BA ba, int style) {
		ProgressBar p = new ProgressBar(ba.viewContext());
		p.setIndeterminate(true);
		setObject(p);
		innerInitialize(ba, "", false);
	}

	public void setIndicatorColor(int color) {
		getObject().setIndeterminateTintList(ColorStateList.valueOf(color));
	}
}
