// Stand-in for Titanium's TiUIHelper: an OK dialog on the current activity.
package org.appcelerator.titanium.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.appcelerator.titanium.TiApplication;

public class TiUIHelper {
	public static void doOkDialog(String title, String message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(TiApplication.getInstance().getCurrentActivity())
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.show();
	}
}
