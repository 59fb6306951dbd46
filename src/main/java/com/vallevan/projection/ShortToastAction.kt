/*
 * Shows a short toast with the shared projection string through the application context; as a
 * function object it can be passed wherever a no-argument lambda is expected.
 */
package com.vallevan.projection

import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.support.TvToastHelper

internal object ShortToastAction : () -> Unit {
    override fun invoke() {
        TvToastHelper.showToastShort(FoundationAlias.getFapp(), ProjectionStrings.shortToast)
    }
}
