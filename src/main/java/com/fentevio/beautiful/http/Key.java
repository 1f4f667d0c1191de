/*
 * Hashes the UTF-8 bytes of the text with MD5 and returns 16 hex digits; any failure, including
 * null text, surfaces as a RuntimeException.
 */
package com.fentevio.beautiful.http;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 16位MD5签名
 */
public class Key {

	public static String md516(String text) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			// %032x keeps leading zeros so the hex is always 32 characters; substring(8, 24) takes
			// the middle 16.
			return String.format("%032x", new BigInteger(1, md5)).substring(8, 24);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
