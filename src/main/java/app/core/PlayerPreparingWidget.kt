/*
 * Shows a persistent loading overlay in the player. onWidgetShow binds the views, clears both
 * texts and applies the loading background. After that, a LoadingConfiguration passed to
 * onConfigurationChanged, or a direct setText call, sets the message and switches to the text
 * background.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.vallevan.lib.R
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class PlayerPreparingWidget : AbsFunctionWidget {

    private lateinit var mPlayerContainer: PlayerContainer
    private lateinit var mLoading: TextView
    /**
     * These are bound in onWidgetShow rather than createContentView, so setText before the first
     * show throws UninitializedPropertyAccessException.
     */
    private lateinit var mLoadingTv: TextView

    constructor(context: Context) : super(context)

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        mPlayerContainer = playerContainer
    }

    override fun createContentView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_loading, null)
    }

    override fun onRelease() {}

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig {
        val builder = FunctionWidgetConfig.Builder()
        builder.persistent(true)
        builder.launchType(16)
        return builder.build()
    }

    override val tag: String get() {
        return "PlayerPreparingWidget"
    }

    private fun showLoading() {
        mLoading.visibility = View.VISIBLE
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // Only a LoadingConfiguration carries a message; other configurations get only the base
        // handling.
        if (configuration is LoadingConfiguration) {
            setText(configuration.msg)
        }
    }

    fun setText(text: String) {
        view.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.loading_text_background
            )
        )
        mLoadingTv.text = text
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        mPlayerContainer.videoPlayDirectorService?.getCurrentPlayableParamsV2()

        // The !! makes a missing id in layout_loading fail at once with a NullPointerException.
        mLoadingTv = view.findViewById(R.id.tv_loading)!!
        val subTitle: TextView = view.findViewById(R.id.sub_title)!!
        mLoading = view.findViewById(R.id.loading)!!
        mLoading.setText("")
        mLoadingTv.setText("")
        showLoading()

        view.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.loading_background
            )
        )
    }

    class LoadingConfiguration(
        val msg: String
    ) : Configuration() {
        /**
         * Always true, so a LoadingConfiguration compares as different from every other
         * configuration, even one with the same message.
         */
        override fun different(other: Configuration): Boolean {
            return true
        }

    }


}
