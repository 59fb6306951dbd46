/*
 * Binds to a projection player service and keeps track of the link sessions it hands out. When the
 * service connects, a new-session listener is registered on it. Each new session gets its own
 * message listener and is added to the shared synchronized session list. That listener acts only
 * on "SetConnection" requests: it parses the JSON body into a ConnectionState, updates
 * ConnectionStatus.connected and posts onConnected or onDisconnected, which subclasses implement,
 * to the main thread. A disconnect message, unbind and loss of the service each empty the session
 * list.
 */
package com.vallevan.projection.dlna

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.DeadObjectException
import android.os.IBinder
import com.alibaba.fastjson.JSON
import com.bilibili.base.MainThread
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.nirvana.dmr.IProjectionPlayerService
import com.bilibili.lib.nirvana.dmr.link.INvaNewSessionListener
import com.bilibili.lib.nirvana.dmr.link.INvaReqMessage
import com.bilibili.lib.nirvana.dmr.link.INvaRespMessage
import com.bilibili.lib.nirvana.dmr.link.INvaSession
import com.bilibili.lib.nirvana.dmr.link.INvaSessionListener
import com.vallevan.projection.nvalink.ConnectionState
import tv.danmaku.android.log.BLog
import java.util.Collections
import java.util.LinkedList

abstract class DlnaServiceConnection : ServiceConnection {

  // 存储所有会话
  val sessions: MutableList<INvaSession> = Collections.synchronizedList(
    LinkedList()
  )

  private fun buildSessionListener(session: INvaSession): INvaSessionListener {
    return object : INvaSessionListener.Stub() {
      override fun onRecvReqMessage(reqMsg: INvaReqMessage?): Boolean {
        if (reqMsg == null) {
          return false
        }
        try {
          val command = reqMsg.getAttribute("Command")
          BLog.d(TAG, "onRecvReqMessage, command: $command")
          // Only this command is handled; any other command falls through to return false.
          if ("SetConnection" == command) {
            val json = String(reqMsg.body)
            val state = try {
              JSON.parseObject(json, ConnectionState::class.java)
            } catch (e: Exception) {
              BLog.e("fromJson", "fromJson parse failed!!!", e)
              null
            }
            // An unparsable body or a state without a name still returns true, so the request
            // counts as handled, but neither the flag nor any callback changes.
            if (state == null || state.name.isNullOrEmpty()) {
              return true
            }
            if (state.connect) {
              // The flag is set at once on the binder thread, while the callback is posted, so
              // readers can see the new value before onConnected runs.
              ConnectionStatus.connected = true
              MainThread.runOnMainThread {
                onConnected(state)
              }
            } else {
              ConnectionStatus.connected = false
              MainThread.runOnMainThread {
                onDisconnected(state)
              }
              // Sessions are only dropped from the list here, not closed.
              clearAllSessions()
            }
            return true
          }
        } catch (e: DeadObjectException) {
          BLog.w("safeRemoteFunction throw DeadObjectException")
        }
        // Reached for unhandled commands and after a DeadObjectException.
        return false
      }

      override fun onStatusChanged(status: Int) {
        BLog.i(TAG, "onStatusChanged: status = {$status}")
      }

      override fun onSendReqFailed(reqMsg: INvaReqMessage?, errorCode: Int) {
        BLog.i(TAG, "onSendReqFailed: errorCode = {$errorCode}")
      }

      override fun onServeReqFailed(reqMsg: INvaReqMessage?, errorCode: Int) {

      }

      override fun onRecvRespMessage(reqMsg: INvaReqMessage?, respMsg: INvaRespMessage?) {
      }
    }
  }

  private fun clearAllSessions() {
    // This locks the same monitor as the close-and-clear block in onNewSession, so a clear cannot
    // run between that block's iteration and its own clear.
    synchronized(sessions) {
      sessions.clear()
    }
  }

  abstract fun onConnected(state: ConnectionState)

  abstract fun onDisconnected(state: ConnectionState)

  fun unbind() {
    BLog.d(TAG, "unbind DLNA service")
    clearAllSessions()
  }

  override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
    BLog.d(TAG, "DLNA service connected")
    try {
      IProjectionPlayerService.Stub.asInterface(service).setNewSessionListener(object : INvaNewSessionListener.Stub() {
        override fun onNewSession(session: INvaSession?) {
          if (session == null) {
            return
          }
          session.addINvaLinkListener(buildSessionListener(session))
          synchronized(sessions) {
            // The flag defaults to true, so sessions normally pile up; only when it is switched
            // off does each new session replace every earlier one.
            if (ConfigManager.ab().get("nva.biz.heartbeat", true) == false) {
              // 未开启心跳时，直接关闭并清除以前的会话
              sessions.forEach {
                it.close()
              }
              sessions.clear()
            }
            sessions.add(session)
            BLog.i(TAG, "onNewSession $session, now session count ${sessions.size}")
          }
        }
      })
    } catch (e: DeadObjectException) {
      BLog.w("safeRemoteFunction throw DeadObjectException")
    }
  }

  override fun onServiceDisconnected(name: ComponentName?) {
    BLog.d(TAG, "DLNA service disconnected")
    clearAllSessions()
  }

  companion object {
    private const val TAG = "DLNAServiceConnection"
  }
}
