/*
 * Immutable player settings that can only be created through the nested Builder, whose setters
 * each return the same builder for chaining. Fields left unset default to player type 0, both
 * flags false, retryQn 0 and no DRM type.
 */
package app.core

class PlayerConfig private constructor(
    val playerType: Int,
    val isForceH264: Boolean,
    val isHwEnabled: Boolean,
    val retryQn: Int,
    val drmType: Int?
) {

    class Builder {
        private var playerType: Int = 0
        private var forceH264: Boolean = false
        private var hwEnabled: Boolean = false
        private var retryQn: Int = 0
        private var drmType: Int? = null

        fun setPlayerType(playerType: Int): Builder {
            this.playerType = playerType
            return this
        }

        fun setForceH264(forceH264: Boolean): Builder {
            this.forceH264 = forceH264
            return this
        }

        fun setHwEnabled(hwEnabled: Boolean): Builder {
            this.hwEnabled = hwEnabled
            return this
        }

        fun setRetryQn(retryQn: Int): Builder {
            this.retryQn = retryQn
            return this
        }

        fun setDrmType(drmType: Int?): Builder {
            this.drmType = drmType
            return this
        }

        /**
         * Each call takes a snapshot of the current builder values, so one builder can produce
         * several independent configs.
         */
        fun build(): PlayerConfig {
            return PlayerConfig(playerType, forceH264, hwEnabled, retryQn, drmType)
        }
    }
}
