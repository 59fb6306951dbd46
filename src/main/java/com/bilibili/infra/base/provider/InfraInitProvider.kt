package com.bilibili.infra.base.provider

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log
import app.core.BootstrapManager
import app.core.InfraContext
import app.core.processName

/**
 * Data operations are not supported. The provider exists for its onCreate side effect.
 */
class InfraInitProvider: ContentProvider() {
    override fun insert(p0: Uri, p1: ContentValues?): Uri? {
        throw UnsupportedOperationException("not implement")
    }

    override fun query(
        p0: Uri,
        p1: Array<out String>?,
        p2: String?,
        p3: Array<out String>?,
        p4: String?
    ): Cursor? {
        throw UnsupportedOperationException("not implement")
    }

    override fun update(
        p0: Uri,
        p1: ContentValues?,
        p2: String?,
        p3: Array<out String>?
    ): Int {
        throw UnsupportedOperationException("not implement")
    }

    override fun delete(p0: Uri, p1: String?, p2: Array<out String>?): Int {
        throw UnsupportedOperationException("not implement")
    }

    override fun getType(p0: Uri): String? {
        return null
    }

    /**
     * Content providers are created before Application.onCreate, so InfraContext and
     * BootstrapManager are set up before any app code runs.
     */
    override fun onCreate(): Boolean {
        Log.d(TAG, "Init in " + context!!.processName)

        try {
            InfraContext.attach(context!!.applicationContext as Application)
        } catch (e: NoClassDefFoundError) {
            throw IllegalStateException("Error: please keep InfraContext in main-dex", e)
        }
        BootstrapManager.getInstance().init(context)
        return true
    }

    companion object {
        private const val TAG = "InfraInitProvider"
    }
}
