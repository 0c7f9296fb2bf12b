// Stand-in for the B4A wrapper of Universal Image Loader; hands on to the library.
package de.donmanfred;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import anywheresoftware.b4a.BA;

public class UniversalImageLoader {
	public void Initialize(BA ba, String eventName, DisplayImageOptions options) {
		ImageLoader il = ImageLoader.getInstance();
		if (il.isInited())
			il.destroy();
		il.init(new ImageLoaderConfiguration.Builder(ba.context).defaultDisplayImageOptions(options).build());
	}

	public void loadimg(String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url, view);
	}
}
