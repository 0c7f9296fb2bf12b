// Stand-in for the B4A runtime's modal dialogs: a dialog is shown and the main thread's messages run until it is answered.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

import anywheresoftware.b4a.keywords.Common;

public class Msgbox {
	public static boolean isDismissing;
	private static AlertDialog open;

	/** Closes the modal dialog that is open, if any. */
	public static void dismiss(boolean notUsed) {
		if (open != null) {
			isDismissing = true;
			open.dismiss();
		}
	}

	/** Shows the dialog and returns the button (or list index) that answered it; a dismissal gives CANCEL. */
	public static int showModal(AlertDialog.Builder builder, final int[] answer) {
		answer[0] = Common.DialogResponse.CANCEL;
		final boolean[] done = new boolean[1];
		AlertDialog d = builder.create();
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				done[0] = true;
			}
		});
		d.show();
		AlertDialog outer = open;
		open = d;
		try {
			while (!done[0] && runNextMessage()) ;
		} finally {
			open = outer;
		}
		return answer[0];
	}

	/** Runs the messages that are due now. */
	public static void runPending() {
		final boolean[] reached = new boolean[1];
		new Handler(Looper.myLooper()).post(new Runnable() {
			public void run() {
				reached[0] = true;
			}
		});
		while (!reached[0] && runNextMessage()) ;
	}

	private static boolean runNextMessage() {
		try {
			MessageQueue q = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			Message m = (Message) next.invoke(q);
			if (m == null)
				return false;
			m.getTarget().dispatchMessage(m);
			return true;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
