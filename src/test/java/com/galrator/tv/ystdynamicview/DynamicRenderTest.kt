package com.galrator.tv.ystdynamicview

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.bilibili.app.comm.dynamicview.ClickEvent
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.DynamicContextCreator
import com.bilibili.app.comm.dynamicview.DynamicModel
import com.bilibili.app.comm.dynamicview.DynamicViewEventProcessor
import com.bilibili.app.comm.dynamicview.ExposureEvent
import com.bilibili.app.comm.dynamicview.sapling.SapNode
import com.bilibili.app.comm.dynamicview.sapling.SapRect
import com.bilibili.app.comm.dynamicview.template.DynamicTemplate
import com.bilibili.app.comm.dynamicview.widget.NodeContainerLayout
import com.bilibili.base.BiliContext
import com.bilibili.lib.image2.view.BiliImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.galrator.tv.yst.widget.TvRecyclerView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DynamicRenderTest {

    private fun node(tag: String, id: String, styles: Map<String, String>, props: Map<String, Any>, events: Map<String, Any> = emptyMap()) =
        SapNode(id).apply {
            this.tag = tag
            nodeId = id
            frame = SapRect(0f, 0f, 100f, 60f)
            this.styles = HashMap(styles)
            this.props = HashMap(props)
            this.events = HashMap(events)
        }

    /** A laid-out card (a frame holding a horizontal list of two images and a title) renders through the app's renders; a click reaches the card's processor. */
    @Test
    fun laidOutCardRendersIntoViews() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        BiliContext.attachApplication(activity.application)
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(activity)
        init()
        val template = DynamicTemplate("{}", activity.cacheDir.path, "two_picture_card", null, true, "1", null)
        val model = DynamicModel(template, JsonObject(), "m1")
        val context = DynamicContextCreator.create(activity, activity.lifecycle, model, JsonObject(), true)
        val clicks = ArrayList<ClickEvent>()
        context.addViewEventProcessor(object : DynamicViewEventProcessor {
            override fun onClick(dynamicContext: DynamicContext, clickEvent: ClickEvent) { clicks += clickEvent }
            override fun onExpose(dynamicContext: DynamicContext, exposureEvent: ExposureEvent) {}
        })
        val cards = (1..2).map {
            node("image", "img$it", mapOf("background-color" to "#ff0000"), mapOf("cellId" to "cover", "tag" to "card$it"), mapOf("click" to "yst://video/$it"))
        }
        val list = node("tvlist", "list", mapOf("scrollDirection" to "horizontal"), emptyMap()).apply {
            frame = SapRect(0f, 0f, 300f, 60f)
            children.addAll(cards)
        }
        val title = node("text", "title", mapOf("color" to "#ffffff"), mapOf("content" to "Hot now"))
        model.rootNode = node("view", "root", emptyMap(), emptyMap()).apply { children.addAll(listOf(list, title)) }

        val card = context.createView()
        activity.setContentView(card)
        shadowOf(Looper.getMainLooper()).idle()

        val frame = (card.getChildAt(0) as NodeContainerLayout).getChildAt(0) as ViewGroup
        val recycler = (frame.getChildAt(0) as NodeContainerLayout).getChildAt(0) as TvRecyclerView
        assertEquals(2, recycler.childCount)
        assertEquals("Hot now", ((frame.getChildAt(1) as NodeContainerLayout).getChildAt(0) as TextView).text.toString())
        val cell = recycler.getChildAt(1) as NodeContainerLayout
        val image = cell.getChildAt(0) as BiliImageView
        assertEquals(0xffff0000.toInt(), (image.background as GradientDrawable).color!!.defaultColor)
        val px = activity.resources.getDimension(R.dimen.tinyDynamicScale)
        assertEquals(Math.round(100 * px), cell.layoutParams.width)
        cell.performClick()
        assertEquals("card2", clicks.single().clickTag)
        assertEquals("yst://video/2", clicks.single().uri.toString())
    }

    /** A shown node reports once while it stays in sight, and again after it left the window (the app turns repeat reports on). */
    @Test
    fun shownNodeReportsOncePerAppearance() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        BiliContext.attachApplication(activity.application)
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(activity)
        init()
        val template = DynamicTemplate("{}", activity.cacheDir.path, "rank_card", null, true, "1", null)
        val model = DynamicModel(template, JsonObject(), "m2")
        val context = DynamicContextCreator.create(activity, activity.lifecycle, model, JsonObject(), true)
        val shows = ArrayList<ExposureEvent>()
        context.addViewEventProcessor(object : DynamicViewEventProcessor {
            override fun onClick(dynamicContext: DynamicContext, clickEvent: ClickEvent) {}
            override fun onExpose(dynamicContext: DynamicContext, exposureEvent: ExposureEvent) { shows += exposureEvent }
        })
        val cover = node("image", "cover", emptyMap(), mapOf("report_show_name" to "rank_show", "report_show_data" to mapOf("rank" to "1")))
        model.rootNode = node("view", "root", emptyMap(), emptyMap()).apply { children.add(cover) }
        val card = context.createView()
        activity.setContentView(card)
        shadowOf(Looper.getMainLooper()).idle()

        context.onVisibleAreaChanged()
        context.onVisibleAreaChanged()
        assertEquals(listOf("rank_show"), shows.map { it.exposureReportId })
        assertEquals(mapOf("rank" to "1"), shows[0].exposureReportData)
        (card.parent as ViewGroup).removeView(card)
        context.onVisibleAreaChanged()
        activity.setContentView(card)
        shadowOf(Looper.getMainLooper()).idle()
        context.onVisibleAreaChanged()
        assertEquals(2, shows.size)
    }
}
