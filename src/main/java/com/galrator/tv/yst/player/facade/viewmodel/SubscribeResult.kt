package com.galrator.tv.yst.player.facade.viewmodel

/**
 * 订阅结果
 */
data class SubscribeResult(val subscribed: Boolean, val success: Boolean, val throwable: Throwable? = null, val canShowToast: Boolean? = true) {

}
