/*
 * Holds the order data sent in a handler message after QR login succeeds.
 */
package com.galrator.tv.yst.ui.vip

class VipOrderParams(
    val key: String,
    accessKey: String,
    val token: String,
    val month: Int,
    val refreshNewQrcode:(useSuperVipQrcode:Boolean)->Unit
)
