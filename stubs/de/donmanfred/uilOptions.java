// Stand-in for the B4A wrapper of Universal Image Loader's display options; hands on to the library's builder.
package de.donmanfred;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import anywheresoftware.b4a.BA;

public class uilOptions {
	private DisplayImageOptions.Builder builder;

	public void Initialize(BA ba) {
		builder = new DisplayImageOptions.Builder();
	}

	public uilOptions bitmapConfig565() {
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		return this;
	}

	public uilOptions cacheInMemory(boolean cache) {
		builder.cacheInMemory(cache);
		return this;
	}

	public uilOptions cacheOnDisc(boolean cache) {
		builder.cacheOnDisk(cache);
		return this;
	}

	public uilOptions delayBeforeLoading(int millis) {
		builder.delayBeforeLoading(millis);
		return this;
	}

	public uilOptions showImageOnFail(Drawable d) {
		builder.showImageOnFail(d);
		return this;
	}

	public uilOptions showImageOnLoading(Drawable d) {
		builder.showImageOnLoading(d);
		return this;
	}

	public DisplayImageOptions build() {
		return builder.build();
	}
}
