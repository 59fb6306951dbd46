/*
 * Exposes a private static token that this class never assigns, so getToken always returns null.
 */
package com.bilibili.api;

public class TokenStore {
	private static String token = null;

	public static String getToken() {
		return token;
	}
}
