/*
 * Gzip helpers for GBK text: compress encodes and then gzips, and uncompress gunzips and decodes
 * with the same charset, so the two round-trip. writeCompressObject instead gzips the Java
 * serialization of an object.
 */
package com.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip of GBK text, as the social-insurance server speaks it.
 */
public class GzipUtils {
	private static final String CHARSET = "GBK";

	public static byte[] compress(String text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Closing the gzip stream writes its trailer, which must happen before out is read.
		try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
			gzip.write(text.getBytes(CHARSET));
		}
		return out.toByteArray();
	}

	public static String uncompress(byte[] data) throws IOException {
		try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
			return new String(gzip.readAllBytes(), CHARSET);
		}
	}

	public static byte[] writeCompressObject(Object object) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ObjectOutputStream objects = new ObjectOutputStream(new GZIPOutputStream(out))) {
			objects.writeObject(object);
		}
		return out.toByteArray();
	}
}
