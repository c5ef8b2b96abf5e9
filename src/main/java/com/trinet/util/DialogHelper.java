package com.trinet.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirm dialog: title, message, and a positive and a negative button, each with its own
 * listener (null only closes the dialog).
 */
public class DialogHelper {

	public static void Confirm(Context context, int title, int message, int positiveText,
			DialogInterface.OnClickListener positive, int negativeText, DialogInterface.OnClickListener negative) {
		Confirm(context, context.getText(title), context.getText(message), context.getText(positiveText), positive,
				context.getText(negativeText), negative);
	}

	public static void Confirm(Context context, CharSequence title, CharSequence message, CharSequence positiveText,
			DialogInterface.OnClickListener positive, CharSequence negativeText, DialogInterface.OnClickListener negative) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveText, positive)
				.setNegativeButton(negativeText, negative)
				.show();
	}
}
