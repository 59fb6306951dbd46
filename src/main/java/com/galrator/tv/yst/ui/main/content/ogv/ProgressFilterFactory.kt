/*
 * Builds an IntentFilter that matches only the progress-sending action.
 */
package com.galrator.tv.yst.ui.main.content.ogv

import android.content.IntentFilter

internal object ProgressFilterFactory : () -> IntentFilter {
    /**
     * Each call returns a new filter.
     */
    override fun invoke(): IntentFilter {
        return IntentFilter().apply { addAction("com.galrator.tv.yst.ui.main.content.ogv.SEND_PROGRESS") }
    }
}
