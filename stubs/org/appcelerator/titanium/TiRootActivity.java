// Stand-in for Titanium's TiRootActivity: the first activity, shaped by the app info.
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class TiRootActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TiApplication app = (TiApplication) getApplication();
		ITiAppInfo appInfo = app.getAppInfo();
		if (appInfo.isNavBarHidden()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if (appInfo.isFullscreen()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		super.onCreate(savedInstanceState);
		app.setCurrentActivity(this);
		// Unlike Titanium's, this stub runs no app script after asking for module verification.
		app.verifyCustomModules(this);
	}
}
