package app.core

import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.bilibili.app.comm.dynamicview.DynamicContextCreator
import com.bilibili.app.comm.dynamicview.DynamicModel
import com.bilibili.app.comm.dynamicview.sapling.SapNode
import com.bilibili.app.comm.dynamicview.sapling.SapRect
import com.bilibili.app.comm.dynamicview.template.DynamicTemplate
import com.bilibili.app.comm.dynamicview.widget.NodeContainerLayout
import com.bilibili.base.BiliContext
import com.facebook.drawee.backends.pipeline.Fresco
import com.galrator.tv.ystdynamicview.init
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DynamicTextEllipsizeTest {

    private fun node(tag: String, id: String, styles: Map<String, String>, props: Map<String, Any>) = SapNode(id).apply {
        this.tag = tag
        nodeId = id
        frame = SapRect(0f, 0f, 100f, 20f)
        this.styles = HashMap(styles)
        this.props = HashMap(props)
        events = HashMap()
    }

    private fun text(id: String, mode: String) = node("text", id, mapOf("ellipsize-mode" to mode), mapOf("content" to "a long card title"))

    /** A card's text takes its template's ellipsize mode (case and spaces ignored); an unknown mode keeps the tail. */
    @Test
    fun cardTextTakesItsEllipsizeMode() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        BiliContext.attachApplication(activity.application)
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(activity)
        init()
        val template = DynamicTemplate("{}", activity.cacheDir.path, "title_card", null, true, "1", null)
        val model = DynamicModel(template, JsonObject(), "m1")
        val context = DynamicContextCreator.create(activity, activity.lifecycle, model, JsonObject(), true)
        model.rootNode = node("view", "root", emptyMap(), emptyMap()).apply {
            children.addAll(listOf(text("a", "head"), text("b", " Middle "), text("c", "clip")))
        }

        val card = context.createView()
        activity.setContentView(card)
        shadowOf(Looper.getMainLooper()).idle()

        val root = (card.getChildAt(0) as NodeContainerLayout).getChildAt(0) as ViewGroup
        val modes = (0 until root.childCount).map { ((root.getChildAt(it) as NodeContainerLayout).getChildAt(0) as TextView).ellipsize }
        assertEquals(listOf(TextUtils.TruncateAt.START, TextUtils.TruncateAt.MIDDLE, TextUtils.TruncateAt.END), modes)
    }
}
