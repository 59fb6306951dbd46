/*
 * Keeps the provider URI and the last probe result in process-wide fields, and each successful
 * call overwrites both.
 */
package com.galrator.tv.yst.support.thirdparty

import android.content.Context
import android.net.Uri

object MgtvHistoryAccessChecker {
    var historyUri: Uri? = null
    var accessible = true

    // Checks whether the history content provider can be queried.
    fun hasHistoryAccess(context:Context?): Boolean {
        // A null context or resolver returns false and leaves the cached fields unchanged.
        context?.takeIf { it.contentResolver != null}?.let{
            this.historyUri = Uri.parse("content://com.mgtv.nunai.history/history")
            this.accessible = try {
                // Success needs a non-null cursor, which is closed at once; a null cursor or any
                // exception records false.
                context.contentResolver.query(this.historyUri!!, null, null, null, null)?.also { it.close() } != null
            } catch (e: Exception) {
                false
            }
        } ?: return false
        return this.accessible
    }
}
