package com.galrator.tv.yst.ui.continuous.smartchannel

import java.lang.ref.WeakReference

/**
 * Held by the smart channel screen for its tag list; no member of it is called.
 */
class TagCallback(activity: SmartChannelActivity) {
    private val activityRef = WeakReference(activity)
}
