/*
 * Holds four fixed integer resource ids as compile-time constants; nothing here computes or checks
 * them.
 */
package com.bilibili.bilienv;

public final class ResourceIdsQuad {

    public static final int progressDialog_tv_msg = 2131492965;

    public static final int surface_view = 2131492976;

    public static final int mediacontroller_file_name = 2131492977;

    public static final int mediacontroller_play_pause = 2131492978;
}
