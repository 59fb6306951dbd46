/*
 * Legacy callbacks for integer-typed extra events and Activity results, which
 * PlayerV2ExtraEventManager dispatches.
 */
package com.galrator.tv.yst.player.event

import android.content.Intent

@Deprecated("已废弃，代替者：PlayerEventReceiver")
interface ExtraEventListener {

    fun onExtraEvent(type: Int, vararg data: Any)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

}
