package com.galrator.tv.yst.ui.setting

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.idle
import com.galrator.tv.yst.ui.base.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class FaqActivityTest {

    private fun webView(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    // The help screen lists its topics and shows the first one's help page in the web view; the remote's down key moves
    // to the VIP topic, which reads as focused, and whose own help page replaces it.
    @Test
    fun topicsShowTheirHelpPages() {
        StubServer.start().use {
            Host()
            val from = Robolectric.buildActivity(Activity::class.java).setup().get()
            FaqActivity.start(from)
            val faq = Robolectric.buildActivity(FaqActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
            idle(1500)
            // The window has the remote's focus (keys reach it), as a shown screen on a TV has.
            Shadow.extract<ShadowViewRootImpl>(faq.window.decorView.viewRootImpl).callWindowFocusChanged(true)
            assertEquals(listOf("常见问题", "会员问题", "兑换码问题", "人工客服", "VIP transfer"), texts(faq.findViewById<View>(R.id.recycler_view)!!))
            val pages = faq.findViewById<View>(R.id.fragment_container)!!
            val common = shadowOf(webView(pages)!!).lastLoadedUrl
            faq.window.decorView.viewRootImpl.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
            faq.window.decorView.viewRootImpl.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN))
            idle(1000)
            // The focused topic reads apart from its light focused background (it was white on white).
            val menu = faq.findViewById<ViewGroup>(R.id.recycler_view)!!
            val row = (0 until menu.childCount).map { menu.getChildAt(it) }.single { it.isFocused }
            val title = ((row as ViewGroup).getChildAt(0) as TextView).also { assertEquals("会员问题", it.text.toString()) }
            assertTrue(ColorUtils.calculateContrast(title.currentTextColor, (row.background as ColorDrawable).color) >= 4.5)
            val vip = (0 until (pages as ViewGroup).childCount).mapNotNull { webView(pages.getChildAt(it))?.takeIf { w -> w.isShown } }.single()
            assertTrue(common, common.startsWith("https://www.help-center.example/"))
            assertNotEquals(common, shadowOf(vip).lastLoadedUrl)
        }
    }
}
