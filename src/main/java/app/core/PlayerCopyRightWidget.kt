package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.service.ControlContainerObserver
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class PlayerCopyRightWidget(context: Context) : AbsFunctionWidget(context) {
    private lateinit var mPlayerContainer: PlayerContainer
    private lateinit var mCopyRightTv: TextView

    override val tag: String get() {
        return "PlayerCopyRightWidget"
    }

    private fun getCopyRight(): String {
        return mPlayerContainer.videoPlayDirectorService.currentPlayableParamsV2
            .let { it as? TvPlayableParams }
            .let { it?.copyRight } ?: ""
    }

    private fun updateCopyRight() {
        // Leaves the text unchanged while the widget view is not visible; later shows and
        // container changes call this again.
        if (view.visibility != View.VISIBLE) return
        mCopyRightTv.text = getCopyRight()
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.mPlayerContainer = playerContainer
    }

    override fun onRelease() {

    }

    override fun createContentView(context: Context): View {
        val contentView = LayoutInflater.from(context).inflate(LayoutIds.layout_copyright, null)
        return contentView
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig {
        return FunctionWidgetConfig.Builder().persistent(true).launchType(2).build()
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        // Pairs with registerState in onWidgetShow, so a dismissed widget no longer reacts to
        // container changes.
        mPlayerContainer.controlContainerService?.unregisterState(containerObserver)
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        // updateCopyRight writes to this field, so it must be assigned before the call below.
        mCopyRightTv = view.findViewById(LibViewIds.tv_copyright)!!

        updateCopyRight()

        mPlayerContainer.controlContainerService?.registerState(containerObserver)
    }

    private val containerObserver = object : ControlContainerObserver {
        override fun onControlContainerChanged(
            state: ControlContainerType,
            screenType: ScreenModeType
        ) {
            updateCopyRight()
        }
    }

}
