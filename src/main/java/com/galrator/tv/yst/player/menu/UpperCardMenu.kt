/*
 * Drives a player menu card that shows the author from the repository, with a continue button that
 * opens a continuous-play route for that author and a follow button that toggles following. The
 * constructor inflates the stub once and looks up every view. bind decides visibility from the
 * author info and the current video type, fills the views and rewires the listeners, and sets
 * isInitialized, which gates key handling and refreshMenu. handleKeyEvent moves focus between the
 * two buttons with D-pad left/right and clicks the focused one on key-down.
 */
package com.galrator.tv.yst.player.menu

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import app.core.PlayerMenuService
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.auth.AuthorContent
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.widget.CircleImageView
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.route.schemeUri
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.videoplayer.core.api.log.PlayerLog

class UpperCardMenu(stub: ViewStub) : FollowMenuBase(stub) {

    private val rootView: View

    private val continueButton: View

    private val followButton: View

    private val avatarView: CircleImageView

    private val nameText: TextView

    private val followImage: ImageView

    override val followText: TextView

    /**
     * The as? cast gives null if the follow button's view is not a ViewGroup.
     */
    override val followContainer: ViewGroup?
        get() = followButton as? ViewGroup

    override val followIcon: ImageView
        get() = followImage

    /**
     * The same descriptor and client pair is reused for every bind/unbind cycle in
     * refreshFollowService.
     */
    private val serviceDescriptor: PlayerServiceManager.ServiceDescriptor<PlayerMenuService> =
            PlayerServiceManager.ServiceDescriptor.obtain(PlayerMenuService::class.java)
    private val serviceClient: PlayerServiceManager.Client<PlayerMenuService> = PlayerServiceManager.Client()

    /**
     * Each !! throws a NullPointerException during construction if the inflated layout lacks that
     * id, so a mismatched layout fails immediately rather than at first use.
     */
    init {
        stub.setLayoutResource(LayoutIds.upperCardMenu)
        rootView = stub.inflate()
        continueButton = rootView.findViewById(LibViewIds.continueButton)!!
        followButton = rootView.findViewById(LibViewIds.followButton)!!
        avatarView = rootView.findViewById(LibViewIds.avatar1)!!
        nameText = rootView.findViewById(LibViewIds.uper1)!!
        followImage = rootView.findViewById(LibViewIds.followImage)!!
        followText = rootView.findViewById(LibViewIds.followText)!!
    }

    private fun playContinuous(view: View, content: AuthorContent?, container: PlayerContainer?) {
        // If content is null, came from the author space, or there is no container, the click does
        // nothing: no report, no route, no service refresh.
        if (content != null && !content.fromAuthSpace && container != null) {
            val videoPlayDirectorService = container.videoPlayDirectorService
            // TvPlayableParams must derive directly from Video.PlayableParams
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:" + TvPlayableParams::class.java)
                throw IllegalArgumentException("current param is not Video.PlayableParams")
            }
            // If the current params are not TvPlayableParams, the cast yields null, so type
            // becomes "1" and av is null, and the string concatenation sends videoid as "null".
            val playableParamsV2 = videoPlayDirectorService.currentPlayableParamsV2 as? TvPlayableParams
            val type = if (playableParamsV2 != null && playableParamsV2.isBangumi) "2" else "1"
            val av: Any? = if (playableParamsV2 != null && playableParamsV2.isBangumi) {
                playableParamsV2.seasonId
            } else {
                playableParamsV2?.avid
            }
            NeuronReportHelper.reportClick(
                "ott-platform.ott-detail.element-detail.all.click",
                mapOf(
                    "type" to type,
                    "videoid" to "" + av,
                    "option" to "25"
                )
            )
            // The extras are sent as strings, so a mid of 123 is put as "123".
            BLRouter.routeTo(
                RouteRequest.Builder(schemeUri("/continuous"))
                    .extras {
                        put("mid", "" + content.mid)
                        put("type", "up")
                    }.requestCode(9991).build(), view.context
            )
            // This runs as soon as routeTo returns, not when the routed screen reports a result.
            refreshFollowService(container)
        }
    }

    /**
     * The service is bound only around this single call. If no service is attached, the ?. skips
     * the dispatch, but the client is still unbound.
     */
    private fun refreshFollowService(container: PlayerContainer) {
        container.playerServiceManager.bindService(serviceDescriptor, serviceClient)
        serviceClient.service?.dispatchCompletionEvent()
        container.playerServiceManager.unbindService(serviceDescriptor, serviceClient)
    }

    override fun handleKeyEvent(event: KeyEvent): Boolean {
        // Until bind has shown the card, every key falls through unconsumed to other handlers.
        if (!isInitialized) {
            return false
        }
        return when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Key-up is left unconsumed, while key-down is consumed even if focus doesn't
                // move, for example left while continue already has focus.
                if (event.action == KeyEvent.ACTION_UP) {
                    return false
                }
                if (followButton.isFocused) {
                    continueButton.requestFocus()
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    return false
                }
                if (continueButton.isFocused) {
                    followButton.requestFocus()
                }
                true
            }

            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (event.action != KeyEvent.ACTION_DOWN) {
                    // Key-up is consumed without clicking, so one press clicks once.
                } else if (continueButton.isFocused) {
                    continueButton.performClick()
                } else if (followButton.isFocused) {
                    followButton.performClick()
                }
                true
            }

            else -> {
                // Keys other than the D-pad and confirm keys are not consumed.
                false
            }
        }
    }

    override fun bind(playerContainer: PlayerContainer) {
        val content = repository.getAuthorInfo()
        // The card is hidden unless there is author content with a non-empty name and the current
        // video's type is 10. A null currentVideo makes the comparison null != 10, which also
        // hides it.
        if (content == null || content.name.isNullOrEmpty() || playerContainer.videoPlayDirectorService.currentVideo?.type != 10) {
            rootView.setVisibility(View.GONE)
            isInitialized = false
            return
        }
        isInitialized = true
        rootView.setVisibility(View.VISIBLE)
        nameText.text = content.name
        // The avatar is requested as a square of the avatarSize dimension. With no avatar,
        // avatarView keeps whatever image it already had.
        content.avatar?.let {
            val size = TvUtils.getDimensionPixelSize(Dimens.avatarSize)
            TvImageLoader.get().displayImage(ImageUrlHelper.forCustom(it, size, size), avatarView)
        }

        // The listeners are replaced on every bind, so clicks always use the content and container
        // from the latest successful bind.
        continueButton.setOnClickListener { playContinuous(it, content, playerContainer) }
        followButton.setOnClickListener { toggleFollow(it, content, playerContainer) }
        continueButton.setOnFocusChangeListener { _, hasFocus -> applyTypeface(hasFocus, nameText) }
        followButton.setOnFocusChangeListener { _, hasFocus ->
            applyTypeface(
                hasFocus,
                followText
            )
        }
        // The follow state shown comes from the content snapshot taken at this bind.
        updateFollowView(content.isFollowed)
        (playerContainer.videoPlayDirectorService.currentPlayableParamsV2 as? TvPlayableParams)?.let {
            reportMenuExposure("3", it)
        }
    }

    override fun refreshMenu() {
        if (!isInitialized) {
            return
        }
        // Focus is restored to the continue button only once bind has made the card visible.
        continueButton.requestFocus()
    }
}
