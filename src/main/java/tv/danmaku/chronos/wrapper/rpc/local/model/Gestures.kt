package tv.danmaku.chronos.wrapper.rpc.local.model

import androidx.annotation.Keep

/**
 * The gesture events the overlay registers for.
 */
@Keep
class Gestures
