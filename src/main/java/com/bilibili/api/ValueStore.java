/*
 * Exposes a private static value that this class never assigns, so getValue always returns null.
 */
package com.bilibili.api;

public class ValueStore {
	private static String value = null;

	public static String getValue() {
		return value;
	}
}
