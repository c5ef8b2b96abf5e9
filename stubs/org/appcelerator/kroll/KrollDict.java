// Stand-in for Titanium's KrollDict: a script object's properties.
package org.appcelerator.kroll;

import java.util.HashMap;

public class KrollDict extends HashMap<String, Object> {
}
