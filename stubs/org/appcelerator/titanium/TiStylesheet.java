// Stand-in for Titanium's TiStylesheet: the host's base stylesheet, which holds no styles here.
package org.appcelerator.titanium;

public class TiStylesheet {
}
