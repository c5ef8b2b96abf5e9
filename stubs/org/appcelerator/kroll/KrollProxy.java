// Stand-in for Titanium's KrollProxy: a Java object that a script holds, with its properties.
package org.appcelerator.kroll;

import android.app.Activity;

public class KrollProxy {
	private final KrollDict properties = new KrollDict();
	private Activity activity;

	public void handleCreationDict(KrollDict options) {
		properties.putAll(options);
	}

	public KrollDict getProperties() {
		return properties;
	}

	public boolean hasProperty(String name) {
		return properties.containsKey(name);
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
