/*
 * Shows an error message on the player. The message arrives in a Configuration carrying errorMsg,
 * and onConfigurationChanged copies it into the text view that onWidgetShow looks up. Releasing
 * the widget hides its root view. The control-container callback and container binding do nothing
 * here.
 */
package tv.danmaku.biliplayerv2.widget.function.loading

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.R
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.service.ControlContainerObserver
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

/**
 * 显示出错的功能Widget
 */
class PlayerErrorWidget(context: Context) : AbsFunctionWidget(context), ControlContainerObserver {

    private lateinit var mErrorTv: TextView

    class Configuration(val errorMsg: String) : AbsFunctionWidget.Configuration() {
        /**
         * Reports a change against any other configuration, even one with the same errorMsg.
         */
        override fun different(other: AbsFunctionWidget.Configuration): Boolean {
            return true
        }

    }

    override fun createContentView(context: Context): View =
            LayoutInflater.from(context).inflate(R.layout.tv_layout_error, null)

    override val tag: String get() = "PlayerBufferingWidget"

    fun hide() {
        if (view != null && mErrorTv.visibility != View.GONE) {
            view.visibility = View.GONE
        }
    }

    fun isShown() = view.isShown

    public override fun onConfigurationChanged(configuration: AbsFunctionWidget.Configuration) {
        super.onConfigurationChanged(configuration)
        // Other configuration types are only handed to super and leave the text unchanged.
        if (configuration is PlayerErrorWidget.Configuration) {
            setText(configuration.errorMsg)
        }
    }

    /**
     * Hiding reads mErrorTv, so this relies on onWidgetShow having run at least once.
     */
    public override fun onRelease() {
        hide()
    }

    public override fun onWidgetShow() {
        super.onWidgetShow()
        mErrorTv = view.findViewById<View>(R.id.buffering_tips) as TextView
    }

    public override fun onControlContainerChanged(state: ControlContainerType, screenType: ScreenModeType) {
    }

    fun setScale(scale: Float) {
        mErrorTv?.let {
            it.scaleX = scale
            it.scaleY = scale
        }
    }

    fun setText(textResId: Int) {
        mErrorTv?.setText(textResId)
    }

    /**
     * Sets literal text, as used for errorMsg; the Int overload above takes a string resource id
     * instead.
     */
    fun setText(str: String) {
        mErrorTv?.text = str
    }

    public override fun bindPlayerContainer(playerContainer: PlayerContainer) {
    }
}
