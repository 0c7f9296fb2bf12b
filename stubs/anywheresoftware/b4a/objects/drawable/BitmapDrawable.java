// Stand-in for the B4A BitmapDrawable: shows a bitmap as a drawable.
package anywheresoftware.b4a.objects.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class BitmapDrawable extends AbsObjectWrapper<android.graphics.drawable.BitmapDrawable> {
	public void Initialize(Bitmap bitmap) {
		Context c = BA.applicationContext;
		setObject(new android.graphics.drawable.BitmapDrawable(c == null ? null : c.getResources(), bitmap));
	}
}
