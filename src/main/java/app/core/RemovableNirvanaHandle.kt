package app.core

import com.bilibili.lib.nirvana.api.Owner
import com.bilibili.lib.nirvana.core.internal.bridge.HasHandle

/**
 * Owner and HasHandle together, plus a removal callback and an active-state query.
 */
interface RemovableNirvanaHandle : Owner, HasHandle {
    fun onRemoved()
    fun isActive(): Boolean
}
