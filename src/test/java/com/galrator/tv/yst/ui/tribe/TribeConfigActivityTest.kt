package com.galrator.tv.yst.ui.tribe

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.tribe.core.api.BundleInfo
import com.bilibili.lib.tribe.core.api.BundleService
import com.bilibili.lib.tribe.core.api.PluginInfo
import com.bilibili.lib.tribe.runtime.TribeApi
import com.galrator.tv.yst.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The tribe config page lists the bundles the runtime serves and asks the app's bundle manager for the one named. */
@RunWith(RobolectricTestRunner::class)
class TribeConfigActivityTest {
    private val runtime = TribeApi.bundles

    @After
    fun restore() {
        TribeApi.bundles = runtime
    }

    @Test
    fun listsBundlesAndReportsTheManagersAnswer() {
        val demo = object : BundleInfo {
            override val name = "demo"
            override val versionCode = 1200L
            override val versionName = "1.2.0"
            override val priority = 0
            override val components = emptyList<PluginInfo>()
            override val dependencies = emptyList<Any>()
        }
        TribeApi.bundles = object : BundleService {
            override val allBundles = mapOf("demo" to demo)
            override val reportInfo = ""
            override val classLoader: ClassLoader = javaClass.classLoader!!
            override fun get(bundleName: String) = allBundles[bundleName]
        }

        val page = Robolectric.buildActivity(TribeConfigActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = page.findViewById<RecyclerView>(R.id.recycler)!!
        assertEquals("demo: 1200-1.2.0", (list.getChildAt(0) as TextView).text.toString())

        // Before the start hands it the bundle manager, the app's facade refuses every bundle at once.
        page.findViewById<EditText>(R.id.tribe_bundle_type)!!.setText("live")
        page.findViewById<android.view.View>(R.id.tribe_install)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("live 安装失败", ShadowToast.getTextOfLatestToast())
    }
}
