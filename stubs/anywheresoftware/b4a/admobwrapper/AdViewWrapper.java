// Stand-in for the B4A AdMob library: an ad service is not rebuilt here. The view is a plain box, and LoadAd
// raises <event>_FailedToReceiveAd, as no ad service answers.
package anywheresoftware.b4a.admobwrapper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
	public final Object SIZE_SMART_BANNER = "SMART_BANNER";
	private String eventName;

	@Override
	protected View createView(Context context) {
		TextView v = new TextView(context);
		v.setText("Ad");
		v.setGravity(Gravity.CENTER);
		v.setBackgroundColor(0xffdddddd);
		v.setTextColor(0xff333333);
		return v;
	}

	/**
	 * The ad unit id and size are ignored here; B4A passes them on to the ad request.
	 */
	public void Initialize2(BA ba, String eventName, String adUnitId, Object adSize) {
		Initialize(ba, eventName);
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public void LoadAd() {
		BA.handler.post(new Runnable() {
			public void run() {
				ba.raiseEvent(getObject(), eventName + "_failedtoreceivead", "No ad service answers here");
			}
		});
	}

	/** A paused ad stops refreshing: here the box shows it is paused. */
	public void Pause() {
		getObject().setEnabled(false);
	}

	public void Resume() {
		getObject().setEnabled(true);
	}

	public static class NativeExpressAdWrapper extends AdViewWrapper {
		public void Initialize(BA ba, String eventName, String adUnitId, int width, int height) {
			Initialize2(ba, eventName, adUnitId, width + "x" + height);
		}
	}
}
