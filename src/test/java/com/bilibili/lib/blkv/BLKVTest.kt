package com.bilibili.lib.blkv

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BLKVTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun reopen(file: File, multiProcess: Boolean): RawKV =
        Class.forName("app.core.KvStore").getDeclaredConstructor(File::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.newInstance(file, multiProcess, 0) as RawKV

    @Test
    fun prefsWrittenThroughTheEditorAreReadBackFromTheFile() {
        val sp = BLKV.getBLSharedPreferences(context, "global_config", false)
        assertEquals(true, sp.edit().putString("name", "tv").putInt("count", 3).putStringSet("tags", setOf("a", "b")).commit())
        assertEquals("tv", sp.getString("name", null))
        assertEquals(setOf("a", "b"), sp.getStringSet("tags", null))
        val again = reopen(File(context.getDir("blkv", Context.MODE_PRIVATE), "global_config"), false)
        assertEquals("tv", again.getString("name", ""))
        assertEquals(3, again.getInt("count", 0))
    }
}
