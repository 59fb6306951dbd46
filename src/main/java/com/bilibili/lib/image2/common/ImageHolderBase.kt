/*
 * Base for holders that react to show, hide and saved-state restore, and carry a cancellable
 * callback.
 */
package com.bilibili.lib.image2.common

import android.os.Bundle

abstract class ImageHolderBase {

    var callback: Cancellable? = null

    abstract fun onShow()
    abstract fun onHide()
    abstract fun restoreState(savedInstanceState: Bundle?)
}
