/*
 * Boots the Titanium application in a fixed order. onCreate installs the app info and asset
 * decryption, then registers four native modules with a V8 runtime before handing that runtime to
 * KrollRuntime.init. After postOnCreate, it runs each module's app-create hook and records that
 * module's metadata with KrollModule. verifyCustomModules hands module verification to TiVerify.
 */
package com.midano.mobile.ti.midanoSx;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;
import org.appcelerator.titanium.TiVerify;

public final class MidanoApplication
        extends TiApplication
{
    private static final String TAG = "MidanoApplication";

    public void onCreate()
    {
        super.onCreate();

        appInfo = new MidanoAppInfo(this);
        // appInfo is assigned first so that postAppInfo has metadata to publish.
        postAppInfo();

        // The asset decryptor is set before the runtime is created, so script assets are read
        // through AssetCryptImpl from the start.
        KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
        V8Runtime v8Runtime = new V8Runtime();
        // Each call pairs a module id with its bootstrap class; all four are added before
        // KrollRuntime.init receives the runtime.
        v8Runtime.addExternalModule("com.mirasense.scanditsdk", com.mirasense.scanditsdk.ScanditsdkBootstrap.class);
        v8Runtime.addExternalModule("com.zaltedor.utils", com.zaltedor.utils.TimoduleutilsBootstrap.class);
        v8Runtime.addExternalModule("com.zaltedor.sst.driver", com.zaltedor.sst.driver.TimodulesstdriverBootstrap.class);
        v8Runtime.addExternalModule("com.zaltedor.ota.update", com.zaltedor.ota.update.TimoduleotaupdateandroidBootstrap.class);
        KrollRuntime.init(this, v8Runtime);

        stylesheet = new ApplicationStylesheet();

        // The per-module hooks run only after postOnCreate, once the application and runtime are
        // set up.
        postOnCreate();
        // For each module, the static onAppCreate hook runs and then a KrollModuleInfo with its
        // name, id, guid, version and descriptive strings is registered.
        com.mirasense.scanditsdk.ScanditsdkModule.onAppCreate(this);
KrollModule.addCustomModuleInfo(new KrollModuleInfo("scanditsdk", "com.mirasense.scanditsdk", "eec8827e-ee5c-4147-9d16-1634b5c0abb8", "1.1.1", "Scandit SDK module", "Mirasense AG", "All rights reserved", "Copyright (c) 2012 by Mirasense AG"));

        com.zaltedor.utils.TimoduleutilsModule.onAppCreate(this);
KrollModule.addCustomModuleInfo(new KrollModuleInfo("ZalteDorUtils", "com.zaltedor.utils", "2ba4ffed-8901-4291-8b5a-1511f44c2ea5", "0.1", "My module", "developer@mail.example", "developer@mail.example", "developer@mail.example"));

        com.zaltedor.sst.driver.TimodulesstdriverModule.onAppCreate(this);
KrollModule.addCustomModuleInfo(new KrollModuleInfo("ZalteDorSSTDriver", "com.zaltedor.sst.driver", "d71011f9-2af8-4384-949d-c165693c73a2", "0.3", "developer@mail.example", "developer@mail.example", "developer@mail.example", "developer@mail.example"));

        com.zaltedor.ota.update.TimoduleotaupdateandroidModule.onAppCreate(this);
KrollModule.addCustomModuleInfo(new KrollModuleInfo("ZalteDorOTAUpdateAndroid", "com.zaltedor.ota.update", "07d39c32-6abf-4319-ba77-ca95c2b1774d", "0.1", "developer@mail.example", "developer@mail.example", "developer@mail.example", "developer@mail.example"));
    }

    @Override
    public void verifyCustomModules(TiRootActivity rootActivity)
    {
        // Verification is delegated entirely to TiVerify, built from the root activity and this
        // application.
        TiVerify verify = new TiVerify(rootActivity, this);
        verify.verify();
    }
}
