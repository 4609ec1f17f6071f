package com.fenririx.server.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a Serializable object (such as a list) into text that fits in a preference, and back.
 * Each byte is written as two letters 'a'..'p', one for each half of the byte.
 */
public class ObjectSerializer {

	public static String serialize(Serializable obj) throws IOException {
		if (obj == null) {
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		out.close();
		return encodeBytes(bytes.toByteArray());
	}

	/** The object written by serialize; null for null or empty text. */
	public static Object deserialize(String str) throws IOException, ClassNotFoundException {
		if (str == null || str.length() == 0) {
			return null;
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(decodeBytes(str)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	private static String encodeBytes(byte[] bytes) {
		StringBuilder text = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			text.append((char) ('a' + ((b >> 4) & 0xF)));
			text.append((char) ('a' + (b & 0xF)));
		}
		return text.toString();
	}

	private static byte[] decodeBytes(String str) {
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (((str.charAt(2 * i) - 'a') << 4) + (str.charAt(2 * i + 1) - 'a'));
		}
		return bytes;
	}
}
