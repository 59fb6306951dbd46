package tv.danmaku.danmaku.subititle

import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import master.flame.danmaku.danmaku.model.TimedDanmaku
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.danmaku.danmaku.SubtitleDocument
import java.io.ByteArrayInputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SubtitleParserTest {

    @Test
    fun subtitleFileBecomesTimedLines() {
        val json = """{"body":[{"from":1.5,"to":4.0,"content":"Hello"},{"from":5,"to":6.25,"content":"Bye"}]}"""
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        val parser = SubtitleParser()
        parser.setSource(SubtitleDocument().apply { inputStream = ByteArrayInputStream(json.toByteArray()) },
            object : SubtitleParser.ParseListener {
                override fun onSwitchParse() {}
                override fun onParseItem(item: TimedDanmaku) {}
            })
        parser.load()
        repeat(500) { if (parser.getItems().size < 2) Thread.sleep(10) }

        val items = parser.getItems().sortedBy { it.getTime() }
        assertEquals(listOf(1500L, 5000L), items.map { it.getTime() })
        assertEquals(listOf(2500L, 1250L), items.map { it.getDuration() })
        assertEquals(listOf("Hello", "Bye"), items.map { it.text.toString() })
    }
}
