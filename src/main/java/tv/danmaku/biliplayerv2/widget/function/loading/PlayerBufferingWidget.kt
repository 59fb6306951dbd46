/*
 * Shows or hides a buffering tip on the player, depending on whether the current playable params
 * ask for buffering to be shown. bindPlayerContainer must run before onWidgetShow, because the
 * show decision reads the bound container. onWidgetShow also looks up the tip text view, so hide,
 * setScale and setText rely on at least one show having happened. Showing sets the default
 * buffering text, and hiding collapses the whole root view.
 */
package tv.danmaku.biliplayerv2.widget.function.loading

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.R
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

/**
 * 显示正在加载的功能Widget
 */
class PlayerBufferingWidget(context: Context) : AbsFunctionWidget(context) {

    private lateinit var mBufferingTv: TextView
    private lateinit var mPlayerContainer: PlayerContainer

    override fun createContentView(context: Context): View =
            LayoutInflater.from(context).inflate(R.layout.tv_layout_buffering, null)

    override val tag: String get() = "PlayerBufferingWidget"

    public override fun getFunctionWidgetConfig(): FunctionWidgetConfig {

        return FunctionWidgetConfig.Builder().launchType(1).build()
    }

    /**
     * Reads mBufferingTv, so this must only run after onWidgetShow has looked it up.
     */
    fun hide() {
        if (view != null && mBufferingTv.visibility != View.GONE) {
            view.visibility = View.GONE
        }
    }

    fun isShown() = view.isShown

    public override fun onRelease() {
    }

    public override fun onWidgetShow() {
        super.onWidgetShow()
        mBufferingTv = view.findViewById<View>(R.id.buffering_tips) as TextView

        BLog.i(tag, "showBuffering,needShow:${!shouldShowBuffering()}")
        if (!shouldShowBuffering()) {
            hide()
        } else {
            showBufferingTips()
        }
    }

    /**
     * Scales only the text view, equally on both axes; the root view keeps its size.
     */
    fun setScale(scale: Float) {
        mBufferingTv?.let {
            it.scaleX = scale
            it.scaleY = scale
        }
    }

    fun setText(textResId: Int) {
        mBufferingTv?.setText(textResId)
    }

    public override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.mPlayerContainer = playerContainer
    }

    private fun shouldShowBuffering(): Boolean {
        // Walks from the container through the director service to the current params; if any link
        // is null, this yields true, so buffering is shown by default.
        return mPlayerContainer?.videoPlayDirectorService?.currentPlayableParamsV2?.showBuffering ?: true
    }

    private fun showBufferingTips() {
        // The default text is written only when the root is not yet visible, so text set through
        // setText while shown is kept on a repeated show.
        if (view != null && view.visibility != View.VISIBLE) {
            mBufferingTv.setText(R.string.tv_player_state_buffering)
            view.visibility = View.VISIBLE
        }
    }
}
