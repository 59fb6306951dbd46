package com.galrator.tv.yst.video.widget.control.progressbar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.media.resource.IHighEnergy
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.ViewIds
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The strip puts half the spacing of a tag's style on each side of every tag after the first. */
@RunWith(RobolectricTestRunner::class)
class TagHorizontalViewTest {
    @Test
    fun tagsAreSpacedByTheirStyleSpacing() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        val list = TagHorizontalView(app).findViewById<RecyclerView>(ViewIds.rv_tab_select)!!
        for ((style, spacing) in listOf(3 to DimenRes.high_style_item_spacing, 1 to DimenRes.item_spacing)) {
            val tag = object : IHighEnergy {
                override fun id() = 0
                override fun getStyle() = style
                override fun getText() = ""
                override fun getImgUrl() = ""
                override fun getLogoUrl() = ""
                override fun getSegment() = longArrayOf(0L, 0L)
            }
            val item = View(app).apply { layoutParams = RecyclerView.LayoutParams(1, 1); setTag(ViewIds.tag_high_energy, tag) }
            val out = Rect()
            list.getItemDecorationAt(0).getItemOffsets(out, item, list, RecyclerView.State())
            val half = app.resources.getDimension(spacing).toInt() / 2
            assertEquals(Rect(half, 0, half, 0), out)
        }
    }
}
