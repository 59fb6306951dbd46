package com.bilibili.bilienv

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.env.EnvManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BiliEnvActivityTest {

    @Test
    fun switchRowMovesTheAppToTheTestEnvironmentAndBack() {
        val app = RuntimeEnvironment.getApplication()
        Foundation.init(app, BLKV.getBLSharedPreferences(app, File(app.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        val activity = Robolectric.buildActivity(BiliEnvActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0)
        list.layout(0, 0, 1920, 1080)
        ShadowLooper.idleMainLooper()

        // The links come first, then the switch row.
        val switchRow = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("测试环境", switchRow.findViewById<TextView>(R.id.env_switch_desc)!!.text.toString())
        switchRow.performClick()
        assertEquals(Env.TEST, EnvManager.current)
        switchRow.performClick()
        assertEquals(Env.PROD, EnvManager.current)
    }
}
