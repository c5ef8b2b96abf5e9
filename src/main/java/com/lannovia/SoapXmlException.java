/*
 * Checked exception for a failed XML parse, carrying only a message.
 */
package com.lannovia;

public class SoapXmlException extends Exception {
	public SoapXmlException(String message) {
		super(message);
	}
}
