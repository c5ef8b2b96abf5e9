/*
 * Checks that ExampleProxy turns creation options into a native view. Each viewFor call starts a
 * fresh root activity, feeds the options through handleCreationDict, builds the view and applies
 * the proxy's properties. It then asserts that the layout fills both width and height. The test
 * compares the arrangement with and without a vertical layout option.
 */
package com.zaltedor.ota.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.midano.mobile.ti.midanoSx.MidanoActivity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleProxyTest {

	private static TiCompositeLayout viewFor(KrollDict options) {
		Activity activity = Robolectric.setupActivity(MidanoActivity.class);
		ExampleProxy proxy = new ExampleProxy();
		proxy.setActivity(activity);
		proxy.handleCreationDict(options);
		TiUIView view = proxy.createView(activity);
		view.processProperties(proxy.getProperties());
		TiCompositeLayout layout = (TiCompositeLayout) view.getNativeView();
		TiCompositeLayout.LayoutParams params = (TiCompositeLayout.LayoutParams) layout.getLayoutParams();
		assertTrue(params.autoFillsWidth && params.autoFillsHeight);
		return layout;
	}

	@Test
	public void theLayoutOptionArrangesTheView() {
		KrollDict options = new KrollDict();
		options.put("message", "hello");
		options.put("layout", "vertical");
		assertEquals(TiCompositeLayout.LayoutArrangement.VERTICAL, viewFor(options).getArrangement());
		// An empty dictionary has no layout key, so the arrangement stays DEFAULT.
		assertEquals(TiCompositeLayout.LayoutArrangement.DEFAULT, viewFor(new KrollDict()).getArrangement());
	}
}
