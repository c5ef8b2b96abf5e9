/*
 * Parses an XML answer with the platform DOM parser and keeps two things from it. The first is the
 * attributes of every para element, merged into one name-to-value map. The second is each
 * paralist's row elements, stored as attribute maps under the list's name attribute. A cursor then
 * walks one chosen set: toResultSetName picks it and resets the cursor before the first row,
 * nextRow and prevRow move it, and getColData reads the current row. Unknown names or a cursor off
 * the rows answer an empty string, never null.
 */
package com.lannovia;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads an answer: its paras by name and its result sets (paralist) row by row.
 */
public class BaseParser {
	private final Map<String, String> paras = new HashMap<>();
	private final Map<String, List<Map<String, String>>> resultSets = new HashMap<>();
	private List<Map<String, String>> rows = new ArrayList<>();
	/**
	 * -1 is before the first row; rows.size() is one past the last.
	 */
	private int resultPoint = -1;

	public void parse(String xml) throws SoapXmlException {
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new SoapXmlException("parse:" + e.getMessage());
		}
		paras.clear();
		resultSets.clear();
		rows = new ArrayList<>();
		resultPoint = -1;
		NodeList paraNodes = document.getElementsByTagName("para");
		for (int i = 0; i < paraNodes.getLength(); i++) {
			// putAll overwrites, so a later para with the same attribute name wins.
			paras.putAll(attributes(paraNodes.item(i)));
		}
		NodeList lists = document.getElementsByTagName("paralist");
		for (int i = 0; i < lists.getLength(); i++) {
			Element list = (Element) lists.item(i);
			List<Map<String, String>> setRows = new ArrayList<>();
			NodeList rowNodes = list.getElementsByTagName("row");
			for (int j = 0; j < rowNodes.getLength(); j++) {
				setRows.add(attributes(rowNodes.item(j)));
			}
			// A later paralist with the same name replaces the earlier one.
			resultSets.put(list.getAttribute("name"), setRows);
		}
	}

	private static Map<String, String> attributes(Node node) {
		Map<String, String> values = new HashMap<>();
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			values.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		return values;
	}

	public String getParaByName(String name) {
		String value = paras.get(name);
		return value == null ? "" : value;
	}

	public String getValue(String name) {
		return getParaByName(name);
	}

	public String getErrMsg() {
		return getParaByName("err");
	}

	/**
	 * Picks a result set, before its first row, and answers its row count.
	 */
	public int toResultSetName(String name) {
		List<Map<String, String>> set = resultSets.get(name);
		rows = set == null ? new ArrayList<>() : set;
		resultPoint = -1;
		return rows.size();
	}

	public int nextRow() {
		// The cursor stops at rows.size(): with 2 rows it goes -1→0 (1), →1 (1), →2 (0), stays at
		// 2 on further calls, and prevRow then lands on row 1.
		if (resultPoint < rows.size()) {
			resultPoint++;
		}
		return resultPoint < rows.size() ? 1 : 0;
	}

	public int prevRow() {
		if (resultPoint >= 0) {
			resultPoint--;
		}
		return resultPoint >= 0 ? 1 : 0;
	}

	/**
	 * No range check; getColData answers "" for any out-of-range value.
	 */
	public void setResultPoint(int resultPoint) {
		this.resultPoint = resultPoint;
	}

	public String getColData(String name) {
		if (resultPoint < 0 || resultPoint >= rows.size()) {
			return "";
		}
		String value = rows.get(resultPoint).get(name);
		return value == null ? "" : value;
	}
}
