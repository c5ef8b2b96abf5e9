/*
 * Kroll entry point creating the com.zaltedor.utils module, a new instance each call.
 */
package com.zaltedor.utils;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;

public class TimoduleutilsBootstrap implements KrollExternalModule {
	@Override
	public KrollModule createModule() {
		return new TimoduleutilsModule();
	}
}
