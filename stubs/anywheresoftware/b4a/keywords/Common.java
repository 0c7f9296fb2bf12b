// Stand-in for the B4A runtime's core keywords (Common): static helpers that generated code calls.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static final Colors Colors = new Colors();
	public static final Gravity Gravity = new Gravity();
	public static final Typeface Typeface = new Typeface();
	public static final Bit Bit = new Bit();
	public static final File File = new File();
	public static final DialogResponse DialogResponse = new DialogResponse();

	/**
	 * Only five named colours exist in this stub, while B4A's Colors also names Red, Blue, Yellow,
	 * Cyan, Magenta and others.
	 */
	public static class Colors {
		public final int White = 0xffffffff, Black = 0xff000000, Gray = 0xff888888, Green = 0xff00ff00, Transparent = 0;

		public int ARGB(int a, int r, int g, int b) {
			return android.graphics.Color.argb(a, r, g, b);
		}

		public int RGB(int r, int g, int b) {
			return android.graphics.Color.rgb(r, g, b);
		}
	}

	public static class Gravity {
		public final int CENTER = android.view.Gravity.CENTER, CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL,
				CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL, LEFT = android.view.Gravity.LEFT, RIGHT = android.view.Gravity.RIGHT;
	}

	public static class Typeface {
		public final android.graphics.Typeface DEFAULT = android.graphics.Typeface.DEFAULT,
				DEFAULT_BOLD = android.graphics.Typeface.DEFAULT_BOLD;
	}

	/**
	 * Only Or, And and UnsignedShiftRight exist in this stub, while B4A's Bit also offers Xor,
	 * Not, ShiftLeft, ShiftRight and more.
	 */
	public static class Bit {
		public int Or(int a, int b) {
			return a | b;
		}

		public int And(int a, int b) {
			return a & b;
		}

		public int UnsignedShiftRight(int n, int shift) {
			return n >>> shift;
		}
	}

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE, CANCEL = DialogInterface.BUTTON_NEUTRAL,
				NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
	}

	/** Files: the assets folder is read through the AssetManager. */
	public static class File {
		private static final String ASSETS = "AssetsDir";

		public String getDirAssets() {
			return ASSETS;
		}

		public String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		public boolean Exists(String dir, String name) throws IOException {
			if (dir.equals(ASSETS))
				return Arrays.asList(BA.applicationContext.getAssets().list("")).contains(name);
			return new java.io.File(dir, name).exists();
		}

		public InputStream OpenInput(String dir, String name) throws IOException {
			if (dir.equals(ASSETS))
				return BA.applicationContext.getAssets().open(name);
			return new java.io.FileInputStream(new java.io.File(dir, name));
		}

		public OutputStream OpenOutput(String dir, String name, boolean append) throws IOException {
			return new FileOutputStream(new java.io.File(dir, name), append);
		}
	}

	public static class LayoutValues {
		public float Scale;
		public int Width, Height;

		public double getApproximateScreenSize() {
			return Math.sqrt((double) Width * Width + (double) Height * Height) / (160 * Scale);
		}
	}

	public static int DipToCurrent(int length) {
		return (int) (length * BALayout.getDeviceScale());
	}

	public static int PerXToCurrent(float percentage, BA ba) {
		return (int) (percentage / 100 * new anywheresoftware.b4a.objects.ActivityWrapper(ba, "activity").getWidth());
	}

	public static int PerYToCurrent(float percentage, BA ba) {
		return (int) (percentage / 100 * new anywheresoftware.b4a.objects.ActivityWrapper(ba, "activity").getHeight());
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Scale = dm.density;
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		return lv;
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Ceil(double d) {
		return Math.ceil(d);
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static void Log(String message) {
		Log.i("B4A", message);
	}

	public static Exception LastException(BA ba) {
		return ba.sharedProcessBA.lastException;
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		// The array is copied into a new ArrayList, so Add and Remove work and later changes never
		// reach the array; B4A wraps the array itself, so that list is fixed in size.
		l.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
		return l;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String name) throws IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		try (InputStream in = File.OpenInput(dir, name)) {
			android.graphics.Bitmap bmp = BitmapFactory.decodeStream(in);
			if (bmp == null)
				throw new IOException("Error loading bitmap: " + name);
			b.setObject(bmp);
		}
		return b;
	}

	/** Starts an activity by module name (the package's lower-case class) or by class. */
	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Context c = ba.viewContext();
		Class<?> cls = activity instanceof Class ? (Class<?>) activity
				: Class.forName(c.getPackageName() + "." + String.valueOf(activity).toLowerCase(BA.cul));
		Intent i = new Intent(c, cls);
		if (!(c instanceof android.app.Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	public static void DoEvents() {
		Msgbox.runPending();
	}

	public static void Msgbox(String message, String title, BA ba) {
		Msgbox.showModal(new AlertDialog.Builder(ba.viewContext()).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null), new int[1]);
	}

	/** Shows the items; returns the index chosen, or DialogResponse.CANCEL. */
	public static int InputList(List items, String title, int checkedItem, BA ba) {
		final int[] answer = new int[1];
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = BA.ObjectToString(items.Get(i));
		return Msgbox.showModal(new AlertDialog.Builder(ba.viewContext()).setTitle(title)
				.setSingleChoiceItems(texts, checkedItem, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						answer[0] = which;
						d.dismiss();
					}
				}), answer);
	}

	private static Method findSub(Object component, String sub) {
		Class<?> c = component instanceof Class ? (Class<?>) component : component.getClass();
		for (Method m : c.getDeclaredMethods())
			if (m.getName().equals("_" + sub.toLowerCase(BA.cul)))
				return m;
		return null;
	}

	public static boolean SubExists(BA ba, Object component, String sub) {
		return component != null && findSub(component, sub) != null;
	}

	/** Calls the sub of a module (a Class: its static sub) or of a class instance. */
	public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) throws Exception {
		Method m = findSub(component, sub);
		if (m == null)
			throw new RuntimeException("Sub " + sub + " was not found.");
		return m.invoke(component instanceof Class ? null : component, argument);
	}
}
