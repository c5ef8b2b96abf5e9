package com.lannovia;

/**
 * A business call: sign the request, send it and answer a result code.
 */
public class ServerSocket extends BaseSocket {

	public int process(String functionid) {
		try {
			String result = getResultXML(functionid, getRequestXML(functionid));
			if ("".equals(result)) {
				return RETURNSOAP_NETWORKSERVER;
			}
			if (!IsValidRequestXML(result)) {
				return RETURNJSON_EXCEPTION;
			}
			return getErrMsg().endsWith("没有找到") ? RETURNSOAP_NODATA : RETURNSOAP_SUCCESS;
		} catch (SoapXmlException e) {
			return RETURNJSON_EXCEPTION;
		}
	}
}
