/*
 * Exposes an SST card-reader device driver and a com.lannovia ServerSocket to Titanium JavaScript
 * as module methods. The onAppCreate hook builds one driver and one socket and stores them in
 * static fields. Nearly every other method hands its arguments to one of those two objects and
 * returns the result unchanged, so that hook must run before any of them is called.
 */
package com.zaltedor.sst.driver;

import com.lannovia.ServerSocket;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name = "Timodulesstdriver", id = "com.zaltedor.sst.driver")
public class TimodulesstdriverModule extends KrollModule {
	private static final String TAG = "TimodulesstdriverModule";
	/**
	 * Shared by all module instances and null until onAppCreate assigns it.
	 */
	private static SSTDeviceDriver driver;
	/**
	 * Set only in onAppCreate, so putPara, process and the row and column calls all act on one
	 * object and see each other's state.
	 */
	private static ServerSocket socket;

	public TimodulesstdriverModule() {
		super();
	}

	/**
	 * Titanium runs this once when the application starts, which fills both static fields before
	 * scripts can call the methods below.
	 */
	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app) {
		Log.d(TAG, "inside onAppCreate");
		driver = new SSTDeviceDriver();
		socket = new ServerSocket();
	}

	// Methods
	@Kroll.method
	public String example() {
		Log.d(TAG, "example called");
		return "hello world";
	}

	@Kroll.method
	public String getVCStatus() {
		return driver.getVCStatus();
	}

	@Kroll.method
	public String getVCAppVersion() {
		return driver.getVCAppVersion();
	}

	@Kroll.method
	public String getVCExtern() {
		return driver.getVCExtern();
	}

	@Kroll.method
	public String beep() {
		return driver.beep();
	}
	
	@Kroll.method
	public String getVCErrorMessage() {
		return driver.getVCErrorMessage();
	}
	
	@Kroll.method
	public String getSLE4442Info() {
		return driver.getSLE4442Info();
	}
	
	@Kroll.method
	public String getSLE4428Info() {
		return driver.getSLE4428Info();
	}

	@Kroll.method
	public String getCPUInfo() {
		return driver.getCPUInfo();
	}
	
	@Kroll.method
	public String getMagCardAll() {
		return driver.getMagCardAll();
	}

	@Kroll.method
	public String getMagCardInfo() {
		return driver.getMagCardInfo();
	}

	@Kroll.method
	public String getPassword() {
		return driver.getPassword();
	}
	
	@Kroll.method
	public String getDeviceSerial() {
		return driver.getDeviceSerial();
	}
	
	@Kroll.method
	public String getDeviceParam() {
		return driver.getDeviceParam();
	}

	@Kroll.method
	public String readSICard() {
		return driver.readSICard();
	}
	
	@Kroll.method
	public void setIDCardPort(int port) {
		// Assigns a static field on the driver class rather than on the driver instance, so the
		// port is shared by every SSTDeviceDriver.
		SSTDeviceDriver.IDCardPort=port;
	}

	@Kroll.method
	public String readIDCard() {
		return driver.readIDCard();
	}
	
	@Kroll.method
	public void initConfigRequest(String url, int port, String servlet) {
		// Called on the ServerSocket class, not on the shared socket instance, as are the other
		// two initConfig methods.
		ServerSocket.initConfigRequest(url, port, servlet);
	}
	
	@Kroll.method
	public void initConfigLocal(String userid, String dqbh00) {
		ServerSocket.initConfigLocal(userid, dqbh00);
	}

	@Kroll.method
	public void initConfigMac(String mac) {
		ServerSocket.initConfigMac(mac);
	}
	
	@Kroll.method
	public void putPara(String name, String value) {
		socket.putPara(name, value);
	}
	
	@Kroll.method
	public String getParaByName(String name) {
		return socket.getParaByName(name);
	}
	
	@Kroll.method
	public String getErrMsg() {
		return socket.getErrMsg();
	}

	/**
	 * The int results of this and the next three methods are passed to the caller unchanged.
	 */
	@Kroll.method
	public int toResultSetName(String name) {
		return socket.toResultSetName(name);
	}
	
	@Kroll.method
	public int nextRow() {
		return socket.nextRow();
	}
	
	@Kroll.method
	public int prevRow() {
		return socket.prevRow();
	}
	
	@Kroll.method
	public String getColData(String name) {
		return socket.getColData(name);
	}
	
	@Kroll.method
	public int process(String functionid) {
		return socket.process(functionid);
	}
}
