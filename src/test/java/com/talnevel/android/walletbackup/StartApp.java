/*
 * Boots the app under Robolectric and reports its first screen instead of asserting anything: if
 * the Application asked for a service it is started as LogService, then the card pager is launched
 * as the launcher activity. After the main looper is idled it prints the pager's page titles and
 * every visible non-empty text, then draws the window into target/start-screen.png. It fails only
 * if one of these steps throws.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: the Application from the manifest, the
 * service it asks for, then the launcher activity. Prints what the first screen shows and writes
 * a screenshot of it. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		// getNextStartedService gives null when the Application started no service, and then this
		// step is skipped.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (service != null) {
			// Creates the service, then delivers one start command with flags 0 and start id 1.
			Robolectric.buildService(LogService.class, service).create().startCommand(0, 1);
		}
		CardPagerActivity activity = Robolectric.buildActivity(CardPagerActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Runs posted main-thread work so layout and pager pages are in place before anything is
		// read.
		shadowOf(activity.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		System.out.println("Pages:");
		// The pager is reached through the activity's static viewPager field.
		for (int i = 0; i < CardPagerActivity.viewPager.getAdapter().getCount(); i++) {
			System.out.println("  " + CardPagerActivity.viewPager.getAdapter().getPageTitle(i));
		}
		System.out.println("Visible texts:");
		printTexts(root);
		// The bitmap takes the decor view's laid-out size, which follows the screen qualifiers in
		// the Config annotation.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}

	/**
	 * Walks the view tree depth first, skipping any view that is not VISIBLE together with its
	 * whole subtree, and printing only TextViews with text.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
