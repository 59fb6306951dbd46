/*
 * Shows a line of text in the player as a marquee and hides itself when the scroll finishes.
 * createContentView inflates the layout and registers this widget as the marquee's completion
 * listener. After that, configurations passed to onConfigurationChanged drive it:
 * VisibilityConfiguration toggles visibility directly, and TextConfiguration sets the text and
 * shows the view, or hides it on null text. contentView stays null until createContentView runs,
 * so any call made earlier changes nothing.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bilibili.base.MainThread
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.service.helpers.MarqueeHorizontalTextView
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class BottomFlyWidget(context: Context) :
    AbsFunctionWidget(context),
    MarqueeHorizontalTextView.OnMarqueeCompleteListener {

    private var playerContainer: PlayerContainer? = null
    private var contentView: View? = null
    private var marqueeView: MarqueeHorizontalTextView? = null

    /**
     * Called by the marquee view once scrolling ends; the view is only hidden, so a later
     * TextConfiguration can show it again.
     */
    override fun onMarqueeComplete() {
        contentView?.visibility = View.GONE
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
        playerContainer.playerCoreService.mediaResource
    }

    fun getContentView(): View? = contentView

    override fun createContentView(context: Context): View {
        contentView = LayoutInflater.from(context).inflate(LayoutIds.bottom_fly_widget, null)
        // The field is kept so the listener can be attached; setText looks the view up again by
        // the same id instead.
        marqueeView = contentView?.findViewById<TextView>(ViewIds.marquee_text) as MarqueeHorizontalTextView
        marqueeView?.setOnMarqueeCompleteListener(this)
        return contentView!!
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        if (configuration is VisibilityConfiguration) {
            if (configuration.display) {
                contentView?.visibility = View.VISIBLE
            } else {
                contentView?.visibility = View.GONE
            }
        }
        if (configuration is TextConfiguration) {
            if (configuration.text != null) {
                // The text is set on the calling thread, while the visibility change is posted to
                // the main thread.
                setText(configuration.text)
                playerContainer?.context
                MainThread.runOnMainThread {
                    contentView?.visibility = View.VISIBLE
                }
            } else {
                playerContainer?.context
                MainThread.runOnMainThread {
                    contentView?.visibility = View.GONE
                }
            }
        }
    }


    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        BLog.i(tag, "has been dismissed")
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        BLog.i(tag, "is showing")
    }

    override fun onRelease() {

    }

    /**
     * Null text leaves the current text as it is and only logs; nothing changes either before
     * contentView exists.
     */
    fun setText(text: String?) {
        if (text != null) {
            contentView?.findViewById<TextView>(ViewIds.marquee_text)?.text = text
            BLog.i(tag, "set text successful")
        } else {
            BLog.i(tag, "text is null")
        }
    }

    override val tag: String get() {
        return TAG
    }

    companion object {
        private const val TAG = "BottomFlyWidget"
    }

    class VisibilityConfiguration(val display: Boolean) : Configuration() {
        /**
         * Always reports a difference, so every configuration of this type counts as changed
         * whatever it is compared with.
         */
        override fun different(other: Configuration): Boolean {
            return true
        }
    }

    class TextConfiguration(val text: String?) : Configuration() {
        override fun different(other: Configuration): Boolean {
            return true
        }
    }
}
