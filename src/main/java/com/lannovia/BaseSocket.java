/*
 * Builds SOAP-style XML requests, adds a MAC signature, and exchanges them with a server over a
 * raw TCP socket using a length-prefixed gzip frame. The static initConfig methods set the
 * endpoint, identity and signing key, and every instance shares them. Each instance builds the
 * request body in sbResult through putPara and the result-set methods. getRequestXML then wraps
 * that body in an envelope and signs it, and getResultXML frames it, sends it and reads the reply.
 * The reply comes back as a string, and setMessage or IsValidRequestXML parse it into sxp, where
 * the getters read parameters, result sets and rows.
 */
package com.lannovia;

import com.util.GzipUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

public class BaseSocket {
	
	/**
	 * These static endpoint fields are shared by all instances and set through initConfigRequest;
	 * getResultXML connects to URL and PORT.
	 */
	public  static String URL;
	public static int PORT = 0;
	String endtimme;
	public static final int RETURNSOAP_SUCCESS = 1;//返回成功
	public static final int RETURNSOAP_NODATA = 0;//返回数据为空
	public static final int RETURNJSON_EXCEPTION= -1;//返回数据异常
	public static final int RETURNSOAP_NETWORKSERVER= -2;//网络故障
	
	public static String SOAP_URL;
	/**
	 * SOAP_USERID and SOAP_DQBH00 come from initConfigLocal and fill the envelope header;
	 * SOAP_USERID also becomes the padded user field of each frame.
	 */
	public static String SOAP_USERID;
	public static String SOAP_DQBH00;
	String dqbh00;
	String dqmc00;
	static String zdid00;
	
public static boolean IsOpenGizp = true;
	
	// The MAC signing key of this terminal, given by initConfigMac; with none, requests go unsigned.
	private static String mac = "";
	/**
	 * Socket read timeout in milliseconds, applied in getResultXML after connecting.
	 */
	int timeout = 10000;
	
	/**
	 * sbResult holds the request body XML built so far; sbResultTemp holds the attributes of the
	 * row still being built.
	 */
	StringBuffer sbResult = new StringBuffer(100);
	StringBuffer sbResultTemp = new StringBuffer(100);
	/**
	 * Parser of the last reply given to setMessage; every read accessor below delegates to it.
	 */
	BaseParser sxp = new BaseParser();
	
	String userid = "";
	String password = "";
	String consumetime;
	String starttime;
	String resultxml;
	String reqestxml; 
    public BaseSocket(){
    	sbResult = new StringBuffer(100);
    	sbResultTemp = new StringBuffer(100);
    	userid = "";
    	password = "";
    }
    /**
     * Clears both buffers so the instance can build a new request; the stored usr, pwd and disid
     * values are kept.
     */
    public void Init(){
    	sbResult = new StringBuffer(100);
    	sbResultTemp = new StringBuffer(100);
    }
	/**
	 * Sets process-wide endpoint settings and must run before getResultXML, e.g. ("host", 8000, s)
	 * gives SOAP_URL "host:8000".
	 */
	public static void initConfigRequest(String url , int port , String servlet)
	{
		URL = url;
		PORT = port;
		SOAP_URL = url +":"+port;
	} 
	
	/**
	 * Sets the identity written into every envelope header; zdid00 receives the same user id.
	 */
	public static void initConfigLocal(String userid ,String dqbh00){
		SOAP_USERID = userid;
		SOAP_DQBH00 = dqbh00; 
		zdid00 = userid;
	}

	/**
	 * Call before getRequestXML; the key is read as GBK bytes when the MAC is computed.
	 */
	public static void initConfigMac(String key){
		mac = key;
	}

	/**
	 * Appends value with the five XML special characters replaced by entities, e.g. a<b&c becomes
	 * a&lt;b&amp;c; a null value throws NullPointerException.
	 */
	private void setFilter(String value, StringBuffer sb) {
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			switch (ch) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(value.charAt(i));
			}
		}
	}
	
	/**
	 * Keys usr, pwd and disid, in any case, go into fields instead of the body and also wipe all
	 * body built so far, so set them before other parameters. Any other key appends a para
	 * element, e.g. ("aac001", "a<b") gives <para aac001="a&lt;b"/>. A null name or a null value
	 * adds nothing, and only the value is escaped.
	 */
	public void putPara(String name, String value) {
		if (name != null) {
			if ("usr".equalsIgnoreCase(name)) {
				userid = value;
				sbResult.delete(0, sbResult.length());
			} else if ("pwd".equalsIgnoreCase(name)){
				password = value;
				sbResult.delete(0, sbResult.length());
			} else if ("disid".equalsIgnoreCase(name)){
				dqbh00 = value;
				sbResult.delete(0, sbResult.length());
			} else {
				if (value != null) {
					sbResult.append("<para ");
					sbResult.append(name);
					sbResult.append("=\"");
					setFilter(value, sbResult);
					sbResult.append("\"/>");
				}
			}
			
		}
	}
	
	/**
	 * Opens a result set and drops any pending row; per row call putColData then endcurRow, and
	 * finish with endCurResultSet.
	 */
	public void startResultSetName(String strName) {
		sbResult.append("<paralist name=\"");
		sbResult.append(strName);
		sbResult.append("\">");
		sbResultTemp.delete(0, sbResultTemp.length());
	}
	
	/**
	 * Adds one name="value" attribute plus a trailing space to the pending row, e.g. ("x", "1")
	 * gives x="1" ; the value is escaped, the name is not.
	 */
	public void putColData(String name, String value) {
		sbResultTemp.append(name);
		sbResultTemp.append("=\"");
		setFilter(value, sbResultTemp);
		sbResultTemp.append("\" ");
	}
	
	/**
	 * Emits the pending attributes as a self-closed row element and empties the row buffer, so a
	 * call with no columns yields an empty row.
	 */
	public void endcurRow() {
		sbResult.append("<row ");
		sbResult.append(sbResultTemp);
		sbResult.append(" />");
		sbResultTemp.delete(0, sbResultTemp.length());
	}
	
	public void endCurResultSet() {
		sbResult.append("</paralist>");
	}

	
	/**
	 * Replaces the parsed state in sxp, so every getter below then reads this message.
	 */
	public void setMessage(String xml) throws SoapXmlException {
		sxp.parse(xml);
	}
	
	public String getParaByName(String name) {
		return sxp.getParaByName(name);
	}
	
	public String getErrMsg() {
		return sxp.getErrMsg();
	}
	
	public int toResultSetName(String name) {
		return sxp.toResultSetName(name);
	}
	
	public int nextRow() {
		return sxp.nextRow();
	}

	public int prevRow() {
		return sxp.prevRow();
	}
	
	public String getColData(String name) {
		return sxp.getColData(name);
	}

	public void setResultPoint(int resultPoint) {
		sxp.setResultPoint(resultPoint);
	}
	
	public String getSingleResult(String name)
	{
		return sxp.getValue(name);
	}
	
	/**
	 * Wraps the current body, inserted as already built, in an envelope whose header carries user,
	 * district, function id and a placeholder signature that getRequestXML replaces; header values
	 * are not escaped.
	 */
	public String getCP2Message(String funid) {
		final StringBuffer sbXML = new StringBuffer(500);
		sbXML.append("<?xml version=\"1.0\" encoding=\"GBK\"?><soap:Envelope ");
		sbXML.append("xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" ");
		sbXML.append("soap:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">");
		sbXML.append("<soap:Header><in:system xmlns:in=\"http://www.molss.gov.cn/\">");
		sbXML.append("<para usr=\"");
		sbXML.append(SOAP_USERID);
		sbXML.append("\"/><para pwd=\"");
		sbXML.append(SOAP_USERID);
		sbXML.append("\"/><para disid=\"");
		sbXML.append(SOAP_DQBH00);
		sbXML.append("\"/><para funid=\"");
		sbXML.append(funid);
		sbXML.append("\"/><para signature=\"");
		sbXML.append("0000000000000000");
		sbXML.append("\"/></in:system></soap:Header><soap:Body><in:business xmlns:in=\"http://www.molss.gov.cn/\">");
		sbXML.append(sbResult);
		sbXML.append("</in:business></soap:Body>");
		sbXML.append("</soap:Envelope>");
		return sbXML.toString();
	}
	
	//构造SST通讯协议的soap报文
	public String getSSTMessage(String funid) {
		// Unlike getCP2Message, the header has no disid and no signature and repeats funid as sid,
		// and nothing replaces or signs it.
		final StringBuffer sbXML = new StringBuffer(500);
		sbXML.append("<?xml version=\"1.0\" encoding=\"GBK\"?><soap:Envelope ");
		sbXML.append("xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" ");
		sbXML.append("soap:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">");
		sbXML.append("<soap:Header><in:system xmlns:in=\"http://www.molss.gov.cn/\">");
		sbXML.append("<para usr=\"");
		sbXML.append(SOAP_USERID);
		sbXML.append("\"/><para pwd=\"");
		sbXML.append(SOAP_USERID);
		sbXML.append("\"/><para funid=\"");
		sbXML.append(funid);
		sbXML.append("\"/><para sid=\"");
		sbXML.append(funid);
		sbXML.append("\"/></in:system></soap:Header><soap:Body><in:business xmlns:in=\"http://www.molss.gov.cn/\">");
		sbXML.append(sbResult);
		sbXML.append("</in:business></soap:Body>");
		sbXML.append("</soap:Envelope>");
		return sbXML.toString();
	}
	
	/**
	 * 判断返回的请求XML是否为有效XML
	 * 返回的xml分两种一种是可解析的xml，另一种是包含错误信息、不可解析的xml
	 * 
	 * @return 返回true为可解析的XML,false为不可解析的XML
	 * @throws SoapXmlException 
	 */
	public boolean IsValidRequestXML(String resultXML) throws SoapXmlException{
		
		// Parsing here replaces the state read by the getters, so they afterwards reflect this
		// reply; an empty error, or one ending in 没有找到, counts as valid.
		this.setMessage(resultXML);
		return "".equals(this.getErrMsg()) || this.getErrMsg() == null || this.getErrMsg().endsWith("没有找到");
	}
	
	/**
	 * 获取请求XML的内容，调用接口之前调用
	 */
	public String getRequestXML(String functionid){
		
		// The MAC covers the GBK bytes of the whole envelope, placeholder included, keyed by the
		// GBK bytes of mac.
		String reqXml = getCP2Message(functionid);
		
		
		MACDecrypt macDecrypt = new MACDecrypt();
		byte[] msg = null;
		byte[] msgkey = null;
		String createMac = "";
		
		if(!"".equals(mac)){
			try {
				
					msg = reqXml.getBytes("GBK");
					msgkey = mac.getBytes("GBK");	
					
			} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
			}
			
			// The MAC bytes are turned into a String with the platform default charset before
			// substitution.
			createMac = new String(macDecrypt.ansi99c_internal(msg, msg.length,msgkey));
			
		}
		
		// Runs even without a key, so an unsigned request carries an empty signature attribute.
		reqXml = reqXml.replace("<para signature=\"0000000000000000\"/>", "<para signature=\""+createMac+"\"/>");
		
		return reqXml;
	}
	
	/**
	 * 请求数据包长度，调用接口之前调用获取
	 * @param reqXml
	 * @return
	 * @throws SoapXmlException
	 */
	public int getDataGzipLen(String reqXml) throws SoapXmlException{
		int datalen = 0;
		try{
			// Measures the output of GzipUtils.writeCompressObject; any failure is rethrown as
			// SoapXmlException with the method name prefixed.
			byte[] byteSoapGZip = GzipUtils.writeCompressObject(reqXml);
			datalen = byteSoapGZip.length;
		}catch (Exception e) {
			throw new SoapXmlException("getDataGzipLen:" + e.getMessage());
		}
		return datalen;
	}
	
	/**
	 * 返回拼接在请求数据包末尾的mac字符串
	 */
	public String getMac(String functionid){
		// Always returns the same 32-character string, which getResultXML appends as the frame
		// trailer and counts in the length prefix.
		return "11111111111111111111111111111111";
	}
	
	/**
	 * Right-pads with spaces to nLen, e.g. ("T01", 14) gives T01 plus 11 spaces; input already
	 * nLen or longer is returned uncut, so later frame fields would shift.
	 */
	String FormatStringRightSpace(String strSrc, int nLen)
	{
		StringBuffer sb = new StringBuffer();
		int nLeaveLen = 0;
		int strLen = strSrc.length();

		if(nLen > strLen)
		{
			nLeaveLen = nLen - strLen;
			sb.append(strSrc);
			for(int i = 0; i < nLeaveLen;i++)
				sb.append(" ");

			strSrc = sb.toString();
		}
		return strSrc;
	}


	/**
	 * Left-pads with zeros to nLen, e.g. ("164", 8) gives 00000164; longer input is returned
	 * unchanged.
	 */
	String FormatNumberLeftZero(String strSrc, int nLen)
	{
		StringBuffer sb = new StringBuffer();
		int nLeaveLen = 0;
		int strLen = strSrc.length();

		if(nLen > strLen)
		{
			nLeaveLen = nLen - strLen;
			for(int i = 0; i < nLeaveLen;i++)
				sb.append("0");
			
			sb.append(strSrc);
			strSrc = sb.toString();
		}

		return strSrc;
	}
	/**
	 * Null or empty input gives null; otherwise each byte becomes two lowercase hex digits, e.g.
	 * 0x0A gives 0a and -1 gives ff.
	 */
	public  static String[] bytesToHexStrings(byte[] src){   
		String[] str;
	    if (src == null || src.length <= 0) {   
	        return null;   
	    }   

	    str = new String[src.length];
	    for (int i = 0; i < src.length; i++) {   
	    	int v = src[i] & 0xFF;   
	        String hv = Integer.toHexString(v);   
	        if (hv.length() < 2) {   
	        	hv = "0" + hv;
	        }   
	        str[i] = hv;
	    }
	    return str;   
	}  
	/**
	 * 发送请求并得到返回的XML，失败时返回空字符串
	 * @param functionid
	 * @param requestXML
	 * @return
	 * @throws SoapXmlException
	 */
	public String getResultXML(String functionid, String requestXML) throws SoapXmlException{
		String strResult = "";
		Socket socket = null;
		try{
			// Frame layout: 8-digit length of the rest, 14-char user id, 18-char function id, gzip
			// body, then the MAC string.
			byte[] byteSoapGZip = GzipUtils.compress(requestXML);			
			
			String strNewZdId00 = FormatStringRightSpace(SOAP_USERID, 14);
			String strNewFunctionId = FormatStringRightSpace(functionid, 18);
			String strMac = getMac(functionid);
			
			int nNewZdId00Len = strNewZdId00.length();
			int nNewFunctionIdLen = strNewFunctionId.length();
			int nSoapGzipLen = byteSoapGZip.length;
			int nMacLen = strMac.length();
			
			// The prefix counts everything after itself, e.g. a 100-byte gzip body gives
			// 14+18+100+32 = 164, prefix 00000164, and a 172-byte frame.
			int nTempLen = nNewZdId00Len+nNewFunctionIdLen+nSoapGzipLen+nMacLen;
			String strPrefix = FormatNumberLeftZero(String.valueOf(nTempLen), 8);
			
			int nPrefixLen = strPrefix.length();
			int nTotalLen = nPrefixLen+nTempLen;
			
			int nCopyPos = 0;
			byte[] byteRequest = new byte[nTotalLen];
			System.arraycopy(strPrefix.getBytes(), 0, byteRequest, nCopyPos, nPrefixLen);
			nCopyPos = nPrefixLen;
			System.arraycopy(strNewZdId00.getBytes(), 0, byteRequest, nCopyPos, nNewZdId00Len);
			nCopyPos = nPrefixLen+nNewZdId00Len;
			System.arraycopy(strNewFunctionId.getBytes(), 0, byteRequest, nCopyPos, nNewFunctionIdLen);
			
			nCopyPos = nPrefixLen+nNewZdId00Len+nNewFunctionIdLen;

			System.arraycopy(byteSoapGZip, 0, byteRequest, nCopyPos, nSoapGzipLen);

			nCopyPos = nPrefixLen+nNewZdId00Len+nNewFunctionIdLen+nSoapGzipLen;
			System.arraycopy(strMac.getBytes(), 0, byteRequest, nCopyPos, nMacLen);
			
			// The read timeout is set after connecting, so it bounds only the reply reads.
			socket = new Socket(URL ,PORT);
			socket.setSoTimeout(timeout);
			
			InputStream inStream = socket.getInputStream();
		
			OutputStream outStream = socket.getOutputStream();
			
			
	    	outStream.write(byteRequest);
			outStream.flush();
		
			// 应答头为8位长度，随后是gzip压缩的应答数据
			DataInputStream dataInStream = new DataInputStream(inStream);
			// readFully blocks until all 8 header bytes arrive, or throws on end of stream or
			// timeout; the digits are parsed as a decimal body length.
			byte[] byteResultLen = new byte[8];
			dataInStream.readFully(byteResultLen);	
			
			String strLen = new String(byteResultLen);
			int nLen = Integer.parseInt(strLen);

			byte[] byteResult = readResponseBody(dataInStream, nLen);
			
			strResult = GzipUtils.uncompress(byteResult);

			inStream.close();
			outStream.close();
			socket.close();
			return strResult;
		}catch(Exception ex)
		{
			// Any exception, from connect, timeout, a non-numeric header, a short body or
			// decompression, ends here with the empty string.
			return strResult;
		} finally {
			// closing the socket closes its streams too, on every way out
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}
	}
	/**
	 * Reads exactly len bytes in chunks of at most 8192, with initial capacity capped so a large
	 * header value allocates nothing up front. A negative len is an IOException, zero gives an
	 * empty array, and an early end of stream throws EOFException.
	 */
	private static byte[] readResponseBody(DataInputStream in, int len) throws IOException {
		if (len < 0) {
			throw new IOException("invalid response length: " + len);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 8192));
		byte[] buf = new byte[8192];
		int remaining = len;
		while (remaining > 0) {
			int n = in.read(buf, 0, Math.min(buf.length, remaining));
			if (n < 0) {
				throw new EOFException();
			}
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}
	public int getTimeout() {
		return timeout;
	}
	/**
	 * getResultXML reads the timeout on each call, so a change applies from the next request on.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
}
