/*
 * Final class whose private constructor prevents any instance from being created.
 */
package com.bilibili.nativelibrary;

public final class NativeLibraryHolder {

    private NativeLibraryHolder() {

    }
}
