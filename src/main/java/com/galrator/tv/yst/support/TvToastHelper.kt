/*
 * Routes every toast show and cancel through one lazily created YstToast delegate, which init also
 * registers as ToastHelper's delegate.
 */
package com.galrator.tv.yst.support

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.bilibili.droid.ToastHelper
import com.bilibili.droid.ToastDelegate

object TvToastHelper {
    private val delegateLazy: Lazy<ToastDelegate> = lazy { YstToast() }
    private val delegate: ToastDelegate
        get() = delegateLazy.value

    private fun showToastWithResId(context: Context?, @StringRes textResId: Int, duration: Int) {
        // With a null context, the resource-id overloads return without reaching the delegate.
        val text = context?.getString(textResId) ?: return
        showToastWithText(context, text, duration)
    }

    private fun showToastWithText(context: Context?, text: String, duration: Int) {
        // The string overloads pass even a null context straight to the delegate, always with the
        // last argument set to true.
        delegate.show(context, text, duration, true)
    }

    fun cancel() = delegate.cancel()

    fun init() {
        com.bilibili.droid.ToastHelper.setDelegate(delegate)
    }

    fun showToastLong(context: Context?, @StringRes textResId: Int) {
        showToastWithResId(context, textResId, Toast.LENGTH_LONG)
    }

    fun showToastShort(context: Context?, @StringRes textResId: Int) {
        showToastWithResId(context, textResId, Toast.LENGTH_SHORT)
    }

    fun showToastLong(context: Context?, text: String) {
        showToastWithText(context, text, Toast.LENGTH_LONG)
    }

    fun showToastShort(context: Context?, text: String) {
        showToastWithText(context, text, Toast.LENGTH_SHORT)
    }
}
