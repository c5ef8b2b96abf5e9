/*
 * Supplies the app's stylesheet object, adding nothing to TiStylesheet.
 */
package com.midano.mobile.ti.midanoSx;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {

	public ApplicationStylesheet() {
		super();
	}

}
