// Stand-in for the B4A UltimateListView animator: it only keeps what Initialize gives it.
package flm.b4a.ultimatelistview;

import anywheresoftware.b4a.BA;

public class Animator {
	BA ba;
	UltimateListViewWrapper ulv;
	String eventName;

	public void Initialize(BA ba, UltimateListViewWrapper ulv, String eventName) {
		this.ba = ba;
		this.ulv = ulv;
		this.eventName = eventName.toLowerCase(BA.cul);
	}
}
