@file:JvmName("QuicTestSwitch")

package app.core

import com.bilibili.lib.moss.api.test.Dev

// The dev tools decide when they are enabled; otherwise the QUIC test stays off.
fun isQuicTestEnabled(): Boolean = if (Dev.isToolEnable()) {
    // The dev setting is read on every call, not cached.
    Dev.isTestQuicEnable
} else {
    isDefaultQuicEnabled()
}

private fun isDefaultQuicEnabled(): Boolean = false
