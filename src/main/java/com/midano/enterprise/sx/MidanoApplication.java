/*
 * Boots the Titanium application on Android. onCreate registers the app metadata and installs
 * AssetCryptImpl for assets. It then creates a V8 runtime, adds four native modules to it by id
 * and initialises the Kroll runtime with it. Next it sets the stylesheet and calls postOnCreate,
 * and after that each module gets its onAppCreate hook and has its descriptive record added to
 * KrollModule. verifyCustomModules is overridden with an empty body, so it does nothing.
 */
package com.midano.enterprise.sx;

import com.mirasense.scanditsdk.ScanditsdkBootstrap;
import com.mirasense.scanditsdk.ScanditsdkModule;
import com.zaltedor.ota.update.TimoduleotaupdateandroidBootstrap;
import com.zaltedor.ota.update.TimoduleotaupdateandroidModule;
import com.zaltedor.sst.driver.TimodulesstdriverBootstrap;
import com.zaltedor.sst.driver.TimodulesstdriverModule;
import com.zaltedor.utils.TimoduleutilsBootstrap;
import com.zaltedor.utils.TimoduleutilsModule;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

public final class MidanoApplication extends TiApplication {
    private static final String TAG = "MidanoApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        // appInfo is assigned before postAppInfo is called, so that call sees this app's metadata.
        appInfo = new MidanoAppInfo(this);
        postAppInfo();

        KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
        V8Runtime krollRuntime = new V8Runtime();
        // These ids are the same as the id fields of the KrollModuleInfo records below; keep the
        // two in step when adding or renaming a module.
        krollRuntime.addExternalModule("com.mirasense.scanditsdk", ScanditsdkBootstrap.class);
		krollRuntime.addExternalModule("com.zaltedor.utils", TimoduleutilsBootstrap.class);
		krollRuntime.addExternalModule("com.zaltedor.sst.driver", TimodulesstdriverBootstrap.class);
		krollRuntime.addExternalModule("com.zaltedor.ota.update", TimoduleotaupdateandroidBootstrap.class);
        // All external modules are added before this call, so the runtime is initialised with the
        // full list.
        KrollRuntime.init(this, krollRuntime);

		stylesheet = new ApplicationStylesheet();
        postOnCreate();

		
	// Module hooks run only after postOnCreate, once the runtime and stylesheet are set, and each
	// hook is followed by that module's record.
	ScanditsdkModule.onAppCreate(this);
	KrollModule.addCustomModuleInfo(new KrollModuleInfo("scanditsdk", "com.mirasense.scanditsdk", "eec8827e-ee5c-4147-9d16-1634b5c0abb8", "1.1.1", "Scandit SDK module", "Mirasense AG", "All rights reserved", "Copyright (c) 2012 by Mirasense AG"));

	TimoduleutilsModule.onAppCreate(this);
	KrollModule.addCustomModuleInfo(new KrollModuleInfo("ZalteDorUtils", "com.zaltedor.utils", "2ba4ffed-8901-4291-8b5a-1511f44c2ea5", "0.1", "My module", "author@mail.example", "author@mail.example", "author@mail.example"));

	TimodulesstdriverModule.onAppCreate(this);
	KrollModule.addCustomModuleInfo(new KrollModuleInfo("ZalteDorSSTDriver", "com.zaltedor.sst.driver", "d71011f9-2af8-4384-949d-c165693c73a2", "0.3", "author@mail.example", "author@mail.example", "author@mail.example", "author@mail.example"));

	TimoduleotaupdateandroidModule.onAppCreate(this);
	KrollModule.addCustomModuleInfo(new KrollModuleInfo("ZalteDorOTAUpdateAndroid", "com.zaltedor.ota.update", "07d39c32-6abf-4319-ba77-ca95c2b1774d", "0.1", "author@mail.example", "author@mail.example", "author@mail.example", "author@mail.example"));

    }
    @Override
    public void verifyCustomModules(TiRootActivity rootActivity) {
    }

}
