/*
 * Root activity of the app, inheriting all behavior from TiRootActivity unchanged.
 */
package com.midano.enterprise.sx;

import org.appcelerator.titanium.TiRootActivity;

public final class MidanoActivity extends TiRootActivity {
}
