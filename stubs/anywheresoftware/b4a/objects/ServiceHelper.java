// Stand-in for the B4A runtime's service helper. This app has no starter service, so the activity starts itself.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/** True: no starter service runs the start, so the caller posts its runnable. */
		public static boolean startFromActivity(BA ba, Runnable onStarted, boolean notUsed) {
			return true;
		}
	}
}
