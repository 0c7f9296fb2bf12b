// Stand-in for the B4A StringUtils library.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
	/** The height the text takes in the label at the label's width. */
	public int MeasureMultilineTextHeight(TextView label, String text) {
		int width = label.getLayoutParams() != null && label.getLayoutParams().width > 0 ? label.getLayoutParams().width : label.getWidth();
		int avail = Math.max(1, width - label.getPaddingLeft() - label.getPaddingRight());
		StaticLayout sl = StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), avail)
				.setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(label.getLineSpacingExtra(), label.getLineSpacingMultiplier())
				.setIncludePad(label.getIncludeFontPadding()).build();
		return sl.getHeight() + label.getPaddingTop() + label.getPaddingBottom();
	}
}
