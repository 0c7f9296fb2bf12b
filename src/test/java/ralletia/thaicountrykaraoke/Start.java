/*
 * Launches the video list in mode 0 on a fixed 360x640dp xhdpi screen and waits until the count
 * shows and the loading indicator is hidden. It keeps calling waitFor for two more seconds of wall
 * time so late work such as thumbnails can finish. It then prints the list title, the count and
 * each laid-out row's text on one line. Last, it draws the window's decor view into an ARGB_8888
 * bitmap and writes it as target/screenshot.png.
 */
package ralletia.thaicountrykaraoke;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start: launches main under Robolectric, prints what the video list shows and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
	@Test
	public void start() throws Exception {
		App.serve(50);
		videoview v = App.launch(0, null);
		App.waitFor(() -> v._lblvideocount.getText().length() > 0 && !v._liv1.getVisible());
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end)
			App.waitFor(() -> true);
		System.out.println("Title: " + v._lblvideolisttitle.getText());
		System.out.println("Count: " + v._lblvideocount.getText());
		ListView list = v._ulvvideolist.getObject();
		// Only rows currently laid out are children, so rows below the screen are not printed.
		for (int i = 0; i < list.getChildCount(); i++)
			System.out.println("Row " + i + ": " + App.texts(list.getChildAt(i)).trim().replace('\n', ' '));
		View root = v.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// FileOutputStream fails if the target directory does not exist; PNG is lossless, so the
		// quality 100 has no effect.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}
}
