package com.bilibili.lib.blkv

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BLKVTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** A store on the file as another process would open it (KvStore.obtain shares one per file). */
    private fun reopen(file: File, multiProcess: Boolean): RawKV =
        Class.forName("app.core.KvStore").getDeclaredConstructor(File::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.newInstance(file, multiProcess, 0) as RawKV

    private fun file(name: String) = File(context.getDir("blkv", Context.MODE_PRIVATE), name)

    @Test
    fun prefsWrittenThroughTheEditorAreReadBackFromTheFile() {
        val sp = BLKV.getBLSharedPreferences(context, "global_config", false)
        assertEquals(true, sp.edit().putString("name", "tv").putInt("count", 3).putStringSet("tags", setOf("a", "b")).commit())
        assertEquals("tv", sp.getString("name", null))
        assertEquals(setOf("a", "b"), sp.getStringSet("tags", null))
        val again = reopen(file("global_config"), false)
        assertEquals("tv", again.getString("name", ""))
        assertEquals(3, again.getInt("count", 0))
    }

    @Test
    fun rewritesCompactToTheLatestValuesAndRemovalsStayRemoved() {
        val kv = reopen(file("records.kv"), false)
        repeat(200) { kv.putLong("seq", it.toLong()) }
        kv.putString("gone", "x")
        kv.remove("gone")
        val again = reopen(file("records.kv"), false)
        assertEquals(199L, again.getLong("seq", -1))
        assertEquals("default", again.getString("gone", "default"))
        // A value of another type reads as the default.
        assertEquals(7, again.getInt("seq", 7))
    }

    @Test
    fun aMultiProcessStoreSeesWhatAnotherInstanceWrote() {
        val a = reopen(file("bl_buvid"), true)
        val b = reopen(file("bl_buvid"), true)
        assertEquals("", b.getString("key_buvid", ""))
        a.putString("key_buvid", "XY123")
        assertEquals("XY123", b.getString("key_buvid", ""))
    }
}
