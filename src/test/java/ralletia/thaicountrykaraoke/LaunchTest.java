package ralletia.thaicountrykaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@BeforeClass
	public static void serve() throws Exception {
		App.serve(50);
	}

	@Test
	public void mainOpensTheAppAndStartsTheVideoListWithItsLayoutAndTips() throws Exception {
		videoview v = App.launch(0, "ลูกทุ่ง");
		assertTrue(main._sql1.IsInitialized());
		assertEquals("ลูกทุ่ง คาราโอเกะ", v._lblvideolisttitle.getText());
		assertEquals(main._lang.Get("videoview_instruction"), v._lblinstruction.getText());
		assertSame(v.findViewById(R.id.ulvVideoList), v._ulvvideolist.getObject());
		assertSame(v.layout, ((View) v._tips._tipspanel.getObject()).getParent());
	}
}
