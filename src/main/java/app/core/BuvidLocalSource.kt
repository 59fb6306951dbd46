package app.core

import com.bilibili.lib.biliid.api.EnvironmentManager

/**
 * The buvid this device computed for itself, as the environment stores it.
 */
class BuvidLocalSource private constructor() {
    fun getBuvid(): String = EnvironmentManager.getInstance().buvidLocal.orEmpty()

    companion object {
        private val instance = BuvidLocalSource()

        @JvmStatic
        fun getInstance(): BuvidLocalSource = instance
    }
}
