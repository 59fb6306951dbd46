/*
 * Supplies one lazily created, process-wide MockLifecycle for requests that have no real
 * lifecycle.
 */
package com.bilibili.lib.image2

import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.bean.MockLifecycle
import com.bilibili.lib.image2.common.ThreadPoster

internal class MockLifecycleHolder private constructor() {
    companion object {
        @JvmStatic
        private val mockLifecycleLazy = lazy {
            MockLifecycle().apply {
                // Moving the lifecycle to CREATED is handed to ThreadPoster rather than done
                // during creation.
                ThreadPoster.post {
                    markState(Lifecycle.State.CREATED)
                }
            }
        }

        fun getMockLifecycle() = mockLifecycleLazy
    }
}
