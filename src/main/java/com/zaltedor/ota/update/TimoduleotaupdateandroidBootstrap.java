/*
 * Kroll entry point creating the com.zaltedor.ota.update module, a new instance each call.
 */
package com.zaltedor.ota.update;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;

public class TimoduleotaupdateandroidBootstrap implements KrollExternalModule {
	@Override
	public KrollModule createModule() {
		return new TimoduleotaupdateandroidModule();
	}
}
