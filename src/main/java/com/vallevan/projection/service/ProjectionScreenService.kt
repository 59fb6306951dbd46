/*
 * Foreground service that hosts the projection receiver. onCreate puts the service in the
 * foreground and registers a LiveRoomServiceReceiver, and in a finally block it always calls
 * initNvaDmr with the device identity and capability flags. Below API 26 it also starts and binds
 * KeepLiveService and exchanges Messenger handshakes with it; ServiceHandler resends a handshake
 * 30 seconds after each reply whose arg1 is 2. The companion offers start helpers that skip
 * starting while the service is listed as running, persists the receiver name and UUID in default
 * SharedPreferences, and holds one process-wide IPlayController. onDestroy and onKill undo the
 * binding, and onDestroy also undoes the receiver and launcher registration.
 */
package com.vallevan.projection.service

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.bilibili.base.BiliContext
import com.bilibili.droid.ExitKillService
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.biliid.api.BuvidHelper
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.nirvana.dmr.NvaDmr
import com.bilibili.lib.tribe.core.internal.Hooks
import com.galrator.tv.yst.blink.utils.UUIDUtils
import com.galrator.tv.yst.helper.laser.LaserHelper
import com.galrator.tv.yst.service.LiveRoomServiceReceiver
import com.galrator.tv.yst.service.ServerParams
import com.galrator.tv.yst.support.AppRemoteConfigHelper
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.moss.MossHelper
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.StringIds
import com.vallevan.lib.tribe.CloudProjectionLauncher
import tv.danmaku.android.log.BLog
import tv.danmaku.app.AppBuildConfig

open class ProjectionScreenService : ExitKillService() {
    /**
     * Set only when bindKeepLiveService ran; a non-null value means there is a binding still to
     * undo in onDestroy or onKill.
     */
    private var keepLiveConnection: ServiceConnection? = null
    private var liveRoomReceiver : BroadcastReceiver? = null
    /**
     * Built during construction, so the no-argument Handler inside ServiceHandler uses the Looper
     * of the thread constructing the service. sendHandshake replaces it if its binder stops
     * answering ping.
     */
    private var messenger: Messenger = Messenger(ServiceHandler(
        this
    ))
    /**
     * KeepLiveService's Messenger, known only after onServiceConnected; it stays null until then
     * and is left unchanged on disconnect.
     */
    private var remoteMessenger: Messenger? = null

    /**
     * Binder returned by onBind; it stores the registered controller in the companion and only
     * logs the playback callbacks.
     */
    @Deprecated("已无用")
    private class ProjectionInterfaceBinder : IProjectionInterface.Stub(),
            IBinder.DeathRecipient {

        override fun register(playController: IPlayController) {
            // Writes the companion's static field, so the controller is shared with every other
            // binder instance in the process.
            setPlayController(playController)
            BLog.e("ProjectionScreenService", "register: ${getPlayController()}")
        }

        override fun unregister() {
            setPlayController(null)
            BLog.e("ProjectionScreenService", "unregister")
        }

        override fun onSeek(timeMs: Int) {
            BLog.d("ProjectionScreenService", "onSeek $timeMs")
        }

        override fun onResume() {
            BLog.d("ProjectionScreenService", "onResume")
        }

        override fun onPause() {
            BLog.d("ProjectionScreenService", "onPause")
        }

        override fun onStop() {
            BLog.d("ProjectionScreenService", "onStop")
        }

        override fun binderDied() {
            BLog.e("ProjectionScreenService", "binderDied: ${getPlayController()}")
        }

        override fun onPlayProgress(prog: Int) {
            BLog.d("ProjectionScreenService", "onProgress $prog")
        }

    }

    companion object ProjectionScreenCompanion {
        /**
         * Process-wide; set by register, cleared by unregister and read through getPlayController.
         */
        private var playController: IPlayController? = null

        fun startProjectionScreen(context: Context) {
            BLog.d("CloudHandler", "ProjectionScreenService startProjectionScreenService")
            // A running instance is left alone, so a call made while the service runs does
            // nothing.
            if (!isServiceRunning(context, ProjectionScreenService::class.java.name)) {
                startService2(context)

            }
        }

        /** The keep-alive partner lost the heartbeat: start the projection screen again unless it still runs. */
        fun onHeartBeatLost(context: Context) {
            startProjectionScreen(context)
        }

        fun getPlayController(): IPlayController? {
            return playController
        }

        fun setPlayController(playController: IPlayController?) {
            this.playController = playController
        }

        /**
         * Same scan as in the subclass: an exact class-name match among at most 1000 running
         * services; an empty name or an empty list gives false.
         */
        private fun isServiceRunning(ctx: Context, className: String): Boolean {
            if (TextUtils.isEmpty(className)) {
                return false
            }
            val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val servicelist = activityManager.getRunningServices(1000)
            val l = servicelist?.size ?: 0
            var i = 0
            if (l > 0) {
                do {
                    if (servicelist[i++].service.className.toString() == className) {
                        return true
                    }

                } while (i < l)
            }
            return false
        }

        fun startService2(context: Context) {
            try {
                val i = Intent(context, ProjectionScreenService::class.java)
                BLog.d("CloudHandler", "ProjectionScreenService real start")
                // On 26 and up a foreground start obliges the service to call startForeground
                // soon, which onCreate does.
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(i)
                } else {
                    context.startService(i)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                BLog.e("ProjectionScreenService", "hikeProScreenService: $e")
            }
        }

        fun createServerParams(context: Context): ServerParams {
            // Each key is read with a default and, if absent, the default is written back, so
            // later calls and other readers see the same values.
            val sp_name_key = context.getString(StringIds.projectionNameKey)

            val sp = PreferenceManager.getDefaultSharedPreferences(FoundationAlias.getFapp())

            var sp_name_value = sp.getString(sp_name_key, "我的小电视")
            if (!sp.contains(sp_name_key)) {
                sp.edit().putString(sp_name_key, sp_name_value).apply()
            }

            val sp_active_key = context.getString(StringIds.projectionActiveKey)

            val sp_active_value = sp.getBoolean(sp_active_key, true)
            if (!sp.contains(sp_active_key)) {
                sp.edit().putBoolean(sp_active_key, sp_active_value).apply()
            }

            val sp_uuid_key = context.getString(StringIds.projectionUuidKey)

            // A fresh random UUID is generated on every call but stored only the first time. After
            // that the stored one is returned, so the UUID stays stable across restarts.
            var sp_uuid_value = sp.getString(sp_uuid_key, UUIDUtils.getRandomUUID())

            if (!sp.contains(sp_uuid_key)) {
                sp.edit().putString(sp_uuid_key, sp_uuid_value).apply()
            }
            return ServerParams(sp_name_value, false, sp_uuid_value)
        }

        /**
         * Runs 2000 ms after NvaDmr init on HandlerThreads handler 2. It registers the cloud
         * projection launcher if the router provides one, then calls LaserHelper's two Moss
         * methods.
         */
        private fun registerLauncher() {
            BLog.d("CloudHandler", "projection screen process onCreate")
            val cloudProjectionLauncher = BLRouter.get(CloudProjectionLauncher::class.java)
            cloudProjectionLauncher?.register()
            LaserHelper.laserWithMoss()
            LaserHelper.commandWithMoss()
        }
    }


    override fun onBind(intent: Intent?): IBinder? {
        BLog.i("ProjectionScreenService", "onBind")
        // A new binder is created for each bind.
        return ProjectionInterfaceBinder()
    }

    override fun onCreate() {
        val sdkInt = Build.VERSION.SDK_INT
        BLog.i("ProjectionScreenService", "onCreate api: $sdkInt ${BiliContext.currentProcessName()}")
        super.onCreate()
        try {
            // True below API 26 in this class; LocalProjectionScreenService overrides it to false,
            // so only this class binds the keep-live partner.
            if (isPreOreo()) {
                bindKeepLiveService()
            }
            // API 19 and below skip startForeground entirely.
            if (sdkInt > 19) {
                val notification = if (sdkInt >= 26) {
                    (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(NotificationChannel("2", "projection_screen", NotificationManager.IMPORTANCE_HIGH))
                    Notification.Builder(this, "2").build()
                } else {
                    val builder = try {
                        // Only API 23 gets a small icon; the other pre-26 levels build without
                        // one.
                        if (sdkInt == 23) {
                            NotificationCompat.Builder(this, "2").setSmallIcon(LibDrawableIds.notificationIcon)
                                .build()
                        } else {
                            NotificationCompat.Builder(this, "2").build()
                        }
                    } catch (e: NoSuchMethodError) {
                        e.printStackTrace()
                        return
                    }
                    builder
                }
                startForeground(666, notification)
            }
            // Registered only after the foreground setup succeeded; onDestroy unregisters it
            // inside its own try because registration may never have happened.
            liveRoomReceiver = LiveRoomServiceReceiver()
            val filter = IntentFilter("action_live_room_service_broadcast")
            registerReceiver(liveRoomReceiver, filter)
        } catch (e: Exception) {
            BLog.e("ProjectionScreenService", e.message, e)
        } finally {
            // Placed in finally so NvaDmr is initialised even when the foreground or receiver
            // setup threw or returned early.
            initNvaDmr()
        }
    }

    private fun bindKeepLiveService() {
        try {
            BLog.d("ProjectionScreenService", "bindKeepLiveService")
            // Started as well as bound, so the keep-live service keeps running after unbinding.
            // onServiceConnected stores its Messenger and sends the first handshake.
            application.startService(Intent(this, KeepLiveService::class.java))
            keepLiveConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    remoteMessenger = Messenger(service)
                    sendHandshake()
                }

                override fun onServiceDisconnected(name: ComponentName?) {

                }
            }
            // Bound through the application context, so onDestroy and onKill unbind through
            // application as well.
            application.bindService(Intent(this, KeepLiveService::class.java), keepLiveConnection!!, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun isPreOreo() : Boolean {
        return Build.VERSION.SDK_INT < 26
    }

    private fun initNvaDmr() {
        MossHelper.startBroadcast(FoundationAlias.getFapp())

        val serverParams = createServerParams(FoundationAlias.getFapp())
        val buvid = BuvidHelper.getInstance().buvid
        BLog.e("ProjectionScreenService", "projection registerConnection: buvid: $buvid")
        // The buvid is used when it is non-empty; otherwise the persisted UUID from
        // createServerParams identifies the device.
        val bid = if (buvid.isEmpty()) serverParams.uuid else buvid
        // Only Error subclasses are caught here; after one is caught, logging, the delayed
        // registration and the broadcast still run.
        try {
            NvaDmr.init(FoundationAlias.getFapp(),
                    bid.orEmpty(),
                    serverParams.friendlyName.orEmpty(),
                    Build.VERSION.SDK_INT,
                    AppBuildConfig.VERSION_CODE,
                    ChannelHelper.getChannel(this),
                    TvUtils.isSupport4K(),
                    AppRemoteConfigHelper.isSupportBiliLink,
                    AppRemoteConfigHelper.isSupportLiveDm,
                    AppRemoteConfigHelper.isSupportVodDm,
                    AppRemoteConfigHelper.isSupportSpeed,
                    AppRemoteConfigHelper.isSupportMultiPart,
                    AppRemoteConfigHelper.isSupportMedia,
                    AppRemoteConfigHelper.isSupportUgcSeason,
                    AppRemoteConfigHelper.isSupportLiveParams,
                    ConfigManager.ab().get("nva.biz.heartbeat", true) == true
            )
        } catch (error: Error) {
            BLog.e("NvaDmr", error)
        }
        BLog.d("NvaDmr", "\n                " +
                "init support4k=${TvUtils.isSupport4K()},channel=${ChannelHelper.getChannel(this)}" +
                "\n                , support bili lin=${AppRemoteConfigHelper.isSupportBiliLink}" +
                "\n                , support live dm=${AppRemoteConfigHelper.isSupportLiveDm}" +
                "                 \n                , support vod dm=${AppRemoteConfigHelper.isSupportVodDm}" +
                "                 \n                , support speed=${AppRemoteConfigHelper.isSupportSpeed}" +
                "                 \n                , support multipart=${AppRemoteConfigHelper.isSupportMultiPart}" +
                "                 \n                , support media=${AppRemoteConfigHelper.isSupportMedia}" +
                "                 \n                , support ugc season=${AppRemoteConfigHelper.isSupportUgcSeason}" +
                "\n            ")

        // Deferred by 2000 ms on HandlerThreads handler 2, so registration runs after this method
        // and onCreate have returned.
        HandlerThreads.getHandler(2).postDelayed({ registerLauncher() }, 2000L)
        // Sent each time initNvaDmr runs, as an implicit broadcast carrying type 2.
        sendLiveRoomBroadcast()
    }
    
    private fun sendLiveRoomBroadcast() {
        val intent = Intent("action_live_room_client_broadcast")
        intent.putExtra("type", 2)
        FoundationAlias.getFapp().sendBroadcast(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        BLog.i("ProjectionScreenService", "onStartCommand")
        // The channel is compared case-insensitively. On a tcl channel the system does not
        // recreate the service after killing it; elsewhere START_STICKY lets it restart with a
        // null intent.
        return if ("tcl".equals(ChannelHelper.getChannel(FoundationAlias.getFapp()), true)) {
            START_NOT_STICKY
        } else {
            Service.START_STICKY
        }
    }

    /**
     * Called on connection and by ServiceHandler after replies. Each call sends a fresh message
     * with arg1 1 whose replyTo is this service's Messenger.
     */
    fun sendHandshake() {
        try {
            val msg = Message.obtain()
            msg.arg1 = 1
            val binder = messenger.binder
            // A Messenger whose binder no longer answers ping is replaced, so the reply path
            // points at a live handler.
            if(binder==null||!binder.pingBinder()){
                messenger = Messenger(ServiceHandler(
                        this
                ))
            }
            msg.replyTo = messenger

            val binderConn = remoteMessenger?.binder
            // Nothing is sent before onServiceConnected has set remoteMessenger or once the remote
            // process has died. Exceptions from sending are swallowed below.
            if (remoteMessenger != null && binderConn != null && binderConn.pingBinder()) {
                remoteMessenger?.send(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        BLog.i("ProjectionScreenService", "onUnbind")
        return super.onUnbind(intent)
    }

    private fun unregisterMoss() {
        try {
            BLog.d("ProjectionScreenService", "unregister moss")
            val cloudProjectionLauncher = BLRouter.get(CloudProjectionLauncher::class.java)
            cloudProjectionLauncher?.unregister()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        BLog.i("ProjectionScreenService", "onDestroy")
        try {
            // Each teardown step is guarded so that one failure does not stop the others, and
            // super.onDestroy runs last in every case.
            unregisterMoss()
            try {
                // May throw if onCreate returned before registering the receiver; the inner catch
                // keeps the unbind below running.
                unregisterReceiver(liveRoomReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            keepLiveConnection?.let {
                // Cleared after unbinding so a later onKill does not unbind the same connection
                // twice.
                application.unbindService(it)
                keepLiveConnection = null

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onKill() {
        // Only unbinds the keep-live service; receiver and launcher cleanup happen in onDestroy.
        keepLiveConnection?.let {
            application.unbindService(it)
            keepLiveConnection = null
        }
    }

    override fun attachBaseContext(base: Context) {
        // The base context passes through Hooks.hookAttachContext before the service attaches it.
        super.attachBaseContext(Hooks.hookAttachContext(this, base))
    }
}
