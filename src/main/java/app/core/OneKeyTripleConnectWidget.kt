/*
 * Shows a one-tap like, coin and favourite prompt over the player. When the widget is shown, it
 * posts a runnable that moves the current content view into the activity's content frame and, for
 * type 2, plays a Lottie animation. When the animation ends, an AnimationEndListener either
 * reports and hides the prompt after a reverse, or reports, checks login and sends the network
 * request. The request result is passed to the bound TripleConnectService and copied into the
 * PlayerViewModel's interaction data. The widget's mType, mData and mAnimationState are shared
 * across these steps, and bindPlayerContainer and createContentView must run before showWidget.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliConfig
import com.bilibili.droid.ToastHelper
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.fapp
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.video.OnTripleConnectListener
import com.galrator.tv.yst.api.video.TripleConnectData
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.facade.viewmodel.PlayerViewModel
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.StringRes
import com.galrator.tv.yst.video.ViewIds
import java.lang.ref.WeakReference
import retrofit2.Call
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.IPlayerCoreService
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class OneKeyTripleConnectWidget(context: Context) : AbsFunctionWidget(context), OnTripleConnectListener {

    private lateinit var rootView: FrameLayout
    private lateinit var bubbleView: ImageView
    private lateinit var animationView: LottieAnimationView
    private lateinit var guideView: LinearLayout
    private lateinit var mPlayerContainer: PlayerContainer

    private var mPlayerCoreService: IPlayerCoreService? = null
    /**
     * Chooses the content view and behaviour: 2 plays the animation, and 5 reverses an animation
     * already running.
     */
    private var mType = 0

    private var mData: TripleConnectData? = null
    private val mTripleConnectClient = PlayerServiceManager.Client<TripleConnectService>()
    /**
     * The listener holds the widget only weakly, so the Lottie view's listener list does not keep
     * the widget reachable.
     */
    private val animatorListener = AnimationEndListener(WeakReference(this))
    /**
     * Reads mType when it runs, not when it is posted, so setConnectData called before posting
     * decides what is shown.
     */
    private val show = Runnable { showWidget(mType) }
    /**
     * 0 means playing forward, 1 means the forward run has ended and been handled, and -1 means
     * playing in reverse. AnimationEndListener branches on these values.
     */
    private var mAnimationState = 0

    fun hideViews() {
        bubbleView.visibility = View.GONE
        animationView.visibility = View.GONE
        guideView.visibility = View.GONE
    }

    /**
     * For type 2 the Lottie view keeps its visibility, and only rootView is hidden for the other
     * types.
     */
    fun hideNonAnimationView() {
        if (currentContentView() != animationView) {
            currentContentView().visibility = View.GONE
        }
    }

    /**
     * Flips the speed negative from the current frame, so the animation runs back toward its
     * start. Its end then reaches the -1 branch of AnimationEndListener, which hides the prompt
     * without sending the request.
     */
    private fun reverseAnimation() {
        mAnimationState = -1
        animationView.pauseAnimation()
        // The speed is only negated while positive, so a second reverse call does not flip it back
        // to forward.
        if (animationView.speed > 0) {
            animationView.speed = -animationView.speed
        }
        animationView.resumeAnimation()
    }

    fun getAnimationState(): Int = mAnimationState

    fun setAnimationState(state: Int) {
        mAnimationState = state
    }

    fun setConnectData(data: TripleConnectData) {
        mType = data.type
        mData = data
    }

    /**
     * For type 2 the Lottie view is attached on its own, outside rootView. Every other type
     * attaches the whole inflated layout.
     */
    private fun currentContentView(): View {
        // 是否在展示特定的动画类型
        return if (mType == 2) {
            animationView
        } else {
            rootView
        }
    }

    // 准备展示时主动检查插入位置
    fun showWidget(type: Int) {
        BLog.i(tag, "showWidget type:$type")
        // Type 5 leaves the view attachment untouched and only turns the running animation around.
        if (type == 5) {
            reverseAnimation()
            return
        }
        hideViews()
        if (mPlayerContainer.context is Activity) {
            val contentParent = ((mPlayerContainer.context as Activity).window
                    .decorView.findViewById<View>(android.R.id.content) as FrameLayout)
            // Moves the view out of any earlier parent first. Adding a view that still has a
            // parent would throw.
            if (contentParent.parent != null && contentParent.parent is ViewGroup) {
                // 如果有父容器则移除自己
                val parentContainer = currentContentView().parent
                if (parentContainer is ViewGroup) {
                    parentContainer.removeView(currentContentView())
                }
                contentParent.addView(currentContentView())
            } else {
                BLog.e(tag, "showWidget fail, contentParent.parent :${contentParent.parent} ,isViewGroup:${contentParent.parent is ViewGroup}")
            }
        } else {
            BLog.e(tag, "showWidget fail, mPlayerContainer.context not activity ")
        }
        // Only type 2 makes anything visible here. Other types leave all three views hidden by the
        // earlier hideViews call.
        when (type) {
            2 -> {
                bubbleView.visibility = View.GONE
                animationView.visibility = View.VISIBLE
                guideView.visibility = View.GONE
                // Resets the speed to forward, since a previous reverse may have left it negative.
                animationView.speed = 1f
                mAnimationState = 0
                animationView.playAnimation()
            }
        }
    }

    private fun reportTripleExposure() {
        val data = mData
        // Reports only for type 2. The status is "2" after a reverse and "1" after a forward
        // finish, and "list" is "1" only when the service says the player is in top.
        if (data != null && data.type == 2) {
            val service = mTripleConnectClient.service
            val isLike = service != null && service.isPlayerInTop()
            val status = if (mAnimationState == -1) "2" else "1"
            val params = mapOf(
                "scenes" to mData?.from.toString(),
                "list" to if (isLike) "1" else "0",
                "status" to status
            )
            // Sends the same params under both a click event and a show event.
            NeuronReportHelper.reportClick("ott-platform.triplelike.triplelike.0.click", params)
            NeuronReportHelper.reportExposure("ott-platform.triplelike.triplelike.0.show", params)
        }
    }

    private fun requestTripleConnect() {

        // Sends screen width, height and density dpi as one list, in that order.
        val metrics = listOf<Int>(
            rootView.context.resources.displayMetrics.widthPixels,
            rootView.context.resources.displayMetrics.heightPixels,
            rootView.context.resources.displayMetrics.densityDpi
        )

        val playableParams = mPlayerContainer
            .videoPlayDirectorService
            ?.currentPlayableParamsV2 as? TvPlayableParams
        val seasonId = playableParams?.seasonId

        val call: Call<GeneralResponse<JSONObject>> =
            ServiceGenerator.createService(BiliApiApiService::class.java).oneKeyTripleConnect(
                TvUtils.getBuvid(),
                mData?.mAvid ?: 0L,
                BiliAccount.get(fapp).accessKey,
                metrics,
                seasonId
            )
        call.enqueue(object : BiliApiDataCallback<JSONObject>() {

            override fun onError(t: Throwable?) {
                mTripleConnectClient.service?.notifyTripleResult(false, null, null, null)
            }

            // Shows the throwable's message as a toast when it has one, then takes the same
            // failure path as onError.
            override fun onFailure(call: Call<GeneralResponse<JSONObject>>?, t: Throwable) {
                if (!TextUtils.isEmpty(t.message)) {
                    ToastHelper.showToast(fapp, t.message, 0)
                }
                onError(t)
            }

            // A missing like, coin or fav key counts as false. A null body still reports success,
            // but with all three results null.
            override fun onDataSuccess(data: JSONObject?) {
                if (data != null) {
                    val isLike: Boolean =
                        if (data.containsKey("like")) data.getBoolean("like") else false
                    val isCoin: Boolean =
                        if (data.containsKey("coin")) data.getBoolean("coin") else false
                    val isFav: Boolean =
                        if (data.containsKey("fav")) data.getBoolean("fav") else false
                    if (data.containsKey("repeat_toast") && !TextUtils.isEmpty(data.getString("repeat_toast"))) {
                        ToastHelper.showToast(fapp, data.getString("repeat_toast"), 0)
                    }
                    mTripleConnectClient.service?.notifyTripleResult(true, isLike, isCoin, isFav)
                    if (mContext is FragmentActivity) {
                        val playerViewModel = PlayerViewModel.get((mContext as FragmentActivity))
                        // Stops here when the view model has no interaction data, after the
                        // service has already been notified.
                        val interactionData = playerViewModel.interactionData ?: return
                        interactionData.setHas_like(isLike)
                        interactionData.setHas_favorite(isFav)
                        interactionData.setHas_coin(isCoin)
                        // Writes the object back to the view model rather than only changing it in
                        // place.
                        PlayerViewModel.get((mContext as FragmentActivity)).interactionData =
                            interactionData
                    }
                } else {
                    mTripleConnectClient.service?.notifyTripleResult(true, null, null, null)
                }
            }
        })
    }

    override fun bindPlayerContainer(container: PlayerContainer) {
        mPlayerContainer = container
        mPlayerCoreService = mPlayerContainer.playerCoreService
        // The client gets a TripleConnectService instance only after this bind. Until then, every
        // service?. call in the widget does nothing.
        mPlayerContainer.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                TripleConnectService::class.java
            ), mTripleConnectClient
        )
    }

    override fun createContentView(context: Context): View {
        // Inflated with no parent, because showWidget later attaches the chosen view to the
        // activity content frame itself.
        rootView = LayoutInflater.from(context).inflate(LayoutIds.triple_connect_layout, null) as FrameLayout
        bubbleView = rootView.findViewById<ImageView>(ViewIds.triple_connect_bubble_iv)!!
        animationView = rootView.findViewById<LottieAnimationView>(ViewIds.triple_connect_animation)!!
        guideView = rootView.findViewById<LinearLayout>(ViewIds.triple_connect_guide)!!
        animationView.addAnimatorListener(animatorListener)
        return rootView
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig {
        val builder = FunctionWidgetConfig.Builder()
        builder.persistent(true)
        builder.launchType(16)
        builder.setPriority(1)
        builder.setChronosLevel(0)
        return builder.build()
    }

    /**
     * Cancels the animation and drops the listener before unbinding, so no end callback reaches a
     * released widget.
     */
    override fun onRelease() {
        hideViews()
        animationView.cancelAnimation()
        animationView.removeAnimatorListener(animatorListener)
        mPlayerContainer.playerServiceManager.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(
                TripleConnectService::class.java
            ), mTripleConnectClient
        )
    }

    private fun detachContentView() {
        val contentParent = currentContentView().parent
        if (contentParent is ViewGroup) {
            contentParent.removeView(currentContentView())
        }
    }

    /**
     * Removes a pending show runnable, so a dismissed widget is not attached again after
     * dismissal.
     */
    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        HandlerThreads.remove(0, show)
        hideNonAnimationView()
        detachContentView()
    }

    /**
     * Both branches post the show runnable. Only a TripleConnectConfiguration updates the type and
     * data first.
     */
    override fun onWidgetShow(config: AbsFunctionWidget.Configuration?) {
        super.onWidgetShow(config)
        if (config is TripleConnectConfiguration) {
            setConnectData((config as TripleConnectConfiguration).getConnectData())
            HandlerThreads.post(0, show)
        } else {
            HandlerThreads.post(0, show)
        }
    }

    override fun onConfigurationChanged(newConfig: AbsFunctionWidget.Configuration) {
        if (newConfig is TripleConnectConfiguration) {
            // Acts only when the type changes while the content is visible. For example, type 2
            // playing followed by type 5 reverses the animation.
            if (mType != newConfig.getConnectData().type && currentContentView().visibility == View.VISIBLE) {
                // Type 5 does not update mType, so currentContentView still returns the animation
                // view during the reverse.
                if (newConfig.getConnectData().type == 5) {
                    showWidget(newConfig.getConnectData().type)
                } else {
                    mType = newConfig.getConnectData().type
                    setConnectData((newConfig as TripleConnectConfiguration).getConnectData())
                    hideViews()
                    showWidget(newConfig.getConnectData().type)
                }
            }
        }
    }

    override val tag: String get() {
        return "OneKeyTripleConnect"
    }

    class TripleConnectConfiguration(private var connectData: TripleConnectData) :
        AbsFunctionWidget.Configuration() {
        fun getConnectData(): TripleConnectData {
            return connectData
        }

        /**
         * Returns true for every new configuration, so each one counts as changed.
         */
        override fun different(newConfig: AbsFunctionWidget.Configuration): Boolean {
            return true
        }
    }

    class AnimationEndListener(private val widgetRef: WeakReference<OneKeyTripleConnectWidget>) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            val widget = widgetRef.get() ?: return
            // State 1 means this run's end was already handled, so a repeat end callback does
            // nothing.
            if (widget.getAnimationState() == 1) {
                return
            }
            // A reversed run hides the prompt and reports with status "2", but never sends the
            // request.
            if (widget.getAnimationState() == -1) {
                val service = widget.mTripleConnectClient.service
                service?.hideTripleConnect()
                widget.reportTripleExposure()
                return
            }

            widget.reportTripleExposure()
            // Sets state 1 before doing anything else, so a second end callback for the same run
            // exits early.
            widget.setAnimationState(1)
            val service = widget.mTripleConnectClient.service
            service?.hideTripleConnect()
            // 首页模式下仅投屏播放时才检查登录
            var needLoginCheck = true
            if (BiliConfig.homeModeSwitch) {
                val videoPlayDirectorService = widget.mPlayerContainer.videoPlayDirectorService
                val currentPlayableParamsV2 = videoPlayDirectorService?.currentPlayableParamsV2
                // With home mode on, the login check applies only when the current playable params
                // are a projection. Missing params also skip the check.
                if (currentPlayableParamsV2?.isProjection() != true) {
                    needLoginCheck = false
                }
            }

            // 没登陆
            if (needLoginCheck && !BiliAccount.get(widget.mContext).isLogin()) {
                ToastHelper.showToastShort(widget.mContext, StringRes.triple_connect_login_tip)
                if (widget.mContext is Activity) {
                    val extended = AccountHelper.buildLoginExtend("ott-platform.triplelike.triplelike.0.click")
                    // Without an Activity context, only the toast is shown. In both cases the
                    // request is not sent.
                    AccountHelper.login(widget.mContext as Activity, 1005, "5", "", extended)
                }
                return
            }

            widget.requestTripleConnect()
        }
    }
}
