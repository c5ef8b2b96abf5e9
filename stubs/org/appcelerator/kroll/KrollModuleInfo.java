// Stand-in for Titanium's KrollModuleInfo: a module's info, of which its name, id and version are kept.
package org.appcelerator.kroll;

public class KrollModuleInfo {
	private final String name, id, version;

	public KrollModuleInfo(String name, String id, String guid, String version, String description,
			String author, String license, String copyright) {
		this.name = name;
		this.id = id;
		this.version = version;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return name + " " + id + " " + version;
	}
}
