// Stand-in for the B4A Dialogs library's InputDialog: a modal dialog with a text field.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
	private String input = "";

	/** Returns the DialogResponse of the button pressed; an empty button text shows no button. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		final EditText edit = new EditText(ba.viewContext());
		edit.setText(input);
		final int[] answer = new int[1];
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				answer[0] = which;
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ba.viewContext()).setTitle(title).setMessage(message).setView(edit);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		if (positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative.length() > 0)
			b.setNegativeButton(negative, l);
		int result = Msgbox.showModal(b, answer);
		input = edit.getText().toString();
		return result;
	}

	public String getInput() {
		return input;
	}
}
