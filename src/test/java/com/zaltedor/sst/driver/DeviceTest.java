/*
 * Checks that the sst driver module takes its terminal answers from the properties file named by
 * the sst.device system property. As the test expects, getCPUInfo answers its key and readIDCard
 * answers the readIDCard.N entry for the port set last. The property is cleared after each test so
 * that other tests don't see this file.
 */
package com.zaltedor.sst.driver;

import static org.junit.Assert.assertEquals;

import org.appcelerator.kroll.KrollRuntime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

	@After
	public void forgetTerminal() {
		System.clearProperty("sst.device");
	}

	@Test
	public void readsCardsAndTheIdCardOnTheChosenPort() throws Exception {
		File terminal = File.createTempFile("terminal", ".properties");
		Files.writeString(terminal.toPath(), "getCPUInfo=CPU|42\nreadIDCard.1=first\nreadIDCard.3=third\n");
		System.setProperty("sst.device", terminal.getPath());
		TimodulesstdriverModule module = (TimodulesstdriverModule) KrollRuntime.getInstance().requireModule("com.zaltedor.sst.driver");

		assertEquals("CPU|42", module.getCPUInfo());
		module.setIDCardPort(3);
		// Switching ports back and forth shows each read follows the current port, not the first
		// one set.
		assertEquals("third", module.readIDCard());
		module.setIDCardPort(1);
		assertEquals("first", module.readIDCard());
	}
}
