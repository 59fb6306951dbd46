/*
 * Lets an object take optional rounding parameters and hand back its drawee controller, which may
 * be null.
 */
package app.core

import com.bilibili.lib.image2.bean.RoundingParams
import com.facebook.drawee.interfaces.DraweeController

interface ControllerHolder {
    fun setRoundingParams(params: RoundingParams?)
    fun getController(): DraweeController?
}
