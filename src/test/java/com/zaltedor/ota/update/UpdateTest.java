/*
 * Drives the OTA module's checkUpdate end to end against a local update server that serves one
 * package, main-android-5.apk, from a temp folder. Each test starts the test build's root activity
 * so the module can be required. It waits for background work by polling and idling the main
 * looper, and reads dialogs and started intents from Robolectric's shadows. The cases are an
 * update accepted through to the install prompt, an up-to-date version, a failed download retried,
 * and a silent install with no dialogs.
 */
package com.zaltedor.ota.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.midano.mobile.ti.midanoSx.MidanoActivity;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.annotations.Kroll;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.update.UpdateServer;
import update.test.UpdateManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private File offered;
	private TimoduleotaupdateandroidModule module;

	@Before
	public void startServer() throws Exception {
		File folder = Files.createTempDirectory("packages").toFile();
		offered = new File(folder, "main-android-5.apk");
		Files.writeString(offered.toPath(), "package five");
		// The static UPDATE_URL must point at this run's server before checkUpdate, since every
		// UpdateManager reads it.
		UpdateManager.UPDATE_URL = "http://127.0.0.1:" + UpdateServer.start(folder) + "/update/";
		Robolectric.setupActivity(MidanoActivity.class);
		module = (TimoduleotaupdateandroidModule) KrollRuntime.getInstance().requireModule("com.zaltedor.ota.update");
	}

	/**
	 * Polls up to 500 times at 20 ms, about ten seconds, idling the main looper each time so
	 * posted callbacks run; the final assert fails on timeout.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Passing the earlier dialog makes the wait skip it, so a second dialog, such as the error
	 * after a confirm, is told apart.
	 */
	private static AlertDialog dialogAfter(AlertDialog previous) throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != previous);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void assertInstallPrompt() throws Exception {
		// peek leaves the intent queued; getNext then takes it for the checks.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Comparing contents proves the prompt names a downloaded copy of the served file.
		assertEquals("package five", Files.readString(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void aNewerPackageIsDownloadedAndOfferedForInstall() throws Exception {
		// Version 3 is below the package's 5, so an update is offered; in nothingNewerSaysSo, 5 is
		// not below.
		module.checkUpdate("main", "android", 3, false);
		AlertDialog confirm = dialogAfter(null);
		assertTrue(shadowOf(confirm).getMessage().toString().contains("version 5"));
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertInstallPrompt();
	}

	@Test
	public void theScriptReachesTheModuleAndCheckUpdate() throws Exception {
		assertEquals("com.zaltedor.ota.update", TimoduleotaupdateandroidModule.class.getAnnotation(Kroll.module.class).id());
		assertNotNull(TimoduleotaupdateandroidModule.class
				.getMethod("checkUpdate", String.class, String.class, int.class, boolean.class).getAnnotation(Kroll.method.class));
	}

	@Test
	public void nothingNewerSaysSo() throws Exception {
		module.checkUpdate("main", "android", 5, false);
		AlertDialog ok = dialogAfter(null);
		assertEquals("You have the newest version.", shadowOf(ok).getMessage().toString());
	}

	@Test
	public void aFailedDownloadCanBeRetried() throws Exception {
		module.checkUpdate("main", "android", 3, false);
		AlertDialog confirm = dialogAfter(null);
		// Moving the package away makes the download fail; moving it back before the error
		// dialog's positive button, which retries, lets the retry succeed.
		File away = new File(offered.getPath() + ".away");
		assertTrue(offered.renameTo(away));
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AlertDialog error = dialogAfter(confirm);
		assertEquals("Error", shadowOf(error).getTitle().toString());
		assertTrue(away.renameTo(offered));
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertInstallPrompt();
	}

	@Test
	public void silentUpdateInstallsWithoutDialogs() throws Exception {
		module.checkUpdate("main", "android", 3, true);
		waitFor(() -> !ShadowLog.getLogsForTag("silent install").isEmpty());
		assertEquals("result:true", ShadowLog.getLogsForTag("silent install").get(0).msg);
		// Silent mode must not show even the confirm dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
