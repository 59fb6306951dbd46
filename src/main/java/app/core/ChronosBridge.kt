/*
 * Connects an RPC layer to the video player: a host attaches the PlayerContainer, binds a
 * ServiceHost and takes LocalServiceHandler from getView, whose methods answer incoming calls by
 * reading or changing player services and then replying through the IReceiver. attach must run
 * before onStart and before any handler call, because mPlayerContainer is lateinit. onStart
 * registers the render-matrix observer and binds SeekService, and onStop undoes both and drops the
 * ServiceHost. Handlers share outer state: playbackSpeed (the display density after onStart) turns
 * pixels into density-independent units, transformParams feeds getVideoSize, and uiMode decides
 * whether GestureForwarder receives touches.
 */
package app.core

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.text.TextUtils
import bolts.Task
import com.bilibili.api.BiliConfig
import com.bilibili.api.utils.ChronosToastConfig
import com.bilibili.base.MainThread
import com.bilibili.base.util.findActivityOrNull
import com.bilibili.droid.PackageManagerHelper
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.AccountHistory
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.droid.thread.HandlerThreads
import retrofit2.Response
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.collection.Collections
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.RenderContainerMatrixChangedObserver
import tv.danmaku.biliplayerv2.service.SeekService
import tv.danmaku.biliplayerv2.service.chronos.IOpenChronos
import tv.danmaku.biliplayerv2.service.gesture.GestureInterceptShield
import tv.danmaku.biliplayerv2.service.report.NeuronsEvents
import tv.danmaku.biliplayerv2.utils.DpUtils
import tv.danmaku.biliplayerv2.widget.TransformParams
import tv.danmaku.chronos.wrapper.BooleanListener
import tv.danmaku.chronos.wrapper.ChronosHttpClient
import tv.danmaku.chronos.wrapper.ChronosPayload
import tv.danmaku.chronos.wrapper.ChronosRequest
import tv.danmaku.chronos.wrapper.ConvertException
import app.core.FilterListLoader
import tv.danmaku.chronos.wrapper.HttpClientHolder
import tv.danmaku.chronos.wrapper.PlaybackTimer
import tv.danmaku.chronos.wrapper.ZipExtractor
import tv.danmaku.chronos.wrapper.rpc.local.model.*
import tv.danmaku.rpc_api.IReceiver
import tv.danmaku.rpc_api.RpcException
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.zip.CRC32
import tv.danmaku.chronos.wrapper.rpc.local.model.DanmakuConfig as DanmakuConfigModel
import tv.danmaku.chronos.wrapper.rpc.local.model.DanmakuFilterConfig as DanmakuFilterConfigModel
import tv.danmaku.android.log.BLog as Log

/**
 * chronosService is internal rather than private so GestureForwarder, which only gets this bridge,
 * can reach the controller and forward touch events to it.
 */
class ChronosBridge(internal val chronosService: StoryDanmakuController) : Layer {
    /**
     * Set only by attach; any handler or onStart/onStop call that runs before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPlayerContainer: PlayerContainer
    /**
     * Set by bindService and cleared by release, which onStop also calls; handlers reach it with
     * ?. so after clearing, their calls do nothing and replies such as relationInfo or currentWork
     * become null.
     */
    private var observer: ServiceHost? = null
    /**
     * Told the new interactive flag each time changeUiMode accepts a mode, and emptied in onStop.
     */
    private var observers = Collections.safeIteratorList<BooleanListener>(LinkedList())
    /**
     * Shown over the player only while uiMode is "interactive", with gestureInterceptor installed
     * so touches go to the controller.
     */
    private val gestureShield = GestureInterceptShield()
    /**
     * Carries out sendUrlRequest calls; onStop calls clearCallbacks on it.
     */
    private val chronosCore = ChronosHttpClient()

    init {
        // created but not kept
        HttpClientHolder()
    }

    /**
     * Starts at 1 but onStart replaces it with the display density, falling back to 1 when
     * resources or metrics are null; it is the divisor in getVideoSize and calculateDanmakuOffset,
     * so at density 2 a 400 px width is reported as 200.
     */
    private var playbackSpeed = 1f
    /**
     * Last non-empty mode accepted by changeUiMode; every UiMode reply carries it.
     */
    private var uiMode = "normal"
    /**
     * While false, dispatchGestures answers with RpcException code -7000 instead of forwarding.
     */
    private var gesturesEnabled = true
    private var executor: ExecutorService? = null
    /**
     * Bounds given by setBounds; calculateDanmakuOffset treats a null value as height 0 and top 0.
     */
    private var viewPort: Rect? = null
    /**
     * Latest transform pushed by renderMatrixObserver; while it is null, getVideoSize replies
     * null.
     */
    private var transformParams: TransformParams? = null
    /**
     * offsetX and offsetY are passed as they are into DanmakuConfigModel.build.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * Called by replyDanmaku with danmaku id, content, appearance time and user hash, only when
     * all four are present; when unset, the call does nothing.
     */
    private var danmakuEditCallback: ((String, String, Long, String) -> Unit)? = null
    /**
     * Bound in onStart and unbound in onStop; getService() can return null, so
     * updatePlayerControlBar reaches SeekService only through ?.
     */
    private val seekClient = PlayerServiceManager.Client<SeekService>()

    override fun setBounds(viewPort: Rect) {
        this.viewPort = viewPort
    }

    override fun attach(playerContainer: PlayerContainer) {
        mPlayerContainer = playerContainer
    }

    override fun bindService(observer: ServiceHost) {
        this.observer = observer
    }

    override fun getView(): LayerView {
        return localServiceHandler
    }

    override fun release() {
        observer = null
    }

    /**
     * Needs attach to have run first; the density read here must happen before any handler divides
     * by playbackSpeed, otherwise values stay in raw pixels.
     */
    override fun onStart() {
        playbackSpeed = mPlayerContainer.context.resources?.displayMetrics?.density ?: 1f
        mPlayerContainer.renderContainerService.addRenderContainerChangedObserver(renderMatrixObserver)
        mPlayerContainer.playerServiceManager.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(SeekService::class.java),
            seekClient
        )
    }

    /**
     * Shuts the executor if one exists, clears HTTP callbacks, drops the ServiceHost and the
     * listeners, then removes the observer and unbinds SeekService with the same descriptor type
     * and client that onStart used.
     */
    override fun onStop() {
        executor?.shutdown()
        chronosCore.clearCallbacks()
        release()
        observers.clear()
        mPlayerContainer.renderContainerService.removeRenderContainerChangedObserver(renderMatrixObserver)
        mPlayerContainer.playerServiceManager.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(SeekService::class.java),
            seekClient
        )
    }

    /**
     * Keeps only the most recent transform; a null argument clears it, so getVideoSize replies
     * null until the next change.
     */
    private val renderMatrixObserver = object : RenderContainerMatrixChangedObserver {
        override fun onChanged(transform: TransformParams?) {
            transformParams = transform
        }
    }

    /**
     * Installed on gestureShield only when changeUiMode switches to "interactive", and removed for
     * any other mode.
     */
    private val gestureInterceptor = GestureForwarder(this)

    /**
     * One handler instance serves the whole lifetime of the bridge and is what getView returns.
     */
    private val localServiceHandler = LocalServiceHandler()

    /**
     * Prefixes a path such as "/login" with a fixed scheme and host; routeLogin builds both of its
     * targets through it.
     */
    private fun routeBase(route: String): String {
        return "yst://router.example$route"
    }

    /**
     * Inner class so its methods read and write the bridge's fields directly; most reply before
     * returning, while grpcRequest, reportStoryDanmaku, unzipFile, sendUrlRequest and the keyword
     * path of getDanmakuFilter reply later from a callback or another thread.
     */
    inner class LocalServiceHandler : LayerView {
        override fun dispatchGestures(param: Gestures, receiver: IReceiver) {
            if (!gesturesEnabled) {
                receiver.onError(RpcException(-7000, "player disable chronos gestures!"))
                return
            }
            chronosService.dispatchGestures(param)
            receiver.onCompleted(null)
        }

        /**
         * The whole param goes to handleRelation first, then the individual setters run. With
         * like, coin and favorite all true, only onTriggerTripleLike fires and the per-state
         * setters, including follow, are skipped. With like=false and dislike=true, setLike(false)
         * then setDislike(true) run; with like=true and dislike=true, the dislike is ignored.
         */
        override fun relationChanged(param: RelationShipChain.Param, receiver: IReceiver) {
            val like = param.like_state
            val dislike = param.dislike_state
            val coin = param.coin_state
            val follow = param.follow_state
            val favorite = param.favorite_state
            observer?.handleRelation(param)

            if (like == true && coin == true && favorite == true) {
                observer?.onTriggerTripleLike()
                receiver.onCompleted(observer?.relationInfo)
                return
            }

            var liked = false
            like?.let {
                liked = it
                observer?.setLike(it)
            }
            // A dislike applies only when like is absent or false, so a true like always wins over
            // a dislike in the same call.
            if (!liked) dislike?.let { v -> observer?.setDislike(v) }
            coin?.let { observer?.setCoin(it) }
            follow?.let { observer?.setFollow(it) }
            favorite?.let { observer?.setFavorite(it) }

            receiver.onCompleted(observer?.relationInfo)
        }

        /**
         * When either id is empty, no update is tried and the current work goes back unchanged;
         * otherwise a false result or a missing ServiceHost ends in RpcException code -7000.
         */
        override fun updateCurrentWork(param: CurrentWork.Param, receiver: IReceiver) {
            if (TextUtils.isEmpty(param.video_id) || TextUtils.isEmpty(param.work_id)) {
                receiver.onCompleted(observer?.currentWork)
                return
            }
            if (observer?.updateCurrentWork(param) == true) {
                receiver.onCompleted(observer?.currentWork)
            } else {
                receiver.onError(RpcException(-7000, "update current work failed"))
            }
        }

        /**
         * Each AB key maps to chronosService.isSkipped(key); config keys with no stored value are
         * left out rather than mapped to null. A missing key list leaves that map null, while
         * version name, code and mobi_app are always filled.
         */
        override fun getConfigurations(param: Configurations.Param, receiver: IReceiver) {
            val result = Configurations.Result()
            param.ab_keys?.let { keys ->
                result.ab = HashMap()
                keys.forEach { key ->
                    result.ab?.put(key, chronosService.isSkipped(key))
                }
            }
            param.config_keys?.let { keys ->
                result.config = HashMap()
                keys.forEach { key ->
                    ConfigManager.config().get(key)?.let { value ->
                        result.config?.put(key, value)
                    }
                }
            }
            result.version_name = PackageManagerHelper.getVersionName(mPlayerContainer.context)
            result.version_code = PackageManagerHelper.getVersionCode(mPlayerContainer.context)
            result.mobi_app = BiliConfig.getMobiApp()
            receiver.onCompleted(result)
        }

        /**
         * When no account info is cached, an empty Result is sent. Otherwise user_id is the mid,
         * or "0" when not logged in, and user_hash is the CRC32 of that string's bytes written in
         * hex, so every logged-out user gets the same hash.
         */
        override fun getUserInfo(param: UserInfo.Param?, receiver: IReceiver) {
            val ret = UserInfo.Result()
            val account = BiliAccount.get(FoundationAlias.getFapp())
            val info = account.getAccountInfoFromCache()
            info?.let {
                val mid = if (account != null && account.isLogin) it.getMid().toString() else "0"
                val crc = CRC32()
                crc.update(mid.toByteArray())
                ret.user_id = mid
                ret.display_name = it.getUserName()
                ret.user_avatar = it.getAvatar()
                ret.user_level = it.getLevel()
                ret.user_hash = java.lang.Long.toHexString(crc.value)
            }
            receiver.onCompleted(ret)
        }

        /**
         * Converts each window inset from pixels to dp for the current context before replying.
         */
        override fun getDeviceInfo(params: DeviceInfo.Param, receiver: IReceiver) {
            val safeArea = mPlayerContainer.activityStateService.windowInset
            val data = DeviceInfo.Result()

            val area = DeviceInfo.SafeArea()
            area.top = DpUtils.px2dp(mPlayerContainer.context, safeArea.topPadding)
            area.left = DpUtils.px2dp(mPlayerContainer.context, safeArea.leftPadding)
            area.right = DpUtils.px2dp(mPlayerContainer.context, safeArea.rightPadding)
            area.bottom = DpUtils.px2dp(mPlayerContainer.context, safeArea.bottomPadding)
            data.safe_area = area

            receiver.onCompleted(data)
        }

        /**
         * Gathers danmaku settings, subtitles, the mask flag (default true), the drag flag
         * (default false), render bounds, density and the offset from calculateDanmakuOffset into
         * one model built at call time.
         */
        override fun getDanmakuConfig(param: DanmakuConfig.Param, receiver: IReceiver) {
            val result = DanmakuConfigModel.build(
                mPlayerContainer.danmakuService.getDanmakuParams(),
                mPlayerContainer.videoPlayDirectorService.currentPlayableParams?.displayParams,
                mPlayerContainer.danmakuService.getMainSubtitle(),
                mPlayerContainer.playerSettingService.getBoolean("DanmakuMask", true),
                mPlayerContainer.playerSettingService.getCloudConfig(),
                mPlayerContainer.renderContainerService.renderViewBounds,
                playbackSpeed,
                calculateDanmakuOffset(),
                offsetX,
                offsetY,
                mPlayerContainer.danmakuService.getInitViceSubtitle(),
                mPlayerContainer.playerSettingService.getBoolean("danmaku_subtitle_drag", false),
                mPlayerContainer.context
            )
            Log.i("LocalServiceHandler", "ChronosMonitor-0-C-0 GetDanmakuConfig: $result")
            receiver.onCompleted(result)
        }

        /**
         * While the controller is disabled, the call returns with no reply. Otherwise the toast is
         * posted to the main thread and the reply goes out at once, possibly before the toast
         * shows; a null message shows an empty string.
         */
        override fun showToast(param: ShowToast, receiver: IReceiver) {
            if (!chronosService.isEnabled) return
            MainThread.runOnMainThread {
                ToastHelper.showToastShort(FoundationAlias.getFapp(), param.message ?: "")
            }
            receiver.onCompleted(null)
        }

        /**
         * Sends the value fields of the controller's player pair: the first as scene, the second
         * as biz.
         */
        override fun getPlayScene(param: PlayScene.Param, receiver: IReceiver) {
            val pair = chronosService.getPlayerPair()
            val result = PlayScene.Result()
            result.scene = pair.first.value
            result.biz = pair.second.value
            receiver.onCompleted(result)
        }

        /**
         * Any screen mode other than THUMB counts as full screen.
         */
        override fun getScreenState(param: ScreenState.Param, receiver: IReceiver) {
            val ret = ScreenState.Result()
            ret.fullScreen = mPlayerContainer.controlContainerService.getScreenModeType() != ScreenModeType.THUMB
            receiver.onCompleted(ret)
        }

        /**
         * The ids come from toString on nullable values, so with no playable params they read
         * "null". The reply bytes travel under key "reply", and the map is null when there is no
         * reply.
         */
        override fun getDmView(param: DmView.Param, receiver: IReceiver) {
            val params = mPlayerContainer.danmakuService.danmakuParams
            val data = DmView.Result()
            val playableParams = mPlayerContainer.videoPlayDirectorService.currentPlayableParams
            data.work_id = playableParams?.avid.toString()
            data.video_id = playableParams?.cid.toString()

            val byteArrays = params.getDmViewReply()?.let {
                HashMap<String, ByteArray>().apply { put("reply", it.toByteArray()) }
            }

            Log.i("LocalServiceHandler", "ChronosMonitor-1-6-3 GetDmView: $data")

            receiver.onCompleted(data, byteArrays)
        }

        override fun getNetworkState(param: NetWorkState.Param, receiver: IReceiver) {
            val ret = NetWorkState.Result()
            ret.state = chronosService.getNetworkState()
            receiver.onCompleted(ret)
        }

        override fun getFeatureLists(param: FeatureLists.Param, receiver: IReceiver) {
            val features = FeatureLists.Result()
            features.chapter_guide = chronosService.isChapterGuide
            receiver.onCompleted(features)
        }

        /**
         * The reply is sent from the controller's callback, so it arrives whenever
         * requestStoryDanmaku delivers its like, blocked and report values.
         */
        override fun reportStoryDanmaku(param: StoryDanmakuReport.Param, receiver: IReceiver) {
            chronosService.requestStoryDanmaku(param) { like, blocked, report ->
                val result = StoryDanmakuReport.Result()
                result.liked = like
                result.blocked = blocked
                result.report = report
                receiver.onCompleted(result)
            }
        }

        override fun updateUrl(url: UrlParams, receiver: IReceiver) {
            observer?.updateUrl(url.getUrl())
            receiver.onCompleted(null)
        }

        /**
         * Follow states and reserve state are each applied only when present, then an empty reply
         * is sent.
         */
        override fun updateStaffFollow(param: StaffFollowState, receiver: IReceiver) {
            param.follow_states?.let { observer?.setFollowStates(it) }
            param.reserve_state?.let { observer?.setReserveState(it) }
            receiver.onCompleted(null)
        }

        /**
         * Only a non-null method_name leads to a reply; the work is posted to the handler for
         * index 2, which enables PlaybackTimer and answers code 200 with an empty byte array under
         * "response".
         */
        override fun grpcRequest(param: GrpcRequest.Param, body: HashMap<String, ByteArray>?, receiver: IReceiver) {
            Log.i("LocalServiceHandler", "grpcRequest start")
            param.method_name?.let {
                HandlerThreads.getHandler(2).post {
                    PlaybackTimer.setEnabled(true)
                    val response = HashMap<String, ByteArray>()
                    response["response"] = ByteArray(0)
                    receiver.onCompleted(GrpcRequest.Result().apply { code = 200 }, response)
                }
            }
        }

        /**
         * All four fields must be non-null before the edit callback runs; the !! casts cannot fail
         * because they follow that check.
         */
        override fun replyDanmaku(param: ReplyDanmakuParam, receiver: IReceiver) {
            if (param.danmaku_id != null && param.content != null && param.appearance_time != null && param.user_hash != null) {
                danmakuEditCallback?.let {
                    it(param.danmaku_id!!, param.content!!, param.appearance_time!!, param.user_hash!!)
                }
            }
        }

        /**
         * ep_id must parse as a Long or nothing is reported; a missing or non-numeric click_type
         * becomes 0, so ep_id "12" with click_type "abc" reports (12, 0).
         */
        override fun reportEpisode(params: OGVEpParams?, receiver: IReceiver) {
            params?.let { ep ->
                ep.ep_id?.let { id ->
                    id.toLongOrNull()?.let { epId ->
                        val clickType = ep.click_type?.toLongOrNull() ?: 0L
                        observer?.reportEpisode(epId, clickType)
                    }
                }
            }
        }

        /**
         * Events without a name are dropped with no reply. Type 0 reports a click, 1 an exposure,
         * 2 a player event through the reporter service, 3 a tracker event, 4 a timed event; any
         * other type reports nothing but still gets a reply.
         */
        override fun reportEvent(report: EventReport?, receiver: IReceiver) {
            if (report == null || report.name == null) return
            val name = report.name!!
            val eventType = report.type

            // This event name also stops PlaybackTimer, before the report by type is sent.
            if (name == "chronos.dfm.seg.parse") {
                PlaybackTimer.stop()
            }

            when (eventType) {
                0 -> Neurons.reportClick(true, name, report.extends_args ?: emptyMap())
                1 -> Neurons.reportExposure(true, name, report.extends_args ?: emptyMap())
                2 -> {
                    val args = report.extends_args ?: emptyMap()
                    mPlayerContainer.reporterService.report(NeuronsEvents.NormalEventV2(name, args))
                }
                3 -> Neurons.reportTracker(false, name, report.extends_args ?: emptyMap())
                // extends_args are copied first, so status_code and total_time (0 when absent) and
                // a present group_key overwrite any same-named caller args; whether the event is
                // kept is decided by RandomUtils2.chance with sample (0 when absent) and 100.
                4 -> {
                    val args = mutableMapOf<String, String>()
                    report.extends_args?.let { args.putAll(it) }
                    args["status_code"] = (report.status_code ?: 0).toString()
                    args["total_time"] = (report.total_time ?: 0).toString()
                    report.group_key?.let { args["group_key"] = it }
                    Neurons.trackT(true, name, args) {
                        RandomUtils2.chance(report.sample ?: 0f, 100)
                    }
                }
            }
            receiver.onCompleted(null)
        }

        override fun getPreference(params: PreferenceParams, receiver: IReceiver) {
            receiver.onCompleted(observer?.getPreference(params.key, params.value))
        }

        override fun reportSubtitle(param: ReportSubtitleParam, receiver: IReceiver) {
        }

        /**
         * Origin, size and translation are divided by playbackSpeed, and rotation turns from
         * degrees to radians. At density 2, bounds (0, 0, 800, 450) give origin [0, 0] and size
         * [400, 225], and a rotation of 90 becomes about 1.5708.
         */
        override fun getVideoSize(param: VideoSize.Param?, receiver: IReceiver) {
            transformParams?.let {
                val bounds = mPlayerContainer.renderContainerService.renderViewBounds
                val data = VideoSize.Result()
                data.origin = floatArrayOf(
                    bounds.left / playbackSpeed,
                    bounds.top / playbackSpeed
                )
                data.rotation = Math.toRadians(it.rotation.toDouble()).toFloat()
                data.scale = floatArrayOf(it.scaleX, it.scaleY)
                data.size = intArrayOf(
                    (bounds.width() / playbackSpeed).toInt(),
                    (bounds.height() / playbackSpeed).toInt()
                )
                data.translation = floatArrayOf(
                    it.translationX / playbackSpeed,
                    it.translationY / playbackSpeed
                )
                receiver.onCompleted(data)
            } ?: receiver.onCompleted(null)
        }

        /**
         * Extraction runs relative to the controller's baseDir; success replies with the output
         * path, failure with code -7000.
         */
        override fun unzipFile(param: UnzipFile.Param, receiver: IReceiver) {
            val request = ZipExtractor.Request()
            request.baseDir = chronosService.baseDir
            request.zipName = param.zip_file
            request.subPath = param.extract_path
            request.encrypted = param.security

            ZipExtractor.extract(request, { path ->
                receiver.onCompleted(UnzipFile.Result().apply {
                    success = true
                    this.path = path
                })
            }, { error ->
                val message = error.message ?: error.cause.toString()
                receiver.onError(RpcException(-7000, message))
            })
        }

        /**
         * Every call ends with dropFocus and none sends a reply. The QR share command first
         * resumes playback, then shows the lite danmaku and releases the controller if its danmaku
         * was showing, or shows the main danmaku if not, and pauses the controller.
         */
        override fun dropYstFocus(param: YSTFocusDrop.Param?, receiver: IReceiver) {
            Log.i("LocalServiceHandler", "dropYstFocus command ${param?.command}")
            if ("#YST_VC_QR_SHARE#" == param?.command) {
                mPlayerContainer.playerCoreService.resume()
                if (chronosService.isDanmakuShowing) {
                    mPlayerContainer.liteDanmakuService.show(false)
                    chronosService.release()
                } else {
                    mPlayerContainer.danmakuService.show(false)
                }
                chronosService.pause()
            }
            chronosService.dropFocus()
        }

        /**
         * Same shape as getDmView: ids come from toString on nullable values, and the controller's
         * reply bytes go under "reply".
         */
        override fun getViewProgress(param: ViewProgress.Param, receiver: IReceiver) {
            val prog = ViewProgress.Result()
            val playableParams = mPlayerContainer.videoPlayDirectorService.currentPlayableParams
            prog.work_id = playableParams?.avid.toString()
            prog.video_id = playableParams?.cid.toString()

            val byteArrays = chronosService.getViewProgressReply()?.let {
                HashMap<String, ByteArray>().apply { put("reply", it.toByteArray()) }
            }

            Log.i("LocalServiceHandler", "ChronosMonitor-1-1-3 GetViewProgress: $prog")

            receiver.onCompleted(prog, byteArrays)
        }

        override fun updateClipboard(param: UpdateClipboard.Param, receiver: IReceiver) {
        }

        /**
         * Each requested change is applied first, then the reply reads back the actual state, so
         * it shows what the services report rather than what was asked.
         */
        override fun updatePlayerControlBar(param: UpdatePlayerControlBar.Param, receiver: IReceiver) {
            val ret = UpdatePlayerControlBar.Result()
            param.display?.let {
                if (it) {
                    mPlayerContainer.controlContainerService.show()
                } else {
                    mPlayerContainer.controlContainerService.hide()
                }
            }
            ret.display = mPlayerContainer.controlContainerService.isShowing
            param.tiny_progress?.let {
                if (it) {
                    seekClient.getService()?.tryToShowSimpleProgress()
                } else {
                    seekClient.getService()?.hideSimpleProgress()
                }
            }
            // Stays null while SeekService is not bound.
            ret.tiny_progress = seekClient.getService()?.isSimpleProgressShowing()
            receiver.onCompleted(ret)
        }

        /**
         * Tracking fields are filled only when playable params exist; the session id is keyed by
         * the container's hashCode. A null info or a duration of 0 is answered with code -7000.
         */
        override fun getCurrentWorkInfo(param: CurrentWorkInfo.Param, receiver: IReceiver) {
            val info = observer?.getCurrentWorkInfo()
            mPlayerContainer.videoPlayDirectorService.currentPlayableParams?.let {
                info?.spmid = it.spmid
                info?.from = it.jumpFrom
                info?.from_spmid = it.fromSpmid
                info?.session_id = NeuronsEvents.getSessionId(mPlayerContainer.hashCode())
            }
            if (info != null && info.duration != 0L) {
                receiver.onCompleted(info)
            } else {
                receiver.onError(RpcException(-7000, "workInfo is null or illegal duration"))
            }
        }

        /**
         * A seek runs before any rate change. A rate of 0 pauses; any other rate sets the speed
         * and then resumes. The reply reads position and speed back from the player, reporting
         * rate 0 unless the state code is 4.
         */
        override fun updatePlaybackStatus(param: PlaybackStatus.Param, receiver: IReceiver) {
            val service = mPlayerContainer.playerCoreService

            if (param.current_time != null) {
                var position = 0
                try {
                    // If the conversion throws, position stays 0 and seekTo(0) still runs.
                    param.current_time?.let { position = it.toInt() }
                } catch (ignored: Exception) {
                }
                service.seekTo(position)
            }

            if (param.playback_rate != null) {
                var rate = 1f
                try {
                    param.playback_rate?.let { rate = it }
                } catch (ignored: Exception) {
                }
                if (rate == 0f) {
                    service.pause()
                } else {
                    service.setPlaySpeed(rate)
                    service.resume()
                }
            }

            val result = PlaybackStatus.Result()
            result.current_time = service.getCurrentPosition().toLong()
            result.playback_rate = if (service.getState() == 4) {
                service.getPlaySpeed(true)
            } else 0f
            result.timestamp = System.currentTimeMillis()
            receiver.onCompleted(result)
        }

        /**
         * The method is matched ignoring case; a method other than GET or POST sets no URL. Format
         * defaults to "raw" both in the request and in the reply, and the download path is the
         * controller's baseDir.
         */
        override fun sendUrlRequest(param: UrlRequest.Param, receiver: IReceiver) {
            val request = ChronosRequest.Builder()
            request.setHeaders(param.header)
            request.destPath = chronosService.baseDir
            request.setParams(param.parameters)
            request.format = param.format ?: "raw"
            request.flagEnabled = param.ungzip
            if ("GET".equals(param.method, true)) {
                request.setUrl(param.url ?: "")
            } else if ("POST".equals(param.method, true)) {
                request.setPostUrl(param.url ?: "")
            }
            request.callback = object : ChronosRequest.ResponseCallback {
                // Copies every header by index, sends the body text as content and passes zipped
                // bytes, when present, under "response".
                override fun onResponse(response: Response<ChronosPayload>) {
                    val result = UrlRequest.Result()
                    result.code = response.code()
                    result.header = HashMap()
                    val headers = response.headers()
                    for (i in 0 until headers.size()) {
                        result.header?.put(headers.name(i), headers.value(i))
                    }
                    result.content = response.body()?.stringCompat
                    result.format = param.format ?: "raw"
                    val byteArrays = response.body()?.getZippedCompat()?.let {
                        HashMap<String, ByteArray>().apply { put("response", it) }
                    }
                    receiver.onCompleted(result, byteArrays)
                }

                // A ConvertException cause maps to code -8000; anything else uses RpcException's
                // default code with the throwable's message, or the cause's toString.
                override fun onError(throwable: Throwable) {
                    val cause = throwable.cause
                    val rpcException = if (cause is ConvertException) {
                        RpcException(-8000, cause.message ?: cause.toString())
                    } else {
                        RpcException(message = throwable.message ?: cause.toString())
                    }
                    receiver.onError(rpcException)
                }
            }
            chronosCore.request(request.build())
        }

        /**
         * Readiness comes from the controller for the given command; only when ready is a show
         * count recorded for the three known commands, with avid 0 when no playable params exist.
         */
        override fun requestYstFocus(param: YSTFocusRequest.Param?, receiver: IReceiver) {
            val ready = chronosService.isReady(param?.command)
            val result = YSTFocusRequest.Result()
            result.ready = ready
            Log.i("ChronosToast", "requestYstFocus  command is ${param?.command},ready is $ready")

            val playableParams = mPlayerContainer.videoPlayDirectorService.currentPlayableParamsV2
            val avid = playableParams?.avid ?: 0L
            if (ready) {
                when (param?.command) {
                    "#YST_SHARE#" -> ChronosToastConfig.INSTANCE.recordShareToastCount()
                    "#YST_ATTENTION_AD#" -> ChronosToastConfig.INSTANCE.recordAdShowCount(avid)
                    "#YST_ATTENTION_CUSTOM#" -> ChronosToastConfig.INSTANCE.recordTripleShowCount()
                }
            }
            receiver.onCompleted(result)
        }

        /**
         * With keyword blocking on (default true), the three lists load on a background task and
         * the reply goes out on the UI thread; the Triple order is user hash, regex, content. A
         * fault, cancel or wrong result type ends in code -7000. With blocking off, all three
         * lists are empty and the reply is immediate.
         */
        override fun getDanmakuFilter(param: DanmakuFilterConfig.Param, receiver: IReceiver) {
            val params = mPlayerContainer.danmakuService.getDanmakuParams()
            val displayParams = mPlayerContainer.videoPlayDirectorService.currentPlayableParams?.displayParams
            val keywords = mPlayerContainer.playerSettingService.getBoolean("pref_key_player_enable_keywords_block", true)
            val result = DanmakuFilterConfigModel.build(params, displayParams)
            val context = mPlayerContainer.context

            if (keywords) {
                Task.callInBackground {
                    FilterListLoader().load(context, null)
                }.continueWith({ task ->
                    if (!task.isFaulted && !task.isCancelled) {
                        val lists = task.result as? Triple<List<String>, List<String>, List<String>>
                        lists?.let {
                            result.user_hash_block_list = it.first.toTypedArray()
                            result.regex_block_list = it.second.toTypedArray()
                            result.content_block_list = it.third.toTypedArray()
                            Log.i("LocalServiceHandler", "ChronosMonitor-0-C-0 GetDanmakuFilter: $result")
                            receiver.onCompleted(result)
                        } ?: receiver.onError(RpcException(-7000, "danmaku filter lists unavailable"))
                    } else {
                        receiver.onError(RpcException(-7000, task.error?.message ?: "load danmaku filter failed"))
                    }
                }, Task.UI_THREAD_EXECUTOR)
            } else {
                result.user_hash_block_list = arrayOf()
                result.regex_block_list = arrayOf()
                result.content_block_list = arrayOf()
                Log.i("LocalServiceHandler", "ChronosMonitor-0-C-0 GetDanmakuFilter: $result")
                receiver.onCompleted(result)
            }
        }

        override fun sendLocalDanmaku(param: LocalDanmaku.Param, receiver: IReceiver) {
        }

        /**
         * Passes the same flag to every registered listener in list order.
         */
        private fun setObserversFlag(flag: Boolean) {
            observers.forEach { observer -> observer.onStateChanged(flag) }
        }

        /**
         * A null or empty mode leaves the current mode and shield as they are. "interactive"
         * installs the forwarder and shows the shield; any other non-empty mode removes the
         * forwarder and dismisses it. The reply always carries the resulting mode.
         */
        override fun changeUiMode(param: UiMode.Param, receiver: IReceiver) {
            param.ui_mode?.let { mode ->
                if (!TextUtils.isEmpty(mode)) {
                    uiMode = mode
                    setObserversFlag(uiMode == "interactive")
                    if (uiMode == "interactive") {
                        gestureShield.setGestureInterceptor(gestureInterceptor)
                        gestureShield.show(mPlayerContainer)
                    } else {
                        gestureShield.setGestureInterceptor(null)
                        gestureShield.dismiss(mPlayerContainer)
                    }
                }
            }
            val ret = UiMode.Result()
            ret.ui_mode = uiMode
            receiver.onCompleted(ret)
        }

        /**
         * Adds the bottom subtitle block, taken only while controls show, to the panel height left
         * below the viewport, clamped at 0, then divides by density. Example: block 60, panel
         * 1000, viewport top 100 and height 800 give diff 100 and (60 + 100) / 2 = 80 at density
         * 2.
         */
        private fun calculateDanmakuOffset(): Float {
            var offset = 0
            if (mPlayerContainer.controlContainerService.isShowing) {
                offset = mPlayerContainer.controlContainerService.getBottomSubtitleBlock()
            }
            val height = mPlayerContainer.panelContainer?.height ?: 0
            val viewPortHeight = viewPort?.height() ?: 0
            val diff = height - viewPortHeight - (viewPort?.top ?: 0)
            return (offset + diff.coerceAtLeast(0)) / playbackSpeed
        }

        /**
         * For any type other than 1, the ServiceHost gets the first chance at the scheme, and only
         * if it declines is the scheme routed with from=barrage; a null scheme gets no reply. Type
         * 1 starts login with request code 1001 and tells the hosting activity, when it implements
         * IMainParameter, to call notShowRecList.
         */
        override fun routeUrl(param: RouteUrl, receiver: IReceiver) {
            if (param.type != 1) {
                param.scheme?.let { scheme ->
                    var handled = false
                    if (observer != null) {
                        handled = observer!!.handleUri(Uri.parse(scheme), param.extra)
                    }
                    if (!handled) {
                        BLRouter.routeTo(RouteRequest.Builder(scheme).extras {
                            put("from", "barrage")
                            put("spm_id", param.spmid ?: "")
                        }.build(), mPlayerContainer.context)
                    }
                    receiver.onCompleted(null)
                }
            } else if (mPlayerContainer.context != null) {
                val activity = mPlayerContainer.context.findActivityOrNull() as? IOpenChronos.IMainParameter
                activity?.notShowRecList()
                routeLogin(mPlayerContainer.context, 1001, param.spmid ?: "", "", !param.needLoginToast)
            }
        }

        /**
         * The AB flag use_login_dialog picks dialog paths or full pages, and AccountHistory's
         * exitLoginAccount picks between the account path and the login path. Both branches send
         * the same extras, and LoginExtra is added only when extra is non-empty.
         */
        fun routeLogin(
            activity: Context,
            requestCode: Int,
            from: String,
            extra: String? = "",
            notShowSuccessToast: Boolean = true,
            forWhat: String = "",
            backtoHome: Boolean = false
        ) {
            val loginDialogPath: String
            val loginPath: String

            val useLoginDialog = ConfigManager.ab().get("use_login_dialog") ?: false
            if (useLoginDialog) {
                loginDialogPath = "/account_dialog"
                loginPath = "/login_dialog"
            } else {
                loginDialogPath = "/account"
                loginPath = "/login"
            }

            if (AccountHistory.get(activity).exitLoginAccount()) {
                BLRouter.routeTo(RouteRequest.Builder(routeBase(loginDialogPath)).requestCode(requestCode)
                    .extras {
                        put("notShowSuccessToast", notShowSuccessToast.toString())
                        put("from", from)
                        put("for_what", forWhat)
                        put("bundle_back_home", backtoHome.toString())
                        if (!TextUtils.isEmpty(extra)) {
                            put("LoginExtra", extra!!)
                        }
                    }.build(), activity)
            } else {
                BLRouter.routeTo(RouteRequest.Builder(routeBase(loginPath)).requestCode(requestCode)
                    .extras {
                        put("notShowSuccessToast", notShowSuccessToast.toString())
                        put("from", from)
                        put("for_what", forWhat)
                        put("bundle_back_home", backtoHome.toString())
                        if (!TextUtils.isEmpty(extra)) {
                            put("LoginExtra", extra!!)
                        }
                    }.build(), activity)
            }
        }

        override fun logNative(log: NativeLog?, receiver: IReceiver) {
            BLog.d("LocalServiceHandler", log?.info)
            receiver.onCompleted(null)
        }

        /**
         * A missing enabled flag leaves danmaku as it is; the reply always reports the service's
         * isShown after any change.
         */
        override fun switchDanmaku(param: DanmakuSwitch.Param, receiver: IReceiver) {
            param.enabled?.let {
                if (it) {
                    mPlayerContainer.danmakuService.show(false)
                } else {
                    mPlayerContainer.danmakuService.hide(false)
                }
            }
            val ret = DanmakuSwitch.Result()
            ret.enabled = mPlayerContainer.danmakuService.isShown
            receiver.onCompleted(ret)
        }

        /**
         * Calls setFavorete(true) on the hosting activity when it implements IMainParameter,
         * whatever the param holds.
         */
        override fun setFavorite(param: UserInfo.Param?, receiver: IReceiver) {
            val activity = mPlayerContainer.context.findActivityOrNull() as? IOpenChronos.IMainParameter
            activity?.setFavorete(true)
        }

        override fun reportDanmaku(param: ReportDanmakuParam, receiver: IReceiver) {
        }
    }
}
