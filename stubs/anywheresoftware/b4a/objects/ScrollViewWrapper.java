// Stand-in for the B4A runtime's scroll view.
package anywheresoftware.b4a.objects;

import android.widget.ScrollView;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	public int getScrollPosition() {
		return getObject().getScrollY();
	}

	public void ScrollToNow(int position) {
		getObject().scrollTo(0, position);
	}
}
