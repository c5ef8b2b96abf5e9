/*
 * Supplies fixed application metadata to the Titanium runtime through ITiAppInfo. Every getter
 * returns a constant, so changing the id, name, version, icon or display flags means editing the
 * literals here. The constructor ignores its TiApplication argument. It reports a production
 * deployment, analytics turned off, fullscreen mode and a hidden navigation bar.
 */
package com.midano.enterprise.sx;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class MidanoAppInfo implements ITiAppInfo {

	private static final String LCAT = "AppInfo";

	public MidanoAppInfo(TiApplication app) {

	}

	public String getDeployType() {
		return "production";
	}

	public String getId() {
		return "com.midano.enterprise.sx";
	}

	public String getName() {
		return "midano";
	}

	public String getVersion() {
		return "1.0.0";
	}

	public String getPublisher() {
		return "examplesoft";
	}

	public String getUrl() {
		return "http://www.vendor.example";
	}

	public String getCopyright() {
		return "2014 by examplesoft";
	}

	public String getDescription() {
		return "not specified";
	}

	public String getIcon() {
		return "appicon.png";
	}

	public boolean isAnalyticsEnabled() {
        return false;
    }

    public String getGUID() {
        return "00000000-0000-0000-0000-000000000000";
	}

	public boolean isFullscreen() {
		return true;
	}

	public boolean isNavBarHidden() {
		return true;
	}
}
