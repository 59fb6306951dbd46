package app.core

import com.bilibili.lib.nirvana.api.Owner
import com.bilibili.lib.nirvana.core.internal.bridge.HasHandle

/**
 * Owner and HasHandle together, plus a removal callback and an active-state query and the released state.
 */
interface RemovableNirvanaHandle : Owner, HasHandle {
    fun onRemoved()
    val isActive: Boolean

    /** True once the native object has been released. */
    val isReleased: Boolean
}
