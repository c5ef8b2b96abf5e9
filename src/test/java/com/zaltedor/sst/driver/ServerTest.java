/*
 * Exercises the sst driver module against a local insurance server loaded from a temp file of
 * QUERY lines. The tests cover a successful call with its paras and row cursor, each error code a
 * call can answer, and request signing with the X9.9 MAC. Each test requires the module and points
 * it at a fresh server first.
 */
package com.zaltedor.sst.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannovia.BaseSocket;
import com.lannovia.MACDecrypt;
import com.util.GzipUtils;

import org.appcelerator.kroll.KrollRuntime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.insurance.InsuranceServer;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	private TimodulesstdriverModule module;

	@Before
	public void startServer() throws Exception {
		File data = File.createTempFile("insurance", ".txt");
		// Person 100 has two lines, so its QUERY set has two rows; person 200 has one.
		Files.writeString(data.toPath(), "QUERY aac002=100 aac003=Wang aae140=pension\n"
				+ "QUERY aac002=100 aac003=Wang aae140=medical\nQUERY aac002=200 aac003=Li aae140=pension\n");
		module = (TimodulesstdriverModule) KrollRuntime.getInstance().requireModule("com.zaltedor.sst.driver");
		module.initConfigRequest("127.0.0.1", InsuranceServer.start(data.getPath()), "");
		module.initConfigLocal("terminal01", "610000");
	}

	private int query(String person) {
		module.putPara("usr", "terminal01");
		module.putPara("aac002", person);
		return module.process("QUERY");
	}

	@Test
	public void aCallAnswersParasAndRows() {
		assertEquals(BaseSocket.RETURNSOAP_SUCCESS, query("100"));
		assertEquals("", module.getErrMsg());
		assertEquals("Wang", module.getParaByName("aac003"));
		assertEquals(2, module.toResultSetName("QUERY"));
		assertEquals(1, module.nextRow());
		assertEquals("pension", module.getColData("aae140"));
		assertEquals(1, module.nextRow());
		assertEquals("medical", module.getColData("aae140"));
		// Past the last row the cursor sits at the end, where getColData answers empty, and
		// prevRow returns to the last row.
		assertEquals(0, module.nextRow());
		assertEquals("", module.getColData("aae140"));
		assertEquals(1, module.prevRow());
		assertEquals("medical", module.getColData("aae140"));
	}

	@Test
	public void errorsAnswerTheirCodes() throws Exception {
		// No line has person 300, so the error message ends with the no-data suffix that maps to
		// RETURNSOAP_NODATA.
		assertEquals(BaseSocket.RETURNSOAP_NODATA, query("300"));
		assertTrue(module.getErrMsg().endsWith("没有找到"));

		int closedPort;
		// Port 0 picks a free port; closing it leaves a port where nothing listens, so connecting
		// fails and the call answers RETURNSOAP_NETWORKSERVER.
		try (ServerSocket listener = new ServerSocket(0)) {
			closedPort = listener.getLocalPort();
		}
		module.initConfigRequest("127.0.0.1", closedPort, "");
		assertEquals(BaseSocket.RETURNSOAP_NETWORKSERVER, query("100"));

		// Answers one call with an 8-digit zero-padded length (27 would be sent as 00000027) and
		// gzipped non-XML text, so parsing fails and the call answers RETURNJSON_EXCEPTION.
		ServerSocket notXml = new ServerSocket(0);
		new Thread(() -> {
			try (Socket socket = notXml.accept(); OutputStream out = socket.getOutputStream()) {
				// Takes the request off the socket before answering.
				socket.getInputStream().read(new byte[4096]);
				byte[] answer = GzipUtils.compress("not xml");
				out.write(String.format("%08d", answer.length).getBytes(StandardCharsets.US_ASCII));
				out.write(answer);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		module.initConfigRequest("127.0.0.1", notXml.getLocalPort(), "");
		assertEquals(BaseSocket.RETURNJSON_EXCEPTION, query("100"));
		notXml.close();
	}

	@Test
	public void requestsAreSignedWithTheConfiguredKey() throws Exception {
		module.initConfigMac("0123456789ABCDEF");
		BaseSocket socket = new BaseSocket();
		String unsigned = socket.getCP2Message("QUERY");
		byte[] message = unsigned.getBytes("GBK");
		String signature = new String(new MACDecrypt().ansi99c_internal(message, message.length, "0123456789ABCDEF".getBytes("GBK")));
		// The unsigned message has sixteen zeros where the MAC goes; the signed request must equal
		// it with those zeros replaced by the MAC over the whole unsigned message.
		assertEquals(unsigned.replace("0000000000000000", signature), socket.getRequestXML("QUERY"));
	}

	@Test
	public void macIsAnsiX99() {
		// FIPS 113's example, worked out with openssl des-cbc too
		byte[] message = "7654321 Now is the time for ".getBytes(StandardCharsets.US_ASCII);
		// The key is passed as 16 hex characters, the form ansi99c_internal parses.
		byte[] mac = new MACDecrypt().ansi99c_internal(message, message.length, "0123456789ABCDEF".getBytes(StandardCharsets.US_ASCII));
		assertEquals("F1D30F6849312CA4", new String(mac, StandardCharsets.US_ASCII));
	}
}
