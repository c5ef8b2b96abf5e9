// Stand-in for Titanium's TiRHelper: "type.name" -> the id in the running application's R class.
package org.appcelerator.titanium.util;

import org.appcelerator.titanium.TiApplication;

public class TiRHelper {

	public static class ResourceNotFoundException extends Exception {
		public ResourceNotFoundException(String path) {
			super("resource not found: " + path);
		}
	}

	public static int getApplicationResource(String path) throws ResourceNotFoundException {
		String[] parts = path.split("\\.", 2);
		String rClass = TiApplication.getInstance().getClass().getPackage().getName() + ".R$" + parts[0];
		try {
			return Class.forName(rClass).getField(parts[1]).getInt(null);
		} catch (Exception e) {
			throw new ResourceNotFoundException(path);
		}
	}
}
