/*
 * Shows a guide tip overlay at most once per calendar day and hides it after five seconds or at
 * the first key event. showIfNeeded compares today's formatted date with the one saved under key
 * in shared preferences. On a new day it shows the tip, posts hideRunnable with delayMs and saves
 * today's date. hideTip removes that pending post, so a later timeout cannot act after a manual
 * hide.
 */
package com.galrator.tv.yst.ui.main.topBar

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blkv.SharedPrefX
import com.galrator.tv.yst.R
import java.text.SimpleDateFormat

class GuideTipLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private lateinit var topTip: ViewGroup

    private lateinit var tipText: TextView

    private lateinit var icon: ImageView

    private val spLazy = lazy { SharedPrefX.getDefaultSharedPref() }

    private val sp: SharedPrefX
        get(){
            return spLazy.value
        }

    /**
     * 记录上次显示日期的缓存 key，每天最多显示一次
     */
    val key = "bl_view_history_switch"

    private val hideRunnable = Runnable {
        visibility = GONE
    }

    private val delayMs = 5_000L

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_guide_tip, this)

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The !! calls throw if the inflated layout lacks any of these ids.
        tipText = findViewById(R.id.top_text_guide)!!
        topTip = findViewById(R.id.top_tip)!!
        icon = findViewById(R.id.img_guide)!!
    }

    /**
     * 隐藏提示
     */
    fun hideTip() {
        HandlerThreads.getHandler(0).removeCallbacks(hideRunnable)
        visibility = GONE
    }

    fun setTipText(tipString: String, index: Int) {

        tipText.text = tipString
    }
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Any key pressed while the tip is visible hides it, and the event is still passed on to
        // the children.
        if (visibility == VISIBLE) {
            hideTip()
        }

        return super.dispatchKeyEvent(event)
    }
    /**
     * 根据本地缓存判断是否显示
     */
    fun showIfNeeded() {
        val spDate = sp.get(key, "")
        // 判断下时间
        val date = SimpleDateFormat.getDateInstance().format(System.currentTimeMillis())
        if (date == spDate) {
            return
        }
        visibility = View.VISIBLE
        icon.setImageResource(R.drawable.unite_guide)
        topTip.visibility = View.VISIBLE
        HandlerThreads.getHandler(0).postDelayed(hideRunnable, delayMs)
        sp.edit().putString(key, date).apply()
    }
}
