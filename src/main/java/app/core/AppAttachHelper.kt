package app.core

import android.content.Context

/**
 * Work that the application does with its base context before attaching it. The host here loads every class from
 * the application's own class loader and needs nothing prepared, so there is none.
 */
object AppAttachHelper {
    @JvmStatic
    fun attach(base: Context) {
    }
}
