// Stand-in for Titanium's TiApplication: the host application that the app extends.
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;

import org.appcelerator.kroll.common.Log;

public abstract class TiApplication extends Application {
	private static final String TAG = "TiApplication";
	private static TiApplication instance;

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	private Activity currentActivity;

	/**
	 * Only records the instance, while Titanium's onCreate also sets up much of its runtime state.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static TiApplication getInstance() {
		return instance;
	}

	public ITiAppInfo getAppInfo() {
		return appInfo;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public void postAppInfo() {
		Log.d(TAG, "app info: " + appInfo.getId() + " " + appInfo.getVersion() + " (" + appInfo.getDeployType() + ")");
	}

	public void postOnCreate() {
		Log.d(TAG, "application created");
	}

	public abstract void verifyCustomModules(TiRootActivity rootActivity);
}
