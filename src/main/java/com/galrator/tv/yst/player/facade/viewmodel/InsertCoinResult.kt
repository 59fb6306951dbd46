package com.galrator.tv.yst.player.facade.viewmodel

data class InsertCoinResult(
    val success: Boolean,
    val throwable: Throwable? = null
)
