/*
 * Offers a static report method taking a host and a raw Map; its body is empty, so calls have no
 * effect.
 */
package com.bilibili.lib.infoeyes;

import java.util.Map;

public final class InfoEyesTracker {

    public static void report(InfoEyesCore.InfoEyesHost host, Map p) {
    }
}
