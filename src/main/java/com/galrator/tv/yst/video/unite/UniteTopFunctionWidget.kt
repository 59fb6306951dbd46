/*
 * Shows an image key hint with a preference-driven show length (default 5000 ms) and a keyTip flag
 * on the current TvPlayableParams that holds while it is visible. Each show binds
 * PlayerControlServiceDispatcher and each dismiss unbinds it, so the service client is live only
 * between the two. When the current video's extra is an AutoPlayCard, show may replace the image
 * set in createContentView with one of two preference URLs, depending on whether a next video
 * exists. bindPlayerContainer must come first, because show and dismiss use the lateinit
 * container.
 */
package com.galrator.tv.yst.video.unite

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.bilibili.base.BiliContext
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.lib.image.loadUrlWithPicSize
import com.bilibili.lib.image2.view.BiliImageView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.StringRes
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlServiceDispatcher
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class UniteTopFunctionWidget(context: Context) : AbsFunctionWidget(context) {

    private val prefs = SharedPreferencesHelper(BiliContext.application(), "noviceGuidanceControl")
    /**
     * Read once at construction, so later preference changes reach only new instances.
     */
    private val durationMs = prefs.optInteger("KEY_KEY_TIP_WIDGET_DURATION", 5000)
    private val defaultConfig = FunctionWidgetConfig.Builder()
        .persistent(true) // 表示播放器隐藏时，该控件仍处于显示状态
        .launchType(2)
        .setPriority(6)
        .setShowTimeLength(durationMs.toLong())
        .setChronosLevel(2)
        .build()
    private lateinit var rootView: View
    private lateinit var playerContainer: PlayerContainer
    private var imageView: BiliImageView? = null

    /**
     * Bound on every show and unbound on every dismiss, so it holds a service only while the hint
     * is displayed.
     */
    private val serviceClient = PlayerServiceManager.Client<PlayerControlServiceDispatcher>()

    override val tag: String get() = "PlayerUniteTopFunctionWidget"

    override fun onRelease() {
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun createContentView(context: Context): View {
        rootView = LayoutInflater.from(context).inflate(LayoutIds.player_unite_key_tip_new_layout, null)
        imageView = rootView.findViewById(ViewIds.tip_image)
        // Initial image, with a built-in default; show may replace it for auto-play cards.
        val url = prefs.optString("KEY_KEY_TIP_WIDGET_URL", "https://cdn.example/tips/key_tip.png")
        imageView?.loadUrlWithPicSize(url)
        return rootView
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig = defaultConfig

    override fun onWidgetShow() {
        super.onWidgetShow()
        playableParams?.extraInfoParam?.displayModel?.keyTip = true
        // Paired with unbindService in onWidgetDismiss, so repeated show and dismiss cycles keep
        // one binding at a time.
        playerContainer.playerServiceManager?.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerControlServiceDispatcher::class.java),
            serviceClient
        )
        val video = playerContainer.videoPlayDirectorService?.currentVideo
        val extra = video?.extra
        // Any other extra, or no current video, keeps the image loaded in createContentView.
        if (extra is AutoPlayCard) {
            // Comparing with true treats a missing director service the same as having no next
            // item.
            if(playerContainer.videoPlayDirectorService?.hasNextVideoItem() != true){
                // With an empty default, a missing key leaves the image already shown instead of
                // loading an empty URL.
                val url = prefs.optString("KEY_KEY_TIP_WIDGET_URL", "")
                if (!TextUtils.isEmpty(url)) {
                    imageView?.loadUrlWithPicSize(url)
                }
                mContext.getString(StringRes.no_next_video_tip)
            }else{
                // A second preference key selects the image used when another item follows; if it
                // is absent, the current image stays.
                val url = prefs.optString("KEY_KEY_TIP_WIDGET_URL_2", "")
                if (!TextUtils.isEmpty(url)) {
                    imageView?.loadUrlWithPicSize(url)
                }
            }
        }
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        playableParams?.extraInfoParam?.displayModel?.keyTip = false
        // Unbinding on each dismiss keeps the binding count matched with the bind in onWidgetShow.
        playerContainer.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerControlServiceDispatcher::class.java),
            serviceClient
        )
    }

    /**
     * Recomputed on each access from the director's current params and null unless they are
     * TvPlayableParams.
     */
    private val playableParams: TvPlayableParams?
        get() {
            val playableParams =
                playerContainer.videoPlayDirectorService?.currentPlayableParamsV2
            return playableParams as? TvPlayableParams
        }
}
