/*
 * Kroll entry point creating the com.zaltedor.sst.driver module, a new instance each call.
 */
package com.zaltedor.sst.driver;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;

public class TimodulesstdriverBootstrap implements KrollExternalModule {
	@Override
	public KrollModule createModule() {
		return new TimodulesstdriverModule();
	}
}
