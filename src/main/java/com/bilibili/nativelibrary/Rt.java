/*
 * Kept interface of twelve methods: three return int, one long, and eight non-null strings; @Keep
 * stops shrinking tools from removing or renaming them.
 */
package com.bilibili.nativelibrary;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public interface Rt {

    int a();

    @NonNull
    String b();

    long f();

    @NonNull
    String i();

    @NonNull
    String m();

    int n();

    @NonNull
    String o();

    @NonNull
    String p();

    @NonNull
    String r();

    @NonNull
    String u();

    int v();

    @NonNull
    String w();
}
