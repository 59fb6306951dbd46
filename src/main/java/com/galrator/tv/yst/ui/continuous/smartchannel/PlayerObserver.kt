package com.galrator.tv.yst.ui.continuous.smartchannel

import java.lang.ref.WeakReference

/**
 * Held by the smart channel screen beside its play params' observer; no member of it is called.
 */
class PlayerObserver(activity: SmartChannelActivity) {
    private val activityRef = WeakReference(activity)
}
