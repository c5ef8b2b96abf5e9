// Stand-in for the Scandit barcode scanner module, which can't be had: it only starts.
package com.mirasense.scanditsdk;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class ScanditsdkModule extends KrollModule {
	private static final String TAG = "ScanditsdkModule";

	public static void onAppCreate(TiApplication app) {
		Log.d(TAG, "inside onAppCreate");
	}
}
