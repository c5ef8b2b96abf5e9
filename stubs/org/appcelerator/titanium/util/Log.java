// Stand-in for Titanium's util Log: hands each line to Android's log.
package org.appcelerator.titanium.util;

public class Log {
	public static void d(String tag, String message) {
		android.util.Log.d(tag, message);
	}
}
