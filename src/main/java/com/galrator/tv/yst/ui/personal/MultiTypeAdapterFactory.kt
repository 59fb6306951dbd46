/*
 * Factory function that returns a new, empty MultiTypeAdapter on every call.
 */
package com.galrator.tv.yst.ui.personal

import com.drakeet.multitype.MultiTypeAdapter

internal object MultiTypeAdapterFactory : Function0<MultiTypeAdapter> {
    override fun invoke(): MultiTypeAdapter {
        return MultiTypeAdapter()
    }
}
