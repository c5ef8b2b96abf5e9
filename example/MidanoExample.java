/*
 * Runs each of the two app builds under Robolectric and calls the native modules the way the app's
 * script would. start launches the given root activity and prints what the Titanium application
 * and V8 runtime report about the build. It then requires the sst driver module, points it at a
 * local insurance server and walks a QUERY answer row by row. Finally it serves a package from a
 * temp folder, asks the OTA module for a silent update, and idles the main looper until the
 * "silent install" log tag appears.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zaltedor.ota.update.TimoduleotaupdateandroidModule;
import com.zaltedor.sst.driver.TimodulesstdriverModule;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import standin.insurance.InsuranceServer;
import standin.update.UpdateServer;
import update.test.UpdateManager;

/**
 * The start: does the host's part for each build, then calls the modules as the app's script would.
 */
@RunWith(RobolectricTestRunner.class)
public class MidanoExample {

	/**
	 * The production build needs its own application class, named in Config; the test method names
	 * none.
	 */
	@Test
	@Config(application = com.midano.enterprise.sx.MidanoApplication.class)
	public void production() throws Exception {
		start(com.midano.enterprise.sx.MidanoActivity.class);
	}

	@Test
	public void test() throws Exception {
		start(com.midano.mobile.ti.midanoSx.MidanoActivity.class);
	}

	private static void start(Class<? extends Activity> rootActivity) throws Exception {
		Activity activity = Robolectric.setupActivity(rootActivity);
		ITiAppInfo info = TiApplication.getInstance().getAppInfo();
		System.out.println("== " + info.getId() + " " + info.getVersion() + " (" + info.getDeployType() + "), full screen "
				+ info.isFullscreen() + ", navigation bar hidden " + info.isNavBarHidden());
		System.out.println("modules: " + ((V8Runtime) KrollRuntime.getInstance()).getExternalModuleIds());
		System.out.println("module info: " + KrollModule.getCustomModuleInfos());
		// StartTest expects a finishing root activity for the test build only.
		System.out.println("root activity: " + (activity.isFinishing() ? "closed by the refused check" : "running"));

		TimodulesstdriverModule sst = (TimodulesstdriverModule) KrollRuntime.getInstance().requireModule("com.zaltedor.sst.driver");
		System.out.println("getVCStatus: " + sst.getVCStatus() + ", readSICard: " + sst.readSICard());
		// The port comes from InsuranceServer.start, loaded from example/insurance.txt.
		sst.initConfigRequest("127.0.0.1", InsuranceServer.start("example/insurance.txt"), "");
		sst.initConfigLocal("terminal01", "610000");
		sst.initConfigMac("0123456789ABCDEF");
		sst.putPara("usr", "terminal01");
		sst.putPara("aac002", "610000198001011234");
		System.out.println("process QUERY: " + sst.process("QUERY") + ", aac003 " + sst.getParaByName("aac003"));
		// toResultSetName selects the QUERY set and answers its row count; nextRow answers 1 while
		// a row is current and 0 once past the end, which ends the loop.
		for (int rows = sst.toResultSetName("QUERY"); sst.nextRow() == 1;) {
			System.out.println("  row of " + rows + ": " + sst.getColData("aae140") + " " + sst.getColData("aae019"));
		}

		File packages = Files.createTempDirectory("packages").toFile();
		// As in UpdateTest, the file name carries scene, platform and version; 2 is above the 1
		// passed to checkUpdate below, so an update is offered.
		Files.writeString(new File(packages, "main-android-2.apk").toPath(), "package two");
		// UPDATE_URL is static and read by every UpdateManager, so it must be set before
		// checkUpdate.
		UpdateManager.UPDATE_URL = "http://127.0.0.1:" + UpdateServer.start(packages) + "/update/";
		((TimoduleotaupdateandroidModule) KrollRuntime.getInstance().requireModule("com.zaltedor.ota.update"))
				.checkUpdate("main", "android", 1, true);
		// Check and download callbacks are posted to the main looper, which runs only when idled;
		// this idles it every 20 ms for up to 500 tries, about ten seconds.
		for (int i = 0; i < 500 && ShadowLog.getLogsForTag("silent install").isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// get(0) throws if the log never appeared within the wait.
		System.out.println("silent install: " + ShadowLog.getLogsForTag("silent install").get(0).msg);
	}
}
