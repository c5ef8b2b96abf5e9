// Stand-in for Titanium's TiUIView: holds a proxy's native view and its layout params.
package org.appcelerator.titanium.view;

import android.view.View;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;

public class TiUIView {
	private final TiCompositeLayout.LayoutParams layoutParams = new TiCompositeLayout.LayoutParams();
	private View nativeView;

	public TiUIView(TiViewProxy proxy) {
	}

	public TiCompositeLayout.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	public View getNativeView() {
		return nativeView;
	}

	public void setNativeView(View view) {
		nativeView = view;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Applies nothing in this stub, while Titanium's applies the layout and style properties.
	 */
	public void processProperties(KrollDict d) {
	}
}
