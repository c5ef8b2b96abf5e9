/*
 * Starts each build's root activity under Robolectric and checks the same things for both. The V8
 * runtime and KrollModule must list the four external module ids in MODULES order, and the window
 * must have no title and be full screen. The builds differ only in whether the root activity is
 * finishing afterwards.
 */
package com.midano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Order matters, since assertArrayEquals compares position by position.
	 */
	private static final String[] MODULES = { "com.mirasense.scanditsdk", "com.zaltedor.utils", "com.zaltedor.sst.driver",
			"com.zaltedor.ota.update" };

	private static void assertStarted(Activity activity) {
		assertArrayEquals(MODULES, ((V8Runtime) KrollRuntime.getInstance()).getExternalModuleIds().toArray());
		assertArrayEquals(MODULES, KrollModule.getCustomModuleInfos().stream().map(KrollModuleInfo::getId).toArray());
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		int flags = activity.getWindow().getAttributes().flags;
		// The mask isolates the fullscreen bit from whatever other flags the window has.
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	@Config(application = com.midano.enterprise.sx.MidanoApplication.class)
	public void productionBuildStarts() {
		Activity activity = Robolectric.setupActivity(com.midano.enterprise.sx.MidanoActivity.class);
		assertStarted(activity);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void testBuildStartsAndTheRefusedCheckClosesItsRootActivity() {
		Activity activity = Robolectric.setupActivity(com.midano.mobile.ti.midanoSx.MidanoActivity.class);
		assertStarted(activity);
		assertTrue(activity.isFinishing());
	}
}
