package com.galrator.tv.yst.api.vip;

import androidx.annotation.Keep;

/**
 * A VIP order's QR: the url it encodes and the order token that is polled.
 */
@Keep
public class VipQrcode {
    public String url;
    public String token;
}
