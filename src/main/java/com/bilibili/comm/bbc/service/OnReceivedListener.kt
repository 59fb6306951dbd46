package com.bilibili.comm.bbc.service

import app.core.BbcMessage

/**
 * Receives each new BbcMessage through a single onReceived call.
 */
interface OnReceivedListener {
    /**
     * 收到了一条新消息
     *
     * @param message 新消息
     */
    fun onReceived(message: BbcMessage)
}
