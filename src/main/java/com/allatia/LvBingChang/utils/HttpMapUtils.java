/*
 * Builds request parameter maps. getMap lets the caller fill a fresh map through the HttpMap
 * callback. For SIGN it then adds the current time in milliseconds and a signature over every
 * entry, the timestamp included.
 */
package com.allatia.LvBingChang.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口参数的构造与签名
 */
public class HttpMapUtils {

	public interface HttpMap {
		void addRequestParams(Map<String, String> map);
	}

	public enum MapType {
		SIGN
	}

	public static Map<String, String> getMap(MapType type, HttpMap httpMap) {
		Map<String, String> map = new HashMap<String, String>();
		httpMap.addRequestParams(map);
		if (type == MapType.SIGN) {
			// Must be added before sign runs so the timestamp is covered by the signature.
			map.put("timestamp", String.valueOf(System.currentTimeMillis()));
			map.put("sign", sign(map));
		}
		return map;
	}

	/** 按key排序后的 k1=v1&k2=v2 的MD5(小写十六进制), 不含sign, 空值按""计 */
	private static String sign(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts keys in case-sensitive String order, so {userId=7, timestamp=99} is signed
		// as timestamp=99&userId=7; values are not URL-encoded.
		for (Map.Entry<String, String> e : new TreeMap<String, String>(map).entrySet()) {
			if ("sign".equals(e.getKey())) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking makes the byte unsigned, so each byte gives exactly two hex digits and
				// the result is 32 characters long.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
			// wrapped as unchecked.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
