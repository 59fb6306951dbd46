/*
 * Wraps an existing Window.Callback, passing every callback on to it, and requires subclasses to
 * provide dispatchFnKeyEvent.
 */
package com.galrator.tv.yst.api

import android.app.Activity
import android.view.KeyEvent
import android.view.Window
import androidx.annotation.Keep
import androidx.appcompat.view.WindowCallbackWrapper

@Keep
abstract class FnKeyCallback : WindowCallbackWrapper {
    /**
     * Wraps the callback the activity's window holds at the moment this is constructed.
     */
    constructor(activity: Activity) : this(activity.window.callback)
    constructor(callback: Window.Callback) : super(callback)

    abstract fun dispatchFnKeyEvent(event: KeyEvent): Boolean
}
