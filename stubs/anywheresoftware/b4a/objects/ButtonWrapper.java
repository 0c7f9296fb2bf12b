// Stand-in for the B4A runtime's button.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

public class ButtonWrapper extends LabelWrapper {
	@Override
	protected TextView createView(Context context) {
		return new Button(context);
	}
}
