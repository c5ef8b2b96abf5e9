/*
 * Exposes an over-the-air update check to scripts. checkUpdate records the silence flag and an
 * activity, builds an UpdateManager around appUpdateCb and starts the check. From there the
 * callback drives the flow. In silent mode, checkUpdateCompleted downloads at once and
 * downloadCompleted installs with silentInstall. Otherwise the user is asked through dialogs, a
 * progress dialog tracks the download, and completion calls update() or offers a retry. The fields
 * updateMan, silence, context and updateProgressDialog are shared between checkUpdate and the
 * callback, so checkUpdate must run before any callback method.
 */
package com.zaltedor.ota.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.trinet.util.DialogHelper;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.util.TiRHelper;
import org.appcelerator.titanium.util.TiUIHelper;

import update.test.UpdateManager;

@Kroll.module(name = "Timoduleotaupdateandroid", id = "com.zaltedor.ota.update")
public class TimoduleotaupdateandroidModule extends KrollModule {
	private static final String TAG = "TimoduleotaupdateandroidModule";
	private UpdateManager updateMan;
	/**
	 * Replaced by each checkUpdate call; when true, no dialog is shown at any step.
	 */
	private boolean silence;
	private Activity context;
	/**
	 * Created only when the user accepts the update dialog, so it stays null in silent mode; every
	 * use checks for null and isShowing first.
	 */
	private ProgressDialog updateProgressDialog;

	// app update interface
	UpdateManager.UpdateCallback appUpdateCb = new UpdateManager.UpdateCallback() {

		@Override
		public void downloadProgressChanged(int progress) {
			// Progress reports are dropped when no dialog is showing, for example during a silent
			// download.
			if (updateProgressDialog != null && updateProgressDialog.isShowing())
				updateProgressDialog.setProgress(progress);
		}

		@Override
		public void downloadCompleted(Boolean success, CharSequence errorMsg)
				throws TiRHelper.ResourceNotFoundException {
			// The silent path only logs the outcome of silentInstall or of the failed download,
			// then returns before any dialog code.
			if (silence) {
				if (success) {
					boolean result = updateMan.silentInstall();
					Log.i("silent install", "result:" + result);
				} else {
					Log.i("silent install", "result:download error.");
				}
				return;
			}

			// Dismissing here also fires the dismiss listener set when the download began, which
			// calls downloadCanceled.
			if (updateProgressDialog != null && updateProgressDialog.isShowing())
				updateProgressDialog.dismiss();

			if (success) {
				updateMan.update();
			} else {
				// On failure, the retry button calls downloadPackage again and the second button
				// has no listener.
				DialogHelper.Confirm(
						context,
						TiRHelper
								.getApplicationResource("string.dialog_error_title"),
						TiRHelper
								.getApplicationResource("string.dialog_downfailed_msg"),
						TiRHelper
								.getApplicationResource("string.dialog_downfailed_btndown"),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								updateMan.downloadPackage();
							}
						}, TiRHelper
								.getApplicationResource("string.dialog_downfailed_btnnext"),
						null);
			}
		}

		@Override
		public void downloadCanceled() {
			Log.d(TAG, "downloadCanceled...");
			// Both the progress dialog's cancel and dismiss listeners end up here.
			updateMan.cancelDownload();
		}

		@Override
		public void checkUpdateCompleted(Boolean hasUpdate,
				CharSequence updateInfo)
				throws TiRHelper.ResourceNotFoundException {
			// When silent and an update exists, the download starts with no progress dialog;
			// otherwise the check only logs.
			if (silence) {
				if (hasUpdate) {
					updateMan.downloadPackage();
				} else {
					Log.d(TAG, "no update available!");
				}
				return;
			}

			if (hasUpdate) {
				// The dialog message joins dialog_update_msg, the server's updateInfo and
				// dialog_update_msg2, in that order.
				DialogHelper
						.Confirm(
								context,
								context.getText(TiRHelper
										.getApplicationResource("string.dialog_update_title")),
								context.getText(
										TiRHelper
												.getApplicationResource("string.dialog_update_msg"))
										.toString()
										+ updateInfo
										+ context
												.getText(
														TiRHelper
																.getApplicationResource("string.dialog_update_msg2"))
												.toString(),
								context.getText(
										TiRHelper
												.getApplicationResource("string.dialog_update_btnupdate")),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										// A fresh progress dialog is built on each acceptance,
										// replacing any earlier one.
										updateProgressDialog = new ProgressDialog(
												context);
										// If the downloading string is missing, the stack trace is
										// printed and the dialog is still shown without a message.
										try {
											updateProgressDialog
													.setMessage(context
															.getText(TiRHelper
																	.getApplicationResource("string.dialog_downloading_msg")));
										} catch (TiRHelper.ResourceNotFoundException e) {
											e.printStackTrace();
										}
										updateProgressDialog
												.setIndeterminate(false);
										updateProgressDialog
												.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
										// With a maximum of 100, the progress values from
										// downloadProgressChanged are treated as percentages; for
										// example, 40 fills 40 of 100.
										updateProgressDialog.setMax(100);
										updateProgressDialog.setProgress(0);
										updateProgressDialog.show();
										// The listeners are attached after show(), and both cancel
										// and dismiss route to downloadCanceled.
										updateProgressDialog
												.setOnDismissListener(new DialogInterface.OnDismissListener() {

													@Override
													public void onDismiss(
															DialogInterface arg0) {
														downloadCanceled();
													}
												});
										updateProgressDialog
												.setOnCancelListener(new DialogInterface.OnCancelListener() {

													@Override
													public void onCancel(
															DialogInterface arg0) {
														downloadCanceled();
													}
												});
										// The download starts only after the progress dialog
										// exists, so the first progress callbacks have a dialog to
										// update.
										updateMan.downloadPackage();
									}
								},
								context.getText(TiRHelper
										.getApplicationResource("string.dialog_update_btnnext")),
								null);
			} else {
				// When no update exists, an OK dialog is built from the dialog_ok and
				// dialog_no_action strings, with no click listener.
				TiUIHelper.doOkDialog(
						context.getText(
								TiRHelper
										.getApplicationResource("string.dialog_ok"))
								.toString(),
						context.getText(
								TiRHelper
										.getApplicationResource("string.dialog_no_action"))
								.toString(), null);
			}
		}

	};

	public TimoduleotaupdateandroidModule() {
		super();
	}

	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app) {
		// This hook only logs; MidanoApplication calls it during startup.
		Log.d(TAG, "inside onAppCreate");
	}

	// Methods
	@Kroll.method
	public String example() {
		Log.d(TAG, "example called");
		return "hello world";
	}

	// Properties
	@Kroll.getProperty @Kroll.method
	public String getExampleProp() {
		Log.d(TAG, "get example property");
		return "hello world";
	}

	@Kroll.setProperty @Kroll.method
	public void setExampleProp(String value) {
		Log.d(TAG, "set example property: " + value);
	}

	@Kroll.method
	public void checkUpdate(String scene, String platform,
			int curVersionCode, boolean silence) {
		this.silence = silence;
		// The application's current activity is preferred for showing dialogs, and the module's
		// own activity is the fallback when it is null.
		context = TiApplication.getInstance().getCurrentActivity();
		if (context == null) {
			context = getActivity();
		}

		// Each call builds a new UpdateManager, so the callback always acts on the manager from
		// the latest check.
		updateMan = new UpdateManager(context, appUpdateCb);
		updateMan.setCurVersionCode(curVersionCode);
		updateMan.setScene(scene);
		updateMan.setPlatform(platform);

		// The result comes back later through appUpdateCb.checkUpdateCompleted, not as a return
		// value.
		updateMan.checkUpdate();
	}
}
