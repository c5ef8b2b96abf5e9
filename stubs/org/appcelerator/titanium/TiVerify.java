// Stand-in for Titanium's TiVerify, the host's module licence check. No verification server
// exists here, so every check is refused and the root activity is finished.
package org.appcelerator.titanium;

import android.app.Activity;

import org.appcelerator.kroll.common.Log;

public class TiVerify {
	private static final String TAG = "TiVerify";
	private final Activity activity;

	public TiVerify(Activity activity, TiApplication app) {
		this.activity = activity;
	}

	public void verify() {
		Log.e(TAG, "module verification refused: no verification server");
		activity.finish();
	}
}
