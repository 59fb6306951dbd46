/*
 * Tests whether a char lies in printable ASCII, from 32 (space) through 126 inclusive.
 */
package com.bilibili.commons;

public class CharUtils {
    public CharUtils() {
    }

    public static boolean isPrintableAscii(char ch) {
        return ch >= 32 && ch < 127;
    }
}
