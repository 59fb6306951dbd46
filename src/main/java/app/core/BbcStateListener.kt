package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle

/**
 * One end of the broadcast service's messages between the app's processes: the service side
 * (type 2) and each client (type 1), named by process. A message goes to one named end, or to
 * every end of the other type; an announcement (what -1) carries the sender's type and a hop
 * count. A client takes the service that announces itself as the end its messages go to.
 */
abstract class BbcStateListener {
    abstract fun getType(): Int

    abstract fun getName(): String

    abstract fun onReceive(tag: String?, where: String?, what: Int, data: Intent?)

    private var context: Context? = null
    private var receiver: BroadcastReceiver? = null

    @Volatile
    private var peer: String? = null

    fun attach(context: Context) {
        if (this.receiver != null) return
        val app = context.applicationContext ?: context
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                val to = intent.getStringExtra(EXTRA_TO)
                if (intent.getIntExtra(EXTRA_FROM_TYPE, 0) == getType() || (to != null && to != getName())) return
                this@BbcStateListener.onReceive(getName(), intent.getStringExtra(EXTRA_FROM), intent.getIntExtra(EXTRA_WHAT, 0), intent)
            }
        }
        val filter = IntentFilter(action(app))
        if (Build.VERSION.SDK_INT >= 26) app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else app.registerReceiver(receiver, filter)
        this.context = app
        this.receiver = receiver
    }

    fun release() {
        receiver?.let { context?.unregisterReceiver(it) }
        receiver = null
    }

    fun sendMessage(to: String?, what: Int, data: Bundle) {
        val app = context ?: return
        app.sendBroadcast(Intent(action(app)).setPackage(app.packageName).putExtras(data)
            .putExtra(EXTRA_FROM, getName()).putExtra(EXTRA_FROM_TYPE, getType())
            .putExtra(EXTRA_TO, to).putExtra(EXTRA_WHAT, what))
    }

    /** To the service this client found, or to every service while none is known. */
    fun send(what: Int, data: Bundle) = sendMessage(peer, what, data)

    /** Tells the other ends that this one is here; each passes it on with one hop less. */
    fun broadcast(ttl: Int) {
        sendMessage(null, -1, Bundle().apply {
            putInt("comm_extra_type", getType())
            putInt("comm_extra_ttl", ttl)
        })
    }

    fun dispatchRTEvent(where: String?) {
        peer = where
    }

    fun onDisconnected() {
        peer = null
    }

    private companion object {
        const val EXTRA_FROM = "comm_from"
        const val EXTRA_FROM_TYPE = "comm_from_type"
        const val EXTRA_TO = "comm_to"
        const val EXTRA_WHAT = "comm_what"

        fun action(context: Context) = "${context.packageName}.bbc.COMM"
    }
}

/**
 * A client end of the broadcast service's messages, named by its process.
 */
abstract class BbcCommunicationListener : BbcStateListener() {
    private val name = com.bilibili.droid.ProcessUtils.myProcName()

    override fun getType(): Int = 1

    override fun getName(): String = name
}
