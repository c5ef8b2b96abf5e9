/*
 * Root activity for the app, inheriting all behaviour from TiRootActivity.
 */
package com.midano.mobile.ti.midanoSx;

import org.appcelerator.titanium.TiRootActivity;

public final class MidanoActivity
        extends TiRootActivity
{
}
