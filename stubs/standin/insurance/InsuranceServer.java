// Stand-in for the social-insurance server, which can't be had. It speaks the server's socket
// protocol for real (8 ASCII digits of length, user id, function id, gzipped GBK SOAP, MAC; the
// answer is 8 digits of length and the gzipped answer XML) and answers from a data file of rows,
// one a line: "FUNID COL=VALUE ...".
package standin.insurance;

import com.util.GzipUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class InsuranceServer {
	private static final int HEADER = 8, USER_ID = 14, FUNCTION_ID = 18, MAC = 32;
	private final Map<String, List<Map<String, String>>> functions = new LinkedHashMap<>();

	private InsuranceServer(String dataFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			}
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 1; i < words.length; i++) {
				String[] column = words[i].split("=", 2);
				row.put(column[0], column.length > 1 ? column[1] : "");
			}
			functions.computeIfAbsent(words[0], k -> new ArrayList<>()).add(row);
		}
	}

	/**
	 * Serves the data file on a free local port, in this process, and answers the port.
	 */
	public static int start(String dataFile) throws IOException {
		InsuranceServer server = new InsuranceServer(dataFile);
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (true) {
				try (Socket socket = listener.accept()) {
					server.serve(socket);
				} catch (Exception e) {
					// a broken request ends its connection only
				}
			}
		}, "insurance-server");
		thread.setDaemon(true);
		thread.start();
		return listener.getLocalPort();
	}

	private void serve(Socket socket) throws Exception {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		byte[] header = new byte[HEADER];
		in.readFully(header);
		byte[] request = new byte[Integer.parseInt(new String(header, StandardCharsets.US_ASCII))];
		in.readFully(request);
		String functionId = new String(request, USER_ID, FUNCTION_ID, StandardCharsets.US_ASCII).trim();
		byte[] soap = new byte[request.length - USER_ID - FUNCTION_ID - MAC];
		System.arraycopy(request, USER_ID + FUNCTION_ID, soap, 0, soap.length);
		NodeList paras = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(GzipUtils.uncompress(soap)))).getElementsByTagName("para");
		Map<String, String> asked = new LinkedHashMap<>();
		for (int i = 0; i < paras.getLength(); i++) {
			Element para = (Element) paras.item(i);
			if (para.getParentNode().getNodeName().endsWith("business")) {
				asked.put(para.getAttributes().item(0).getNodeName(), para.getAttributes().item(0).getNodeValue());
			}
		}
		byte[] answer = GzipUtils.compress(answer(functionId, asked));
		OutputStream out = socket.getOutputStream();
		out.write(String.format("%08d", answer.length).getBytes(StandardCharsets.US_ASCII));
		out.write(answer);
		out.flush();
	}

	private String answer(String functionId, Map<String, String> asked) {
		List<Map<String, String>> rows = functions.get(functionId);
		List<Map<String, String>> found = new ArrayList<>();
		if (rows != null) {
			for (Map<String, String> row : rows) {
				boolean matches = true;
				for (Map.Entry<String, String> para : asked.entrySet()) {
					if (row.containsKey(para.getKey()) && !row.get(para.getKey()).equals(para.getValue())) {
						matches = false;
					}
				}
				if (matches) {
					found.add(row);
				}
			}
		}
		String error = rows == null ? "no function " + functionId
				: found.isEmpty() ? "数据没有找到" : "";
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"GBK\"?>");
		xml.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
		xml.append("<soap:Header><in:system xmlns:in=\"http://www.molss.gov.cn/\">");
		xml.append("<para err=\"").append(escape(error)).append("\"/>");
		xml.append("</in:system></soap:Header><soap:Body><in:business xmlns:in=\"http://www.molss.gov.cn/\">");
		if (!found.isEmpty()) {
			for (Map.Entry<String, String> column : found.get(0).entrySet()) {
				xml.append("<para ").append(column.getKey()).append("=\"").append(escape(column.getValue())).append("\"/>");
			}
			xml.append("<paralist name=\"").append(functionId).append("\">");
			for (Map<String, String> row : found) {
				xml.append("<row");
				for (Map.Entry<String, String> column : row.entrySet()) {
					xml.append(' ').append(column.getKey()).append("=\"").append(escape(column.getValue())).append('"');
				}
				xml.append("/>");
			}
			xml.append("</paralist>");
		}
		return xml.append("</in:business></soap:Body></soap:Envelope>").toString();
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
