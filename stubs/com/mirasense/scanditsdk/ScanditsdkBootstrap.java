// Stand-in for the Scandit module's bootstrap: creates the stand-in module.
package com.mirasense.scanditsdk;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;

public class ScanditsdkBootstrap implements KrollExternalModule {
	@Override
	public KrollModule createModule() {
		return new ScanditsdkModule();
	}
}
