/*
 * Listens for pushed messages and passes laser requests to LaserManager. Only a JsonOpMessage
 * whose op equals OPCODE_FAWKESLASER is parsed: its body is converted to a LaserBody with fastjson
 * and handed on. Every message is logged first, and any other message is then dropped.
 */
package com.galrator.tv.yst.api.feedback

import app.core.BbcMessage
import app.core.JsonOpMessage
import app.core.LaserManager

import com.alibaba.fastjson.JSON
import com.bilibili.comm.bbc.service.OnReceivedListener
import com.common.bili.laser.model.LaserBody

import tv.danmaku.android.log.BLog

class LaserOperationReceiver : OnReceivedListener {
    override fun onReceived(op: BbcMessage) {
        BLog.e(TAG, "LaserOperationReceiver onRecived! $op")
        when (op) {
            is JsonOpMessage -> {
                if (op.op == OPCODE_FAWKESLASER) {
                    try {
                        // A null parse result is turned into an exception so that it reaches the
                        // same catch, which logs failures instead of letting them escape
                        // onReceived.
                        val body = JSON.parseObject(op.body.toString(), LaserBody::class.java)
                                ?: throw NullPointerException("null cannot be cast to non-null type com.common.bili.laser.model.LaserBody")
                        LaserManager.handleBody(body, 10)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        BLog.e(TAG, "parse body error$e")
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "LaserOperationReceiver"
        const val OPCODE_FAWKESLASER = 1007
    }
}
