package com.galrator.tv.yst.player.feature.menu

import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.facebook.drawee.backends.pipeline.Fresco
import com.vallevan.lib.Dimens
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The menu row's dot takes the selected size when the row is selected. */
@RunWith(RobolectricTestRunner::class)
class PlayerMenuSecondViewUpTest {

    @Test
    fun setDotBgSizesTheDot() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        Fresco.initialize(app)
        val view = PlayerMenuSecondViewUp(app)
        view.setDotBg(true)
        assertEquals(app.resources.getDimensionPixelSize(Dimens.dotSelectedSize), view.dotView.layoutParams.width)
    }
}
