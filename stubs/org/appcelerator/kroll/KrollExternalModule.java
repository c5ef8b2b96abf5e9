// Stand-in for Titanium's KrollExternalModule: a module's bootstrap, which creates the module.
package org.appcelerator.kroll;

public interface KrollExternalModule {
	KrollModule createModule();
}
