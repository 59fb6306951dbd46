package com.galrator.tv.yst.video.service

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bilibili.lib.account.BiliAccount
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.play.FeedBackRes
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.databinding.PlayerNegativeFeedbackBinding
import com.galrator.tv.yst.video.service.negativefeedback.OptionData
import com.galrator.tv.yst.video.service.negativefeedback.OptionItemBinder
import com.galrator.tv.yst.video.service.negativefeedback.TitleData
import com.galrator.tv.yst.video.service.negativefeedback.TitleItemBinder
import com.galrator.tv.yst.video.unite.PlayerUniteControlWidget
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.alibaba.fastjson.JSONObject
import java.lang.ref.WeakReference
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IPlayerService

/**
 * 播放器“不感兴趣”反馈：在控制层上展开反馈面板，列出服务端给的反馈分组和选项，选中一项即提交并关闭面板。
 */
class NegativeFeedbackService : IPlayerService, AdapterListener {
    private lateinit var playerContainer: PlayerContainer
    private var binding: PlayerNegativeFeedbackBinding? = null
    private val adapter = MultiTypeAdapter().apply {
        register(TitleData::class.java, TitleItemBinder())
        register(OptionData::class.java, OptionItemBinder(WeakReference(this@NegativeFeedbackService)))
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
    }

    override fun onStop() {
        hideMenu()
    }

    fun isShowing(): Boolean = binding != null

    /**
     * Opens the panel over the given control widget and loads the options into it.
     */
    fun showMenu(widgetRef: WeakReference<PlayerUniteControlWidget>) {
        val widget = widgetRef.get() ?: return
        if (binding != null) return
        val panel = PlayerNegativeFeedbackBinding.inflate(LayoutInflater.from(widget.context), widget, true)
        binding = panel
        panel.recyclerView.layoutManager = LinearLayoutManager(widget.context)
        panel.recyclerView.adapter = adapter
        panel.recyclerView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                hideMenu()
                true
            } else {
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
        panel.flLoading.visibility = View.VISIBLE
        ServiceGenerator.createService(BiliApiApiService::class.java).feedbackList()
            .enqueue(object : BiliApiDataCallback<FeedBackRes>() {
                override fun onDataSuccess(data: FeedBackRes?) {
                    val shown = binding ?: return
                    val items = ArrayList<Any>()
                    data?.list?.forEach { group ->
                        items.add(TitleData(group.title ?: "", group.subTitle ?: ""))
                        group.contents?.forEach { items.add(OptionData(group.typeId, group.type ?: "", it)) }
                    }
                    adapter.items = items
                    adapter.notifyDataSetChanged()
                    shown.flLoading.visibility = View.GONE
                    shown.recyclerView.post {
                        val first = items.indexOfFirst { it is OptionData }
                        shown.recyclerView.findViewHolderForAdapterPosition(first)?.itemView?.requestFocus()
                    }
                }

                override fun onError(t: Throwable?) {
                    hideMenu()
                }
            })
    }

    fun hideMenu() {
        val shown = binding ?: return
        binding = null
        (shown.root.parent as? ViewGroup)?.removeView(shown.root)
    }

    /** A chosen option is sent for the playing item, then the panel closes. */
    override fun onItemClick(position: Int, v: View?) {
        val option = v?.getTag(ViewIds.option_data) as? OptionData ?: return
        val params = playerContainer.videoPlayDirectorService.currentPlayableParamsV2 as? TvPlayableParams
        val context = playerContainer.context
        ServiceGenerator.createService(BiliApiApiService::class.java).feedback(
            params?.avid ?: 0L, params?.cid ?: 0L, params?.seasonId?.toLongOrNull() ?: 0L, params?.epId ?: 0L,
            if (params?.isBangumi == true) 2 else 1, params?.mid ?: 0L,
            BiliAccount.get(context).accessKey, option.typeId, option.content.content ?: "", 1,
            params?.fromSpmid, params?.spmid,
        ).enqueue(object : BiliApiDataCallback<JSONObject>() {
            override fun onDataSuccess(data: JSONObject?) {
                TvToastHelper.showToastShort(context, "感谢反馈，将为你减少此类推荐")
            }

            override fun onError(t: Throwable?) {
            }
        })
        hideMenu()
    }
}
