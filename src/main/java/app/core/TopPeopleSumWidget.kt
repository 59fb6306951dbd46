/*
 * Player function widget that shows one text line and toggles its visibility from configuration
 * updates. createContentView inflates and keeps the layout. onConfigurationChanged takes a
 * VisibilityConfiguration to show or hide the view, or a TextConfiguration to set the text and
 * show it, or to hide it when the text is null. Visibility changes are posted to the main thread,
 * while setText runs on the calling thread.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bilibili.base.MainThread
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class TopPeopleSumWidget(context: Context) : AbsFunctionWidget(context) {
    private var playerContainer: PlayerContainer? = null
    private var contentView: View? = null

    override fun bindPlayerContainer(container: PlayerContainer) {
        playerContainer = container
        container.playerCoreService.getMediaResource()
    }

    fun getContentView(): View? = contentView

    override fun createContentView(context: Context): View {
        // The layout is inflated with no parent, and the view is kept so later configuration
        // updates and setText can reach it.
        contentView = LayoutInflater.from(context).inflate(LayoutIds.topPeopleSumWidget, null)
        return contentView!!
    }

    override fun onConfigurationChanged(configuration: AbsFunctionWidget.Configuration) {
        super.onConfigurationChanged(configuration)
        if (configuration is VisibilityConfiguration) {
            if (configuration.isDisplay) {
                // Before createContentView runs, contentView is null, so the posted change does
                // nothing.
                MainThread.runOnMainThread { contentView?.visibility = View.VISIBLE }
            } else {
                MainThread.runOnMainThread { contentView?.visibility = View.GONE }
            }
        }
        if (configuration is TextConfiguration) {
            if (configuration.text != null) {
                // The text is set directly on the caller's thread; only the visibility change is
                // posted.
                setText(configuration.text)
                playerContainer?.context
                MainThread.runOnMainThread { contentView?.visibility = View.VISIBLE }
            } else {
                playerContainer?.context
                MainThread.runOnMainThread { contentView?.visibility = View.GONE }
            }
        }
    }

    override fun onRelease() {}


    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        BLog.i(tag, "has been dismissed")
    }

    class VisibilityConfiguration(isDisplay: Boolean) : AbsFunctionWidget.Configuration() {
        val isDisplay: Boolean

        init {
            this.isDisplay = isDisplay
        }

        override fun different(other: AbsFunctionWidget.Configuration): Boolean {
            // Returns true whatever the other configuration is, so two visibility updates are
            // never treated as equal.
            return true
        }
    }

    class TextConfiguration(text: String?) : AbsFunctionWidget.Configuration() {
        val text: String?

        init {
            this.text = text
        }

        override fun different(other: AbsFunctionWidget.Configuration): Boolean {
            // Like the visibility case, it reports a difference for every other configuration,
            // even one with the same text.
            return true
        }
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        BLog.i(tag, "is showing")
    }

    override val tag: String
        get() = "TopPeopleSumWidget"

    /**
     * Looks up the text view on each call; if there is no content view, the text is dropped.
     */
    fun setText(text: String?) {
        var mText: TextView? = null
        if (text != null) {
            mText = contentView?.findViewById<TextView>(ViewIds.topPeopleSumText)
            mText?.setText(text)
            BLog.i(tag, "set text successful")
        } else {
            BLog.i(tag, "text is null")
        }
    }
}
