/*
 * Provides a blank check that scans characters with Character.isWhitespace and returns true for
 * null instead of throwing.
 */
package com.lordator.truck.driver.common.utils;

/**
 * 字符串工具。
 */
public class StringUtils {

	private StringUtils() {
	}

	/**
	 * null、空串或只含空白字符时返回 true
	 */
	public static boolean isBlank(String str) {
		if (str == null) {
			return true;
		}
		for (int i = 0; i < str.length(); i++) {
			// Stops at the first non-whitespace character, so " a" returns false after two checks.
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
