// Stand-in for Titanium's V8Runtime: keeps module id -> bootstrap class, and creates a module
// once, on its first require. No JavaScript engine runs here.
package org.appcelerator.kroll.runtime.v8;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class V8Runtime extends KrollRuntime {
	private final Map<String, Class<? extends KrollExternalModule>> externalModules = new LinkedHashMap<>();
	private final Map<String, KrollModule> modules = new HashMap<>();

	public void addExternalModule(String id, Class<? extends KrollExternalModule> bootstrap) {
		externalModules.put(id, bootstrap);
	}

	public Set<String> getExternalModuleIds() {
		return externalModules.keySet();
	}

	@Override
	public KrollModule requireModule(String id) {
		KrollModule module = modules.get(id);
		if (module == null) {
			try {
				module = externalModules.get(id).getDeclaredConstructor().newInstance().createModule();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("cannot bootstrap " + id, e);
			}
			modules.put(id, module);
		}
		return module;
	}
}
