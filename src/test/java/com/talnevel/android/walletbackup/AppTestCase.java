package com.talnevel.android.walletbackup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Base of the Robolectric tests. Robolectric keeps one class loader for many tests, so the app's
 * singletons would carry one test's files and PIN into the next: each test starts them anew, as a
 * fresh process would, and keeps the crash handler from ending the test JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	@Before
	public void freshProcess() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler(null);
		reset(CardRepository.class, "instance", null);
		reset(PasswordInfo.class, "instance", null);
		reset(PictureStorage.class, "instance", null);
		reset(SearchActivity.class, "instance", null);
		reset(CardPagerActivity.class, "refreshOnResume", false);
		CardViewPager.setScrollable(false);
		CardGalleryFragment.thumbnailCache.clear();
		AppGlobals.setApplication(RuntimeEnvironment.getApplication());
		AppGlobals.setContext(RuntimeEnvironment.getApplication());
	}

	private static void reset(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
