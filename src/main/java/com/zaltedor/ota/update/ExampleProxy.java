/*
 * Defines a view proxy whose native view is a TiCompositeLayout sized to fill its parent. The
 * creation dictionary and the message setter only log what they receive. getMessage always returns
 * a fixed string, whatever was set.
 */
package com.zaltedor.ota.update;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;

public class ExampleProxy extends TiViewProxy {
	private static final String TAG = "ExampleProxy";

	@Override
	public TiUIView createView(Activity activity) {
		TiUIView view = new ExampleView(this);
		// Both autofill flags are set, so the view stretches to the parent's full width and
		// height.
		view.getLayoutParams().autoFillsHeight = true;
		view.getLayoutParams().autoFillsWidth = true;
		return view;
	}

	@Override
	public void handleCreationDict(KrollDict options) {
		super.handleCreationDict(options);

		// The "message" option is only logged; it is neither stored nor shown.
		if (options.containsKey("message")) {
			Log.d(TAG, "example created with message: "
					+ options.get("message"));
		}
	}

	public void printMessage(String message) {
		Log.d(TAG, "printing message: " + message);
	}

	public String getMessage() {
		return "Hello World from my module";
	}

	/**
	 * The value is logged and discarded, so getMessage still returns the fixed text.
	 */
	public void setMessage(String value) {
		Log.d(TAG, "Tried setting module message to: " + value);
	}

	private class ExampleView extends TiUIView {

		public ExampleView(TiViewProxy proxy) {
			super(proxy);

			// The arrangement starts as DEFAULT and changes only for an exact "horizontal" or
			// "vertical"; for example, "Vertical" or "grid" keeps DEFAULT.
			TiCompositeLayout.LayoutArrangement arrangement = TiCompositeLayout.LayoutArrangement.DEFAULT;

			if (proxy.hasProperty("layout")) {
				String layoutProperty = TiConvert.toString(proxy
						.getProperty("layout"));

				if (layoutProperty.equals("horizontal")) {
					arrangement = TiCompositeLayout.LayoutArrangement.HORIZONTAL;
				} else if (layoutProperty.equals("vertical")) {
					arrangement = TiCompositeLayout.LayoutArrangement.VERTICAL;
				}
			}

			// The arrangement is fixed here at construction time; later changes to layout go
			// through processProperties, which adds nothing to the base handling.
			setNativeView(new TiCompositeLayout(proxy.getActivity(),
					arrangement));
		}

		@Override
		public void processProperties(KrollDict d) {
			super.processProperties(d);

			// here is where you could do things like hook up event listeners to
			// your native view or alter properties in it
		}
	}
}
