package com.midano.mobile.ti.midanoSx;

import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * This app ships no encrypted assets, so no path has an encrypted copy.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt {
	@Override
	public String readAsset(String path) {
		return null;
	}
}
