/*
 * Compile-time constants for this library's build: its package id, a release build with DEBUG off,
 * no flavor, and its version code and name.
 */
package com.bilibili.nativelibrary;

public final class BuildInfo {
    public static final String APPLICATION_ID = "com.bilibili.nativelibrary";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 30232;
    public static final String VERSION_NAME = "3.2.32";
}
