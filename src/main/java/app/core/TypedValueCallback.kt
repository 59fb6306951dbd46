/*
 * Lets a Kotlin lambda serve as a ValueCallback that takes a nullable value.
 */
package app.core

import android.webkit.ValueCallback

fun interface TypedValueCallback<T> : ValueCallback<T> {
    override fun onReceiveValue(value: T?)
}
