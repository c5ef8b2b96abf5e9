/*
 * Checks an HTTP update server for a package newer than the current version code, downloads it to
 * the app's external files folder, and installs it through an install prompt or pm. Callers set
 * the version code, scene and platform, then call checkUpdate, and after a positive answer call
 * downloadPackage. checkUpdate leaves the package URL in packageUrl for download to use. update
 * and silentInstall use the packageFile that download sets.
 */
package update.test;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.appcelerator.titanium.util.TiRHelper;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Checks the update server for a newer package, downloads and installs it. Network work runs on
 * a background thread; every callback runs on the UI thread.
 */
public class UpdateManager {
	private static final String TAG = "UpdateManager";
	/**
	 * It must end with a slash: "check" is appended to it, and the package URL is resolved against
	 * it, which would drop a last segment that has no slash.
	 */
	public static String UPDATE_URL = "http://127.0.0.1:8080/update/";

	public interface UpdateCallback {
		void downloadProgressChanged(int progress);

		void downloadCompleted(Boolean success, CharSequence errorMsg) throws TiRHelper.ResourceNotFoundException;

		void downloadCanceled();

		void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo) throws TiRHelper.ResourceNotFoundException;
	}

	/**
	 * Like Runnable, but allowed to throw the ResourceNotFoundException that UpdateCallback
	 * methods declare.
	 */
	private interface Report {
		void run() throws TiRHelper.ResourceNotFoundException;
	}

	private final Context context;
	private final UpdateCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int curVersionCode;
	private String scene;
	private String platform;
	private String packageUrl;
	private File packageFile;
	// The running download; another value tells it to stop.
	private volatile Thread downloadThread;

	public UpdateManager(Context context, UpdateCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void setCurVersionCode(int curVersionCode) {
		this.curVersionCode = curVersionCode;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/**
	 * Logs a ResourceNotFoundException instead of letting it escape the Handler.
	 */
	private void report(Report report) {
		handler.post(() -> {
			try {
				report.run();
			} catch (TiRHelper.ResourceNotFoundException e) {
				Log.e(TAG, e.getMessage());
			}
		});
	}

	/**
	 * A server that can't be reached answers no update.
	 */
	public void checkUpdate() {
		new Thread(() -> {
			boolean hasUpdate = false;
			String info = "";
			try {
				// Unset scene or platform makes URLEncoder.encode throw, and the check then ends
				// as no update; curVersionCode defaults to 0.
				URL url = new URL(UPDATE_URL + "check?scene=" + URLEncoder.encode(scene, "UTF-8")
						+ "&platform=" + URLEncoder.encode(platform, "UTF-8") + "&version=" + curVersionCode);
				JSONObject answer;
				try (InputStream in = url.openStream()) {
					answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				}
				if (answer.optBoolean("update")) {
					info = answer.optString("info");
					packageUrl = new URL(new URL(UPDATE_URL), answer.getString("url")).toString();
					hasUpdate = true;
				}
			} catch (Exception e) {
				Log.d(TAG, "update check failed: " + e);
			}
			final boolean found = hasUpdate;
			final String updateInfo = info;
			report(() -> callback.checkUpdateCompleted(found, updateInfo));
		}, "update-check").start();
	}

	/**
	 * Starts the download afresh; the package goes to the app's own storage.
	 */
	public void downloadPackage() {
		Thread thread = new Thread(this::download, "update-download");
		// Setting the field before start lets the new thread see itself as current, so an older
		// thread still running finds a different value and stops.
		downloadThread = thread;
		thread.start();
	}

	private void download() {
		Thread self = Thread.currentThread();
		packageFile = new File(context.getExternalFilesDir(null), "update.apk");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(packageUrl).openConnection();
			// This is -1 when the server sends no length, and then no progress is reported.
			long length = connection.getContentLengthLong();
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(packageFile)) {
				byte[] buffer = new byte[8192];
				long done = 0;
				int read;
				int percent = -1;
				while ((read = in.read(buffer)) > 0) {
					// Checked once per read of up to 8 KB; a cancelled download returns without
					// any callback and leaves the partial file.
					if (downloadThread != self) {
						Log.d(TAG, "download stopped");
						return;
					}
					out.write(buffer, 0, read);
					done += read;
					// Reports only when the whole percent changes: a 100,000-byte package read in
					// 8,192-byte chunks reports 8, 16, 24 and so on, up to 100.
					if (length > 0 && done * 100 / length != percent) {
						final int progress = (int) (done * 100 / length);
						percent = progress;
						handler.post(() -> callback.downloadProgressChanged(progress));
					}
				}
			}
			// Only the current download reports; a cancelled or superseded one stays silent and
			// leaves the field to its successor.
			if (downloadThread == self) {
				downloadThread = null;
				report(() -> callback.downloadCompleted(true, null));
			}
		} catch (Exception e) {
			if (downloadThread == self) {
				downloadThread = null;
				report(() -> callback.downloadCompleted(false, e.toString()));
			}
		}
	}

	/**
	 * Stops a running download only; a finished package stays in place.
	 */
	public void cancelDownload() {
		// The running thread sees the change at its next read.
		downloadThread = null;
	}

	/**
	 * Opens the install prompt for the downloaded package.
	 */
	public void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// packageFile is set only once a download has started, so call this after
		// downloadCompleted(true).
		intent.setDataAndType(Uri.fromFile(packageFile), "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Installs the downloaded package through "pm install -r", without asking.
	 */
	public boolean silentInstall() {
		try {
			// Merging stderr puts failure text into the logged output; success is judged only by
			// "Success" in that output, not by the exit code.
			Process process = new ProcessBuilder("pm", "install", "-r", packageFile.getPath())
					.redirectErrorStream(true).start();
			// Reading all the output before waitFor keeps pm from blocking on a full pipe.
			String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			process.waitFor();
			Log.d(TAG, "pm install: " + output.trim());
			return output.contains("Success");
		} catch (Exception e) {
			Log.e(TAG, "pm install failed: " + e);
			return false;
		}
	}
}
