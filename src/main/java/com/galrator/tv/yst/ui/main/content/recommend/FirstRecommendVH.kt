/*
 * A RecyclerView view holder for a home-screen recommendation row with five content tiles and a
 * watch-history tile, for remote-control navigation. At construction it tags each tile with a
 * fixed report position (1 to 5, history 6) and registers itself as the click, key and focus
 * listener. Clicks and exposure reports read the item stored in each tile's plain view tag, so the
 * adapter must put a MainRecommendV3.Data there before these run. Focus scales and highlights a
 * tile and starts a delayed title marquee. Key events move focus through a fixed D-pad grid, and
 * Enter on the history tile opens the history page.
 */
package com.galrator.tv.yst.ui.main.content.recommend

import android.app.Activity
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.player.utils.ViewUtils
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ScaleUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.galrator.tv.yst.ui.main.content.MainRecommendFragment
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.ui.main.content.getArgs3
import com.galrator.tv.yst.ui.main.content.jump
import com.galrator.tv.yst.widget.BadgeView
import com.vallevan.lib.IMain
import com.vallevan.lib.route.schemeUri
import com.vallevan.tab.R
import java.lang.ref.WeakReference

/**
 * One instance serves one row, and it is its own listener for every tile, so each callback first
 * works out which tile fired by comparing the view with the layout fields.
 */
class FirstRecommendVH(itemView: View, showHighlight: Boolean) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener,
    View.OnKeyListener, View.OnFocusChangeListener {

    /**
     * The fragment is held weakly, so this holder does not keep it alive; every use goes through
     * get() and skips the fragment work once it has been collected.
     */
    fun setFragmentRef(fragmentRef: WeakReference<MainRecommendFragment>?) {
        this.fragmentRef = fragmentRef
    }

    fun getFragmentRef(): WeakReference<MainRecommendFragment>? = fragmentRef

    private var fragmentRef: WeakReference<MainRecommendFragment>? = null

    /**
     * When false, focus changes still scale and select tiles but never show or hide the highlight.
     */
    private val showHighlight: Boolean = showHighlight

    /**
     * Each lookup is forced with !!, so a layout missing any of these ids fails when the holder is
     * constructed rather than later at bind time.
     */
    val image1: ImageView = itemView.findViewById(R.id.img1)!!
    val image2: ImageView = itemView.findViewById(R.id.img2)!!
    val image3: ImageView = itemView.findViewById(R.id.img3)!!
    val image4: ImageView = itemView.findViewById(R.id.img4)!!
    val image5: ImageView = itemView.findViewById(R.id.img5)!!
    val titleLayout1: View = itemView.findViewById(R.id.layout_title_1)!!
    val titleLayout2: View = itemView.findViewById(R.id.layout_title_2)!!
    val titleLayout3: View = itemView.findViewById(R.id.layout_title_3)!!
    val titleLayout4: View = itemView.findViewById(R.id.layout_title_4)!!
    val titleLayout5: View = itemView.findViewById(R.id.layout_title_5)!!
    val title1: TextView = itemView.findViewById(R.id.title1)!!
    val title2: TextView = itemView.findViewById(R.id.title2)!!
    val title3: TextView = itemView.findViewById(R.id.title3)!!
    val title4: TextView = itemView.findViewById(R.id.title4)!!
    val title5: TextView = itemView.findViewById(R.id.title5)!!
    val badge1: BadgeView = itemView.findViewById(R.id.tv_badge_1)!!
    val badge2: BadgeView = itemView.findViewById(R.id.tv_badge_2)!!
    val badge3: BadgeView = itemView.findViewById(R.id.tv_badge_3)!!
    val badge4: BadgeView = itemView.findViewById(R.id.tv_badge_4)!!
    val badge5: BadgeView = itemView.findViewById(R.id.tv_badge_5)!!
    val marker1: SimpleDraweeView = itemView.findViewById(R.id.iv_marker1)!!
    val marker2: SimpleDraweeView = itemView.findViewById(R.id.iv_marker2)!!
    val marker3: SimpleDraweeView = itemView.findViewById(R.id.iv_marker3)!!
    val marker4: SimpleDraweeView = itemView.findViewById(R.id.iv_marker4)!!
    val marker5: SimpleDraweeView = itemView.findViewById(R.id.iv_marker5)!!
    val imageLayout1: View = itemView.findViewById(R.id.image_layout1)!!
    val imageLayout2: View = itemView.findViewById(R.id.image_layout2)!!
    val imageLayout3: View = itemView.findViewById(R.id.image_layout3)!!
    val imageLayout4: View = itemView.findViewById(R.id.image_layout4)!!
    val imageLayout5: View = itemView.findViewById(R.id.image_layout5)!!
    private val historyLayout: ViewGroup = itemView.findViewById(R.id.history_layout)!!
    private val historySubtitle: TextView = itemView.findViewById(R.id.history_subtitle)!!
    private val historyTvTitle: TextView = itemView.findViewById(R.id.history_tv_title)!!

    /**
     * Each marquee task is kept as a field so the exact same Runnable can be removed on focus
     * loss; a fresh lambda would not match the pending post and would not be cancelled.
     */
    private val titleMarqueeTask1 = Runnable { title1.ellipsize = TextUtils.TruncateAt.MARQUEE }
    private val titleMarqueeTask2 = Runnable { title2.ellipsize = TextUtils.TruncateAt.MARQUEE }
    private val titleMarqueeTask3 = Runnable { title3.ellipsize = TextUtils.TruncateAt.MARQUEE }
    private val titleMarqueeTask4 = Runnable { title4.ellipsize = TextUtils.TruncateAt.MARQUEE }
    private val titleMarqueeTask5 = Runnable { title5.ellipsize = TextUtils.TruncateAt.MARQUEE }

    init {
        imageLayout1.setOnClickListener(this)
        imageLayout2.setOnClickListener(this)
        imageLayout3.setOnClickListener(this)
        imageLayout4.setOnClickListener(this)
        imageLayout5.setOnClickListener(this)
        // These fixed positions become the "position" value in click and exposure reports, and
        // onClick casts the tag straight to Int.
        imageLayout1.setTag(R.id.position, 1)
        imageLayout2.setTag(R.id.position, 2)
        imageLayout3.setTag(R.id.position, 3)
        imageLayout4.setTag(R.id.position, 4)
        imageLayout5.setTag(R.id.position, 5)
        historyLayout.setTag(R.id.position, 6)

        // 给历史添加key事件
        historyLayout.setOnKeyListener(this)
        imageLayout1.setOnKeyListener(this)
        imageLayout2.setOnKeyListener(this)
        imageLayout3.setOnKeyListener(this)
        imageLayout4.setOnKeyListener(this)
        imageLayout5.setOnKeyListener(this)

        // 设置焦点变化监听
        imageLayout1.onFocusChangeListener = this
        imageLayout2.onFocusChangeListener = this
        imageLayout3.onFocusChangeListener = this
        imageLayout4.onFocusChangeListener = this
        imageLayout5.onFocusChangeListener = this
    }

    /**
     * The extra records the history page's origin as the home screen, built by generateFrom with
     * the flag false and no further details.
     */
    private fun routeToHistory(activity: Activity) {
        val request = RouteRequest.Builder(schemeUri("/video/history"))
            .extras {
                put(
                    "key_history_from",
                    InfoEyesReportHelper.generateFrom("home", false, null, null)
                )
            }
            .build()
        BLRouter.routeTo(request, activity)
    }

    companion object {
        /**
         * The view is inflated with attachToRoot false because the RecyclerView attaches holder
         * views itself.
         */
        fun create(parent: ViewGroup, showHighlight: Boolean): FirstRecommendVH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_first_recommend, parent, false)

            ViewDebugHelper.debugVH(view, "FirstRecommendVH")

            return FirstRecommendVH(view, showHighlight)
        }
    }

    /**
     * 更新历史的文字
     */
    fun updateHistorySubtitle() {
        // The text is chosen only when this is called; nothing here watches the login state, so
        // callers must call it again after login or logout.
        historySubtitle.text = if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
            itemView.resources.getString(R.string.history_subtitle_login)
        } else {
            itemView.resources.getString(R.string.history_subtitle_logout)
        }
    }

    /**
     * Opens the clicked tile's content, then sends three reports: a general click event, a
     * per-content click event with type, id and position, and a section click event built from
     * fragment data.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        val activity = TvUtils.getWrapperActivity(v.context) ?: return
        val item = v.tag
        val position = v.getTag(R.id.position) as Int
        // Views whose tag is not a recommendation item stop here, after the activity lookup.
        if (item !is MainRecommendV3.Data) return
        item.jump(activity, 0, false, "ott-platform.ott-home.recommend.all")
        InfoEyesReportHelper.reportGeneral(
            "tv_home_click",
            "3",
            item.getArgs3(),
            position.toString()
        )

        // 运营位点位上报
        val data = HashMap<String, String>()
        val contentType = item.dataType
        // The id depends on the content type, e.g. dataType 11 with a live id of 42 reports
        // contentId "42", and any type other than 3 or 11 reports the season id.
        val contentId = when (contentType) {
            3 -> item.topic.id.toString() // 参与话题，使用话题ID
            11 -> item.live.id.toString() // 直播，使用直播ID
            else -> item.seasonId.toString() // 其他
        }
        data["contentType"] = contentType.toString()
        data["contentId"] = contentId
        data["position"] = position.toString()
        NeuronReportHelper.reportClick("ott-platform.new-ott-hot.new-shouye-banner.all.click", data)

        // 点击上报
        val regionScenePage = fragmentRef?.get()?.modPageResponse?.regionScenePage
        val regionSceneModule = item.regionSceneModule
        val regionSceneCard = item.regionSceneCard ?: ""
        val sessionId = fragmentRef?.get()?.refreshId ?: ""
        NewSection.reportClick(regionScenePage, regionSceneModule, regionSceneCard, sessionId)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Only ViewGroups are scaled, selected and highlighted; the marquee handling below runs
        // for any view.
        if (v is ViewGroup) {
            ScaleUtils.onScaleViewWithFocus(v, 1.0f, hasFocus)
            v.isSelected = hasFocus
            if (hasFocus) {
                (v.parent as ViewGroup).invalidate()
                // Focus on a top-row tile (1 or 2) scrolls the list back to its first position,
                // but only when the tile's grandparent is the RecyclerView itself.
                if (v != imageLayout3 && v != imageLayout4 && v != imageLayout5 && v != historyLayout) {
                    if (v.parent.parent is RecyclerView) {
                        ViewUtils.smothScrollToPosition(v.parent.parent as RecyclerView, 0)
                    }
                }

                if(showHighlight) {
                    HighlightUtils.showHighlight(v)
                }
            } else {
                if(showHighlight) {
                    HighlightUtils.hideHighlight(v)
                }
            }
        }

        if (v == imageLayout1) {
            focusToTitleMarqueen(title1, titleMarqueeTask1, hasFocus)
        } else if (v == imageLayout2) {
            focusToTitleMarqueen(title2, titleMarqueeTask2, hasFocus)
        } else if (v == imageLayout3) {
            focusToTitleMarqueen(title3, titleMarqueeTask3, hasFocus)
        } else if (v == imageLayout4) {
            focusToTitleMarqueen(title4, titleMarqueeTask4, hasFocus)
        } else if (v == imageLayout5) {
            focusToTitleMarqueen(title5, titleMarqueeTask5, hasFocus)
        }
    }

    /**
     * On focus, the marquee is switched on one second later on the handler for thread 0. On focus
     * loss, any pending switch is removed and the title goes back to end ellipsis. Both paths set
     * the title's selected state, which a TextView marquee needs to scroll.
     */
    fun focusToTitleMarqueen(tv: TextView, runnable: Runnable, hasFocus: Boolean) {
        if (hasFocus) {
            val delayTime: Long = 1 * 1000
            // 下次动画开始于1秒后
            HandlerThreads.postDelayed(0, runnable, delayTime)
        } else {
            HandlerThreads.remove(0, runnable)
            tv.ellipsize = TextUtils.TruncateAt.END
        }

        tv.isSelected = hasFocus
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Key-down and repeat events are handled here, and every ACTION_UP is passed on; a null
        // event also counts as not-up.
        if (event?.action == KeyEvent.ACTION_UP) {
            // ACTION_UP不处理
            return false
        }

        // The key is consumed even when the context is not IMain, in which case nothing is
        // reported or opened.
        if (v?.id == R.id.history_layout && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            val context = itemView.context
            if (context != null && context is IMain) {
                val position = historyLayout.getTag(R.id.position) as Int
                NeuronReportHelper.reportClick(
                    "ott-platform.new-ott-hot.new-shouye-banner.all.click", mapOf(
                        "position" to position.toString(),
                    )
                )

                // The cast to Activity relies on the context that passed the IMain check also
                // being an Activity.
                routeToHistory(itemView.context as Activity)
            }
            return true
        }

        // The moves follow a grid: tiles 1 and 2 on top, tiles 3, 4, 5 and then history across the
        // bottom. Left from tiles 1 and 3 and right from tile 2 and history are consumed so focus
        // cannot leave the row sideways.
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (v == imageLayout1) {
                    imageLayout3.requestFocus()
                    return true
                } else if (v == imageLayout2) {
                    imageLayout5.requestFocus()
                    return true
                } else if (v == imageLayout3 || v == imageLayout4 || v == imageLayout5 || v == historyLayout) {
                    // Down from the bottom row is not consumed, so focus can move on to the next
                    // row.
                    return false
                }
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                if (v == imageLayout1 || v == imageLayout2) {
                    // Up from the top row asks the fragment to go to the top; the key is consumed
                    // even if the fragment is gone.
                    fragmentRef?.get()?.go2Top()
                    return true
                } else if (v == imageLayout3 || v == imageLayout4) {
                    imageLayout1.requestFocus()
                    return true
                } else if (v == imageLayout5 || v == historyLayout) {
                    imageLayout2.requestFocus()
                    return true
                }
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (v == imageLayout1) {
                    return true
                } else if (v == imageLayout2) {
                    imageLayout1.requestFocus()
                    return true
                } else if (v == imageLayout3) {
                    return true
                } else if (v == imageLayout4) {
                    imageLayout3.requestFocus()
                    return true
                } else if (v == imageLayout5) {
                    imageLayout4.requestFocus()
                    return true
                } else if (v == historyLayout) {
                    imageLayout5.requestFocus()
                    return true
                }
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (v == imageLayout1) {
                    imageLayout2.requestFocus()
                    return true
                } else if (v == imageLayout2) {
                    return true
                } else if (v == imageLayout3) {
                    imageLayout4.requestFocus()
                    return true
                } else if (v == imageLayout4) {
                    imageLayout5.requestFocus()
                    return true
                } else if (v == imageLayout5) {
                    historyLayout.requestFocus()
                    return true
                } else if (v == historyLayout) {
                    return true
                }
            }
        }

        // Any other key, or a D-pad key from a view not listed above, is left unhandled.
        return false
    }

    /**
     * Sends one exposure per tile whose tag holds a recommendation item, using the same content-id
     * rule as onClick, then one for the history tile.
     */
    fun reportTitleExposure() {
        listOf(imageLayout1, imageLayout2, imageLayout3, imageLayout4, imageLayout5).forEach { view ->
            val item = view.tag
            val position = view.getTag(R.id.position) as Int
            if (item is MainRecommendV3.Data) {
                val data = HashMap<String, String>()
                val contentType = item.dataType
                val contentId = when (contentType) {
                    3 -> item.topic.id.toString() // 参与话题，使用话题ID
                    11 -> item.live.id.toString() // 直播，使用直播ID
                    else -> item.seasonId.toString() // 其他
                }
                data["contentType"] = contentType.toString()
                data["contentId"] = contentId
                data["position"] = position.toString()
                NeuronReportHelper.reportExposure("ott-platform.new-ott-hot.new-shouye-banner.all.show", data)
            }
        }

        // The history exposure carries only position 6 and is sent on every call, whatever the
        // tiles hold.
        NeuronReportHelper.reportExposure(
            "ott-platform.new-ott-hot.new-shouye-banner.all.show", mapOf(
                "position" to "6",
            )
        )
    }
}
