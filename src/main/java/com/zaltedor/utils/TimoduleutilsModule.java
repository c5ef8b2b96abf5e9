/*
 * Kroll module registered as com.zaltedor.utils; its only behaviour is a debug log from the
 * onAppCreate hook when the Titanium application is created.
 */
package com.zaltedor.utils;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name = "Timoduleutils", id = "com.zaltedor.utils")
public class TimoduleutilsModule extends KrollModule {
	private static final String TAG = "TimoduleutilsModule";

	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app) {
		Log.d(TAG, "inside onAppCreate");
	}
}
