/*
 * Finds the launcher activity by querying the package manager with a MAIN/LAUNCHER intent limited
 * to this package. It builds that activity through its full lifecycle and lets queued main-thread
 * work run. It then renders the decor view into an ARGB bitmap and writes it as start.png. The
 * output folder comes from the screens.dir system property, defaulting to the working directory.
 */
package com.lanvodex.knm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric stands in for the device. It has created AppBase; this launches the
 * manifest's launcher activity on a landscape 800x480 screen and saves what the screen shows.
 * Run with the README's start command (not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name)
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, main).setup().get();
		// Runs posted messages, such as delayed view setup, so the drawn screen includes their
		// effects.
		ShadowLooper.idleMainLooper();
		View screen = activity.getWindow().getDecorView();
		// The size comes from the layout done during setup. A zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("screens.dir", "."), "start.png");
		// The parent is never null here, because the File was built from a parent path and a child
		// name.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + type.getName() + "; screen saved to " + png.getAbsolutePath());
	}
}
