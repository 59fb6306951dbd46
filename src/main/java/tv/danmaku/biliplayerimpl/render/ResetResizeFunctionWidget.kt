/*
 * Shows a text button that resets the render container and reports a gesture event when tapped.
 * Its visibility follows the control container through an observer that is registered in
 * bindPlayerContainer and removed in onRelease. bindPlayerContainer must run before
 * createContentView, because the view setup reads the player's theme. Each time the widget is
 * shown, it syncs its visibility and picks a bottom margin that depends on the screen mode.
 */
package tv.danmaku.biliplayerimpl.render

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bilibili.magicasakura.utils.ThemeUtils
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerLayoutIds
import tv.danmaku.biliplayerv2.PlayerResourceIds
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.report.NeuronsEvents
import tv.danmaku.biliplayerv2.toPx
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

/**
 * Button that resets the render container; visible together with the control container.
 */
@Deprecated(message = "Tv上没有使用")
class ResetResizeFunctionWidget(context: Context) : AbsFunctionWidget(context),
    android.view.View.OnClickListener , ControlContainerVisibleObserver  {

    /**
     * Stays null until createContentView runs, so visibility updates that arrive earlier are
     * skipped by the safe calls.
     */
    private var textView : TextView ?= null

    /**
     * Assigned only in bindPlayerContainer; reading it in any other method before binding throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPlayerContainer: PlayerContainer

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.mPlayerContainer = playerContainer
        // Once registered, onControlContainerVisibleChanged mirrors the control container's
        // visibility until onRelease unregisters it.
        this.mPlayerContainer.controlContainerService.registerControlContainerVisible(this)

    }

    override fun createContentView(context: Context): View {
        val inflate = LayoutInflater.from(context).inflate(PlayerLayoutIds.resetResizeWidget, null)
        // The layout root must itself be a TextView, otherwise this cast throws.
        textView = inflate as TextView
        inflate.setOnClickListener(this)
        // A theme value of 2 selects the theme2 text color, and every other value falls back to
        // the normal color.
        if(mPlayerContainer.playerParams.config.theme==2){
            textView?.setTextColor(ThemeUtils.getColorById(context,PlayerResourceIds.textColorTheme2))
        }else{
            textView?.setTextColor(ThemeUtils.getColorById(context,PlayerResourceIds.textColorNormal))
        }
        return inflate
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig {
        // The widget is persistent and none of these events dismiss it, so it stays attached
        // across video completion, video changes, screen mode changes and activity stop.
        return FunctionWidgetConfig.Builder()
            .persistent(true)
            .dismissWhenVideoCompleted(false)
            .dismissWhenVideoChange(false)
            .dismissWhenScreenModeChange(false)
            .dismissWhenActivityStop(false)
            .launchType(2)
            .build()

    }

    override val tag: String
        get() = "ResetResizeFunctionWidget"

    override fun onClick(v: View?) {
        mPlayerContainer.renderContainerService.resetRenderContainer(true)
        mPlayerContainer.reporterService.report(NeuronsEvents.NormalEvent("player.player.gesture.unrotate.player"))
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        // The observer only reports later changes, so the current state is read here when the
        // widget appears.
        when{
            mPlayerContainer.controlContainerService.isShowing->{
                textView?.visibility = View.VISIBLE
            }
            else->{
                textView?.visibility = View.GONE
            }
        }
        val screenModeType = mPlayerContainer.controlContainerService.screenModeType
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // THUMB and VERTICAL_FULLSCREEN get a 190f bottom margin and every other mode gets 90f,
        // each converted with toPx.
        when(screenModeType){
            ScreenModeType.THUMB, ScreenModeType.VERTICAL_FULLSCREEN->{
                layoutParams.bottomMargin = toPx(190f)
            }
            else -> {
                layoutParams.bottomMargin = toPx(90f)
            }
        }

    }

    override fun onControlContainerVisibleChanged(visible: Boolean) {
        when{
            visible->{
                textView?.visibility = View.VISIBLE
            }
            else->{
                textView?.visibility = View.GONE
            }
        }
    }

    override fun onRelease() {
        mPlayerContainer.controlContainerService.unregisterControlContainerVisible(this)
    }


}
