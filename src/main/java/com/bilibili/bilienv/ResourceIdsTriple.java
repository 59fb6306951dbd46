/*
 * Holds three consecutive fixed integer resource ids as compile-time constants.
 */
package com.bilibili.bilienv;

public final class ResourceIdsTriple {

    public static final int resIdFirst = 2131624147;

    public static final int resIdSecond = 2131624148;

    public static final int resIdThird = 2131624149;
}
