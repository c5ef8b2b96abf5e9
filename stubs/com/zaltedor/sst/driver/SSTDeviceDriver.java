// Stand-in for the terminal's vendor device driver, which can't be had. It simulates one
// terminal whose state is a properties file (system property "sst.device", default
// stubs/sst-device.properties): each call answers the terminal's value under the call's name,
// and readIDCard the card under "readIDCard.PORT".
package com.zaltedor.sst.driver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class SSTDeviceDriver {
	public static int IDCardPort;
	private String lastError = "";

	private String answer(String key) {
		Properties terminal = new Properties();
		String path = System.getProperty("sst.device", "stubs/sst-device.properties");
		try (InputStreamReader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
			terminal.load(reader);
		} catch (IOException e) {
			lastError = "terminal not found: " + path;
			return lastError;
		}
		String value = terminal.getProperty(key);
		if (value == null) {
			lastError = "no answer for " + key;
			return lastError;
		}
		return value;
	}

	public String getVCStatus() { return answer("getVCStatus"); }
	public String getVCAppVersion() { return answer("getVCAppVersion"); }
	public String getVCExtern() { return answer("getVCExtern"); }
	public String beep() { return answer("beep"); }
	public String getVCErrorMessage() { return lastError; }
	public String getSLE4442Info() { return answer("getSLE4442Info"); }
	public String getSLE4428Info() { return answer("getSLE4428Info"); }
	public String getCPUInfo() { return answer("getCPUInfo"); }
	public String getMagCardAll() { return answer("getMagCardAll"); }
	public String getMagCardInfo() { return answer("getMagCardInfo"); }
	public String getPassword() { return answer("getPassword"); }
	public String getDeviceSerial() { return answer("getDeviceSerial"); }
	public String getDeviceParam() { return answer("getDeviceParam"); }
	public String readSICard() { return answer("readSICard"); }
	public String readIDCard() { return answer("readIDCard." + IDCardPort); }
}
