/*
 * Builds a two-column grid of key/value lines about the current playback: content ids, decoder,
 * frame rates, cache levels, speed, bitrate, codec support, format, size and quality.
 * createContentView inflates the layout, sets the text size and codec flags, then fills the
 * adapter once from collectInfoItems. While the widget is showing, refreshTask collects again
 * every second through refreshInfo, which schedules its own next run. onWidgetDismiss cancels the
 * pending task. bindPlayerContainer must be called before createContentView, because both the
 * collection and the small-window check read the container.
 */
package com.galrator.tv.yst.video.unite.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget
import tv.danmaku.videoplayer.core.api.utils.CodecHelper

class PlayerInfoWidget(context: Context) : AbsFunctionWidget(context) {

    private lateinit var playerContainer: PlayerContainer
    private var adapter: PlayerInfoAdapter? = null
    private var isH265Support = false
    private var asAC3Support = false

    /**
     * Set in createContentView to the dimension converted from pixels to sp plus 0.5, so 40 px at
     * scaledDensity 2 gives 20.5. The 20F default applies only before that.
     */
    private var itemTextSize = 20F
    private var isSmallWindowMode = false

    data class InfoItem(private val key: String, private val value: String) {
        fun getKey() = key
        fun getValue() = value

        override fun toString() = "PlayerInfo(key=$key, value=$value)"
    }

    /**
     * Returns an empty list when the core has no player, so the grid empties instead of failing.
     * Otherwise each missing track-info value is printed as its fallback or as the text null.
     */
    private fun collectInfoItems(): List<InfoItem> {
        val list = mutableListOf<InfoItem>()
        val player = playerContainer.playerCoreService.player ?: return list
        val infoExtra = player.getTrackInfo()
        val playableParams = playerContainer.videoPlayDirectorService.currentPlayableParamsV2 as? TvPlayableParams

        // Live is tested before bangumi, and both before the plain-video branch. When the params
        // are absent or are not TvPlayableParams, the last else branch prints aid and cid as null.
        if (playableParams?.isLive == true || playableParams?.isProjectionLive() == true) {
            list.add(InfoItem(key = "房间号", value = "${playableParams.roomId}"))
        } else if (playableParams?.isBangumi == true || playableParams?.isProjectionBangumi == true) {
            list.add(InfoItem(key = "seasonId", value = "${playableParams.seasonId}"))
            list.add(InfoItem(key = "epId", value = "${playableParams.epId}"))
        } else {
            if (!playableParams?.simpleUrl.isNullOrEmpty()) {
                list.add(InfoItem(key = "URL", value = "${playableParams?.simpleUrl}"))
            } else {
                list.add(InfoItem(key = "aid", value = "${playableParams?.avid}"))
                list.add(InfoItem(key = "cid", value = "${playableParams?.cid}"))
            }
        }

        list.add(
            InfoItem(
                key = "VideoID",
                value = "${infoExtra?.getInt("cur_video_id", -1)}"
            )
        )

        // Decoder codes other than 1 and 2 fall to the system decoder label, and so do the -1
        // fallback and a null track info.
        val playerType = when (infoExtra?.getInt("cur_video_decoder", -1)) {
            1 -> "IJK软解"
            2 -> "IJK硬解"
            else -> "系统解码"
        }
        list.add(InfoItem(key = "播放器类型", value = playerType))
        list.add(
            InfoItem(
                key = "视频显示频率",
                value = infoExtra?.getFloat("display_frame_rate", 0f)?.toString() ?: ""
            )
        )
        list.add(
            InfoItem(
                key = "视频解码帧率",
                value = infoExtra?.getFloat("decode_frame_rate", 0f)?.toString() ?: ""
            )
        )
        list.add(
            InfoItem(
                key = "视频缓存时间",
                value = "${infoExtra?.getLong("video_cache_time", -1)} ms"
            )
        )
        list.add(
            InfoItem(
                key = "音频缓存时间",
                value = "${infoExtra?.getLong("audio_cache_time", -1)} ms"
            )
        )
        list.add(
            InfoItem(
                key = "视频缓存大小",
                value = "${infoExtra?.getLong("video_cache_size", -1)} byte"
            )
        )
        list.add(
            InfoItem(
                key = "音频缓存大小",
                value = "${infoExtra?.getLong("audio_cache_size", -1)} byte"
            )
        )
        // The ?: -1 sends a missing value into the negative case of formatSpeed, which yields an
        // empty string.
        list.add(
            InfoItem(
                key = "Tcp连接速度",
                value = "${formatSpeed(infoExtra?.getLong("tcp_speed", -1) ?: -1)}"
            )
        )
        list.add(
            InfoItem(
                key = "当前比特率",
                value = "${infoExtra?.getLong("bitrate", -1)} bit/s"
            )
        )
        list.add(
            InfoItem(
                key = "掉帧率",
                value = "${infoExtra?.getFloat("drop_frame_rate", -1F)}"
            )
        )
        // These flags are assigned in createContentView before the first collection, so every fill
        // shows the detected values.
        list.add(InfoItem(key = "是否支持H265", value = "$isH265Support"))
        list.add(InfoItem(key = "是否支持杜比音效", value = "$asAC3Support"))
        val videoPackageFormat = infoExtra?.getString("track_info_video_package_format", "none")
        val videoDecoder = infoExtra?.getString("track_info_decoder_name")
        list.add(InfoItem(key = "视频封装格式", value = "$videoPackageFormat"))
        list.add(InfoItem(key = "视频解码器", value = "$videoDecoder"))

        val videoWidth = infoExtra?.getInt("track_info_video_width", -1)
        val videoHeight = infoExtra?.getInt("track_info_video_height", -1)
        list.add(InfoItem(key = "视频尺寸", value = "$videoWidth x $videoHeight"))
        val quality = getQualityLabel(playerContainer.playerCoreService.currentQuality)
        list.add(InfoItem(key = "清晰度", value = quality))

        return list
    }

    /**
     * Halves the size in small-window mode, so 20.5 becomes 10.25.
     */
    private fun computeTextSize() = if (isSmallWindowMode) {
        itemTextSize / 2
    } else {
        itemTextSize
    }

    /**
     * Codes not listed here, such as 0, map to the unknown-quality label.
     */
    private fun getQualityLabel(quality: Int): String {
        return when (quality) {
            120 -> "4k"
            112 -> "1080P 高码率"
            80 -> "1080P"
            64 -> "720P"
            32 -> "480P"
            16 -> "360P"
            20000 -> "4K"
            10000 -> "原画"
            250 -> "超清"
            150 -> "高清"
            400 -> "蓝光"
            else -> "未知清晰度"
        }
    }

    /**
     * Integer division truncates: 2048 gives 2 KB/s and 1500000 gives 1 MB/s. Negative input gives
     * an empty string.
     */
    private fun formatSpeed(speed: Long): String {
        return when {
            speed in 0..1023 -> "$speed B/s"
            speed in 1024..1048575 -> "${speed / 1024} KB/s"
            speed in 1048576..1073741823 -> "${speed / 1048576} MB/s"
            else -> ""
        }
    }

    class PlayerInfoAdapter : RecyclerView.Adapter<PlayerInfoAdapter.PlayerVH>() {
        /**
         * Null until the first updateItems call, so getItemCount reports 0 before then.
         */
        private var items: List<InfoItem>? = null
        private var textSize = 20F

        class PlayerVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            companion object {
                fun create(parent: ViewGroup): PlayerVH {
                    return PlayerVH(
                        LayoutInflater.from(parent.context).inflate(
                            LayoutIds.player_info_item,
                            parent,
                            false
                        )
                    )
                }
            }

            /**
             * The !! throws if the item layout lacks either id.
             */
            private val keyView: TextView = itemView.findViewById(ViewIds.info_text_key)!!
            private val valueView: TextView = itemView.findViewById(ViewIds.info_text_value)!!

            fun getValueView() = valueView
            fun getKeyView() = keyView
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerVH {
            return PlayerVH.create(parent)
        }

        override fun onBindViewHolder(holder: PlayerVH, position: Int) {
            val item = items?.get(position)
            holder.getKeyView().text = item?.getKey()
            holder.getValueView().text = item?.getValue()
            // Set on every bind, so recycled holders do not keep the size from an earlier update.
            holder.getKeyView().textSize = textSize
            holder.getValueView().textSize = textSize
        }

        /**
         * Replaces the whole list and redraws every row, which the one-second refresh needs
         * because it rebuilds the list each time.
         */
        fun updateItems(datas: List<InfoItem>, textSize: Float) {
            items = datas
            this.textSize = textSize
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun createContentView(context: Context): View {
        // Inflated without a parent, so the root layout_ attributes in the XML are not applied
        // here.
        val contentView = LayoutInflater.from(mContext).inflate(LayoutIds.player_info_widget, null)
        val recyclerView = contentView.findViewById<RecyclerView>(ViewIds.info_recycler_view)
        adapter = PlayerInfoAdapter()
        recyclerView?.layoutManager = GridLayoutManager(context, 2)
        recyclerView?.adapter = adapter
        itemTextSize =
            context.resources.getDimension(DimenRes.info_text_size) / context.resources.displayMetrics.scaledDensity + 0.5f
        // Small-window mode is fixed here from the current video's extra; a missing video or an
        // extra that is not an AutoPlayCard means full size.
        val videoCard = playerContainer.videoPlayDirectorService.currentVideo?.extra as? AutoPlayCard
        isSmallWindowMode = videoCard?.isSmallWindow ?: false
        isH265Support = CodecHelper.isSupportH265(context)
        asAC3Support = CodecHelper.isSupportEac3()
        // The first fill happens here, before onWidgetShow starts the timer, so the grid already
        // has content when it first appears.
        adapter?.updateItems(collectInfoItems(), computeTextSize())
        return contentView
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig {
        val builder = FunctionWidgetConfig.Builder()
        builder.persistent(true)
        builder.launchType(16)
        return builder.build()
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        // Cancels the queued refresh; without this, one more collection would run after dismissal
        // before scheduleRefresh sees that isShowing is false.
        HandlerThreads.remove(0, refreshTask)
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        scheduleRefresh()
    }

    // Refreshes the info once per second while the widget is showing
    private fun scheduleRefresh() {
        // Removing first keeps at most one refresh pending, so repeated shows do not stack timers.
        HandlerThreads.remove(0, refreshTask)
        if (isShowing) {
            HandlerThreads.postDelayed(
                0, refreshTask,
                1000
            )
        }
    }

    /**
     * Kept in a field so that remove can match the same Runnable instance that was posted.
     */
    private val refreshTask = Runnable {
        refreshInfo(this)
    }

    companion object {
        /**
         * Each run collects, redraws and queues the next run, so the loop continues until
         * isShowing is false or the task is removed.
         */
        private fun refreshInfo(widget: PlayerInfoWidget) {
            val list = widget.collectInfoItems()
            widget.adapter?.updateItems(list, widget.computeTextSize())
            widget.scheduleRefresh()
        }
    }

    override val tag: String get() = "PlayerInfoWidget"

    override fun onRelease() {}
}
