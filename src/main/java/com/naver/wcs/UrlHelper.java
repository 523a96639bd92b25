/*
 * One static, stateless helper converts text into URL query form, and it holds no shared state
 * between calls.
 */
package com.naver.wcs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlHelper {

	/**
	 * Encodes as JavaScript's encodeURIComponent does: UTF-8 percent escapes, with letters,
	 * digits and - _ . ! ~ * ' ( ) left as they are. Example: "a b/ㄱ" gives "a%20b%2F%E3%84%B1".
	 */
	public static String encodeURIComponent(String s) {
		try {
			// URLEncoder writes spaces as + and escapes ! ' ( ) ~, so those are mapped back to %20
			// and to the literal characters.
			return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("%21", "!")
					.replace("%27", "'").replace("%28", "(").replace("%29", ")").replace("%7E", "~");
		} catch (UnsupportedEncodingException e) {
			// Java requires UTF-8 support, so this branch is not taken in practice.
			return s;
		}
	}
}
