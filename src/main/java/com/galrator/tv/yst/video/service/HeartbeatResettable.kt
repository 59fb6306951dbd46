/*
 * Contract for objects whose state is restored through one reset call.
 */
package com.galrator.tv.yst.video.service

interface HeartbeatResettable {
    fun reset()
}
