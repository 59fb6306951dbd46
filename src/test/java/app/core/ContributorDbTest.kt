package app.core

import android.content.ContentValues
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** BiliContributor.db opens through its holder with the login and error report tables, and keeps a row. */
@RunWith(RobolectricTestRunner::class)
class ContributorDbTest {
    @Test
    fun rowStoredAndReadBack() {
        val context: Context = RuntimeEnvironment.getApplication()
        val db = object : AbstractDbHolder<Any>(context) {}.writableDb
        assertEquals(3, db.version)
        db.insert("error_report", null, ContentValues().apply { put("key", "upload"); put("data", "timeout") })
        db.query("error_report", arrayOf("data"), "key = ?", arrayOf("upload"), null, null, null).use {
            it.moveToFirst()
            assertEquals("timeout", it.getString(0))
        }
        db.query("login", null, null, null, null, null, null).use { assertEquals(0, it.count) }
    }
}
