/*
 * Records the timing of five stages of starting playback: key event, view api, go play, controller
 * prepare and controller play. Each stage is a PerfNode with start and end times. The getters read
 * those nodes to give a first error, the earliest valid start time and the gaps between stages.
 * Every derived duration is clamped to 0 when a node has not started or the difference comes out
 * negative. The setters are private, so only clone() can replace a node.
 */
package com.galrator.tv.yst.perf

import tv.danmaku.videoplayer.core.api.IPerfParams
import tv.danmaku.videoplayer.core.api.PerfNode

class BusinessPerfParams : IPerfParams {
    var keyEventNode: PerfNode = PerfNode("btn_event")
        private set

    var viewApiNode: PerfNode = PerfNode("view_api")
        private set

    var goPlayNode: PerfNode = PerfNode("go_play")
        private set

    var playerControllerPrepareNode: PerfNode = PerfNode("controller_prepare")
        private set

    var playerControllerPlayNode: PerfNode = PerfNode("controller_play")
        private set

    /**
     * Builds a new instance and swaps each of its five default nodes for a clone of this
     * instance's matching node, so the copy holds its own node objects.
     */
    public override fun clone(): IPerfParams {
        val perfParams = BusinessPerfParams()
        perfParams.keyEventNode = keyEventNode.clone()
        perfParams.viewApiNode = viewApiNode.clone()
        perfParams.goPlayNode = goPlayNode.clone()
        perfParams.playerControllerPrepareNode = playerControllerPrepareNode.clone()
        perfParams.playerControllerPlayNode = playerControllerPlayNode.clone()
        return perfParams
    }

    /**
     * Checks the nodes in path order and returns the errorInfo of the first one whose hasError is
     * true; if none of these four reports an error, the result is null.
     */
    override fun getError(): String? {
        if (keyEventNode.hasError()) {
            return keyEventNode.errorInfo
        }

        if (viewApiNode.hasError()) {
            return viewApiNode.errorInfo
        }

        if (goPlayNode.hasError()) {
            return goPlayNode.errorInfo
        }

        if (playerControllerPrepareNode.hasError()) {
            return playerControllerPrepareNode.errorInfo
        }
        return null
    }

    /**
     * Walks the nodes in path order and returns the first start time above 0. For example, key
     * event 0 and view api 1200 gives 1200. The result is 0 when no node has a positive start.
     */
    fun getStartTime(): Long {
        // 按顺序取第一个有效的开始时间
        val keyEventStartTime = keyEventNode.startTime
        if (keyEventStartTime > 0) {
            return keyEventStartTime
        }

        val viewApiStartTime = viewApiNode.startTime
        if (viewApiStartTime > 0) {
            return viewApiStartTime
        }

        val goPlayStartTime = goPlayNode.startTime
        if (goPlayStartTime > 0) {
            return goPlayStartTime
        }

        val prepareStartTime = playerControllerPrepareNode.startTime
        if (prepareStartTime > 0) {
            return prepareStartTime
        }

        val playControllerPlayStartTime = playerControllerPlayNode.startTime
        if (playControllerPlayStartTime > 0) {
            return playControllerPlayStartTime
        }
        return 0
    }

    /**
     * 从KeyEvent到进入goPlay
     */
    val keyEventToGoPlayTime: Long
        get() {
            // A key event start of 0 or below means no key event was recorded, so no interval is
            // reported.
            if (keyEventNode.startTime <= 0) {
                return 0
            }

            // For example, go play 1500 minus key event 1200 gives 300; if go play has not started
            // (0), the difference is negative and becomes 0.
            val subV = goPlayNode.startTime - keyEventNode.startTime
            return if (subV > 0) subV else 0
        }

    /**
     * 从进入goPlay到正式开始播放
     */
    val goPlayToControllerPlayTime: Long
        get() {
            if (goPlayNode.startTime <= 0) {
                return 0
            }
            // This is 0 when the play node has not started yet or its start is earlier than go
            // play's.
            val subV: Long = playerControllerPlayNode.startTime - goPlayNode.startTime

            return if (subV > 0) subV else 0
        }

    /**
     * view_api的耗时
     */
    val viewApiTime: Long
        get() {
            if (viewApiNode.startTime <= 0) {
                return 0
            }
            // If viewApiNode has no end yet (0), 0 minus a positive start is negative and the
            // result clamps to 0.
            val api = viewApiNode.endTime - viewApiNode.startTime
            return if (api > 0) api else 0
        }

    val viewApiEndToPlayTime: Long
        get() {
            if (viewApiNode.endTime <= 0) {
                return 0
            }
            // Measures the gap between the end of the view api call and entering go play, clamped
            // to 0 like the others.
            val subV: Long = goPlayNode.startTime - viewApiNode.endTime

            return if (subV > 0) subV else 0
        }

    val playerControllerPrepareTime: Long
        get() = playerControllerPrepareNode.getConsume()
}
