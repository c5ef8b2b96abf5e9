/*
 * Application stylesheet for the Titanium runtime, adding nothing to TiStylesheet.
 */
package com.midano.enterprise.sx;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {

	public ApplicationStylesheet() {
		super();
	}
}
