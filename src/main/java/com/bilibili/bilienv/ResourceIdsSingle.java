/*
 * Holds one fixed integer resource id as a compile-time constant.
 */
package com.bilibili.bilienv;

public final class ResourceIdsSingle {

    public static final int icon2 = 2131100133;
}
