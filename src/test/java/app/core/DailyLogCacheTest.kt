package app.core

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.zip.Inflater
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Log lines written to a day's stream go through the mapped block queue (blkv's file region) and
 * come out deflated in that day's log file, which the day's listing finds.
 */
@RunWith(RobolectricTestRunner::class)
class DailyLogCacheTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun inflate(file: File): ByteArray {
        val inflater = Inflater(true).apply { setInput(file.readBytes()) }
        val out = ByteArray(1 shl 20)
        return out.copyOf(inflater.inflate(out))
    }

    @Test
    fun linesKeptAndReadBack() {
        val logDir = tmp.newFolder("log")
        val cache = DailyLogCache(logDir, File(logDir, "cache"))
        val now = System.currentTimeMillis()
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(now)
        val lines = "12-15 13:00:00.000 I/app: started\n".repeat(2000).toByteArray()
        cache.openOutputStream(day).apply {
            write(lines)
            flush()
        }
        val file = cache.listFiles(now).single()
        assertEquals("$day.blog", file.name)
        assertArrayEquals(lines, inflate(file))
    }
}
