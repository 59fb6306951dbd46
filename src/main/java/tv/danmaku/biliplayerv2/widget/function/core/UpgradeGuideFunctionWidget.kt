/*
 * Shows a prompt built from an UpgradeLimit, with an icon, a message and an optional button, and
 * forwards button and back taps to a listener. createContentView inflates the layout and wires the
 * clicks. onConfigurationChanged fills the views and stores the limit and listener that those
 * clicks read later. Between onWidgetShow and onWidgetDismiss, an inner observer is registered
 * with the control container service, and it shows the back view only in the two fullscreen modes.
 * bindPlayerContainer must run before show or dismiss, since both read the lateinit container.
 */
package tv.danmaku.biliplayerv2.widget.function.core

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bilibili.lib.image.ImageLoader
import com.galrator.tv.yst.widget.ScalableImageView
import com.bilibili.lib.media.resource.ExtraInfo.UpgradeLimit
import tv.danmaku.android.util.ResourceUtils
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.R
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.service.ControlContainerObserver
import tv.danmaku.biliplayerv2.service.OnUpgradeLimitListener
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

@Deprecated("Tv上没有使用")
class UpgradeGuideFunctionWidget(context: Context) : AbsFunctionWidget(context) {
    private lateinit var mPlayerContainer: PlayerContainer
    private lateinit var mIvIcon: ScalableImageView
    private lateinit var mTvDesc: TextView
    private lateinit var mTvTipBtn: TextView
    private lateinit var mTvBack: View
    /**
     * A single observer instance is kept so that the object registered on show is the same one
     * unregistered on dismiss.
     */
    private val controlContainerObserver = ControlContainerStateObserver()
    /**
     * Null until a Configuration arrives; the button click does nothing while it stays null.
     */
    private var mUpgradeLimit: UpgradeLimit? = null
    private var mListener: OnUpgradeLimitListener? = null


    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        mPlayerContainer = playerContainer
    }

    override fun createContentView(context: Context): View {
        val inflate: View = LayoutInflater.from(context).inflate(
                R.layout.upgrade_guide_function, null, false)
        mIvIcon = inflate.findViewById(R.id.tip_icon)!!
        mTvDesc = inflate.findViewById(R.id.tip_text)!!
        mTvTipBtn = inflate.findViewById(R.id.tip_btn)!!
        mTvBack = inflate.findViewById(R.id.back)!!
        // Needs both a stored limit and a listener; the URL passed to onUpgrade comes from the
        // limit's jumpUrl.
        mTvTipBtn.setOnClickListener {
            if (mUpgradeLimit == null) {
                return@setOnClickListener
            }
            if (mListener != null) {
                mListener!!.onUpgrade(mUpgradeLimit!!.jumpUrl())
            }
        }
        mTvBack.setOnClickListener {
            if (mListener != null) {
                mListener!!.onBackPressed()
            }
        }
        return inflate
    }

    override fun onConfigurationChanged(configuration: AbsFunctionWidget.Configuration) {
        // Configurations of any other type are ignored, leaving the views and the stored limit
        // unchanged.
        if (configuration is Configuration) {
            val upgradeLimit = configuration.upgradeLimit
            // An empty image URL falls back to a bundled error image resolved by name.
            if (TextUtils.isEmpty(upgradeLimit.imageUrl())) {
                ImageLoader.getInstance().displayImage(
                        ResourceUtils.resolveUrl("ic_movie_pay_order_error.webp"), mIvIcon)
            } else {
                ImageLoader.getInstance().displayImage(upgradeLimit.imageUrl(), mIvIcon)
            }
            // An empty title hides the button; otherwise the title becomes its label.
            if (TextUtils.isEmpty(upgradeLimit.title())) {
                mTvTipBtn.visibility = View.GONE
            } else {
                mTvTipBtn.visibility = View.VISIBLE
                mTvTipBtn.text = upgradeLimit.title()
            }
            var message: String? = upgradeLimit.message()
            // A null or empty message is replaced by a fixed default text.
            if (TextUtils.isEmpty(message)) {
                message = "当前版本不支持，请立即升级"
            }
            mTvDesc.text = message
            // Kept so that later button and back clicks use this configuration's jump URL and
            // listener.
            mUpgradeLimit = upgradeLimit
            mListener = configuration.listener
        }
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        // Removes the observer added in onWidgetShow, so a dismissed widget stops reacting to
        // screen mode changes.
        mPlayerContainer.getControlContainerService().unregisterState(
                controlContainerObserver)
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        // Applies the current container type and screen mode right away, so the back view is
        // correct before any change is reported.
        controlContainerObserver.onControlContainerChanged(
                mPlayerContainer.getControlContainerType(),
                mPlayerContainer.getControlContainerService().screenModeType)
        mPlayerContainer.getControlContainerService().registerState(
                controlContainerObserver)
    }

    override fun onRelease() {}

    override val tag: String
        get() = "UpgradeGuideFunctionWidget"

    class Configuration(
            val upgradeLimit: UpgradeLimit,
            val listener: OnUpgradeLimitListener?
    ) : AbsFunctionWidget.Configuration() {

        /**
         * Always reports a difference, so every new configuration counts as changed.
         */
        override fun different(other: AbsFunctionWidget.Configuration): Boolean {
            return true
        }

    }

    private inner class ControlContainerStateObserver : ControlContainerObserver {
        override fun onControlContainerChanged(state: ControlContainerType,
                                               screenType: ScreenModeType) {
            // For example, LANDSCAPE_FULLSCREEN shows the back view, while any mode other than the
            // two fullscreen ones hides it.
            if (screenType == ScreenModeType.LANDSCAPE_FULLSCREEN
                    || screenType == ScreenModeType.VERTICAL_FULLSCREEN) {
                mTvBack.visibility = View.VISIBLE
            } else {
                mTvBack.visibility = View.GONE
            }
        }
    }

}
