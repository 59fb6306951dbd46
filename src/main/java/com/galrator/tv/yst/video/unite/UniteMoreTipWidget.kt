/*
 * Shows an image hint whose show length and image URL come from the noviceGuidanceControl
 * preferences, falling back to 5000 ms and a built-in URL. While it is shown, the moreTip flag on
 * the current TvPlayableParams is true, and dismiss clears it. bindPlayerContainer must run before
 * show or dismiss, because both read the lateinit container through playableParams.
 */
package com.galrator.tv.yst.video.unite

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.bilibili.base.BiliContext
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.lib.image.loadUrlWithPicSize
import com.bilibili.lib.image2.view.BiliImageView
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class UniteMoreTipWidget(context: Context) : AbsFunctionWidget(context) {

    /**
     * Preferences are read when the widget is constructed, so a changed duration applies only to
     * instances created afterwards.
     */
    private val prefs = SharedPreferencesHelper(BiliContext.application(), "noviceGuidanceControl")
    private val durationMs = prefs.optInteger("KEY_MORE_TIP_WIDGET_DURATION", 5000)
    /**
     * Persistent config with priority 3; for example, a stored duration of 8000 gives a show
     * length of 8000L ms.
     */
    private val defaultConfig = FunctionWidgetConfig.Builder()
        .persistent(true) // 表示播放器隐藏时，该控件仍处于显示状态
        .launchType(2)
        .setPriority(3)
        .setShowTimeLength(durationMs.toLong())
        .setChronosLevel(2)
        .build()
    private lateinit var rootView: View
    private lateinit var playerContainer: PlayerContainer
    private var imageView: BiliImageView? = null

    override val tag: String get() = "PlayerUniteMoreTipWidget"

    override fun onRelease() {
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun createContentView(context: Context): View {
        rootView = LayoutInflater.from(context).inflate(LayoutIds.player_unite_key_tip_more_new_layout, null)
        imageView = rootView.findViewById(ViewIds.tip_image)
        // The URL is read again on each view creation and uses the default when the key is
        // missing.
        val url = prefs.optString("KEY_MORE_TIP_WIDGET_URL", "https://cdn.example/tips/more_tip.png")
        imageView?.loadUrlWithPicSize(url)
        return rootView
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig = defaultConfig

    override fun onWidgetShow() {
        super.onWidgetShow()
        // Paired with the reset in onWidgetDismiss, so moreTip reflects whether this hint is
        // visible.
        playableParams?.extraInfoParam?.displayModel?.moreTip = true
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        playableParams?.extraInfoParam?.displayModel?.moreTip = false
    }

    /**
     * It is null when there is no director service or the current params are not TvPlayableParams,
     * and then the flag writes are skipped.
     */
    private val playableParams: TvPlayableParams?
        get() {
            val playableParams =
                playerContainer.videoPlayDirectorService?.currentPlayableParamsV2
            return playableParams as? TvPlayableParams
        }
}
