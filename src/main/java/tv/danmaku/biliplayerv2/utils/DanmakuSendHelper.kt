/*
 * Checks and sends a user's danmaku and reports the outcome. sendDanmaKu cleans and checks the
 * text, the play position and the network, then hands off to onSend. onSend builds a local
 * CommentItem with a placeholder id and enqueues the request through DanmakuApiService.
 * SendResponseCallback then either swaps in the server id or handles the failure. On failure it
 * shows a toast, blocks the item on screen, pauses for phone checks or signs the account out.
 * Click and result events go to the player's reporterService.
 */
package tv.danmaku.biliplayerv2.utils

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import bolts.Task
import com.alibaba.fastjson.annotation.JSONField
import com.bilibili.api.BiliApiException
import com.bilibili.base.connectivity.Connectivity
import com.bilibili.commons.RandomUtils
import com.bilibili.lib.account.BiliAccount
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import java.net.SocketTimeoutException
import java.util.concurrent.Callable
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.IPlayerContainer
import tv.danmaku.biliplayerv2.R
import tv.danmaku.biliplayerv2.router.PlayerRouteUris
import tv.danmaku.biliplayerv2.service.report.NeuronsEvents
import tv.danmaku.biliplayerv2.widget.function.danmaku.api.DanmakuApiService
import tv.danmaku.biliplayerv2.widget.toast.PlayerToast
import tv.danmaku.danmaku.external.DanmakuConfig
import tv.danmaku.danmaku.external.comment.CommentException
import tv.danmaku.danmaku.external.comment.CommentItem
import tv.danmaku.danmaku.external.comment.CommentItemFactory
import tv.danmaku.videoplayer.core.api.log.PlayerLog

@Keep
object DanmakuSendHelper {
  /**
   * Applied after line breaks are stripped, so a 101-character message is rejected.
   */
  const val MAX_INPUT_LENGTH = 100
  /**
   * Together with ERROR_NEED_LEGAL_PHONE, this code sends the user to the authority route and
   * pauses playback.
   */
  const val ERROR_NEED_BIND_PHONE = 61001
  const val ERROR_NEED_LEGAL_PHONE = 61002
  /**
   * Marks a locally built item whose remote id has not yet come back from the server.
   */
  const val FAKE_PREFIX = "fake-"

  /**
   * Returns false only when the message is rejected before sending (empty, too long or offline).
   * Otherwise it returns true, even when the play position is negative or there is no current
   * video and nothing is sent.
   */
  fun sendDanmaKu(playerContainer: IPlayerContainer, context: Context?, danmakuMessage: String?,
      danmakuType: Int = 1, danmakuSize: Int = 25,
      danmakuColor: Int = 0xFFFFFF, newType: String, parentDanmamkuId: String?): Boolean {
    // "a\r\nb" becomes "ab", and a message made only of line breaks becomes empty and hits the
    // first branch.
    val danmakuMessage = danmakuMessage?.replace("\r", "")
        ?.replace("\n", "")
    return when {
      TextUtils.isEmpty(danmakuMessage) -> {
        toast(playerContainer, context?.getString(R.string.player_danmaku_input_empty))
        false
      }
      (danmakuMessage?.length ?: 0) > MAX_INPUT_LENGTH -> {
        toast(playerContainer, context?.getString(R.string.player_send_danmaku_exceed_length_max))
        false
      }
      else -> {
        val playtime = playerContainer.playerCoreService.currentPosition
        if (playtime < 0) {
          // A null message and a false authority mean no toast and no pause here.
          onSendDanmakuFailed(playerContainer, null, null, false)
          true
        } else {
          val networkInfo = Connectivity.getActiveNetworkInfo(context)
          if (!Connectivity.isConnected(networkInfo)) {
            toast(playerContainer, context?.getString(R.string.player_send_danmaku_network_offline))
            // Offline is reported with code "-1".
            onSendDanmakuReportResult(playerContainer, "-1", newType)
            return false
          }
          val currentVideo = playerContainer.videoPlayDirectorService.getCurrentVideo()
          if (currentVideo != null) {
            // If the video item is null, cid and avid become the string "null", because Kotlin's
            // toString on null gives that.
            val videoItem = playerContainer.videoPlayDirectorService.getPlayerDataSource()
                ?.getVideoItem(currentVideo, currentVideo.getCurrentIndex())
            DanmakuSendHelper.onSend(playerContainer, context, danmakuMessage!!, danmakuType,
                danmakuSize, danmakuColor, playtime,
                videoItem?.displayParams?.cid.toString(),
                videoItem?.displayParams?.avid.toString(), newType, parentDanmamkuId)
          }
          // Top-level sends carry is_locked and new_ui, while replies instead carry the parent id
          // as r_dmid.
          val event: NeuronsEvents.NormalEvent = if(parentDanmamkuId == null){
            NeuronsEvents.NormalEvent("player.player.dm-send.send-click.player", "is_locked", "1","new_ui", newType,
                "msg", danmakuMessage!!, "mode",
                getModeForReport(danmakuType), "size", danmakuSize.toString(),
                "color", danmakuColor.toString(), "danmaku_type", "0"
            )
          } else {
            NeuronsEvents.NormalEvent("player.player.dm-send.send-click.player",
                "msg", danmakuMessage!!, "mode",
                getModeForReport(danmakuType), "size", danmakuSize.toString(),
                "color", danmakuColor.toString(), "danmaku_type", "0","r_dmid",parentDanmamkuId
            )
          }
          // The click event is reported whether or not a request was enqueued.
          playerContainer.reporterService.report(event)
          true
        }
      }
    }
  }

  private fun onSend(playerContainer: IPlayerContainer, context: Context?, danmakuText: String?,
      danmakuType: Int, danmakuSize: Int, danmakuColor: Int, playtime: Int, cid: String,
      avId: String?, newType: String, parentDanmamkuId: String?) {
    // Without an application context the send fails silently.
    if (context?.applicationContext == null) {
      onSendDanmakuFailed(playerContainer, null, null, false)
      return
    }
    // The item can be null if building it fails, so later item?. calls are skipped.
    val item = obtainDanmakuItem(danmakuType, danmakuText!!, playtime, danmakuSize, danmakuColor)
    item?.mSentFromMe = true
    val rnd = RandomUtils.nextInt().toString()
    val params = HashMap<String, String>()
    params["type"] = "1"
    params["oid"] = cid
    params["progress"] = playtime.toString()
    params["color"] = danmakuColor.toString()
    params["msg"] = danmakuText
    params["fontsize"] = danmakuSize.toString()
    params["mode"] = danmakuType.toString()
    params["pool"] = 0.toString()
    params["plat"] = 2.toString()
    if (!TextUtils.isEmpty(rnd)) {
      params["rnd"] = rnd
    }
    // Only replies carry parent_id.
    if (!TextUtils.isEmpty(parentDanmamkuId)) {
      params["parent_id"] = parentDanmamkuId!!
    }
    // Gives a value such as "fake-" plus the current milliseconds, which onDataSuccess replaces
    // with dmid_str.
    item?.mRemoteDmId = FAKE_PREFIX + System.currentTimeMillis()
    // Sends an empty key when logged out, when the key is empty or when mid is 0.
    val accessKey =
      if (!BiliAccount.get(context).isLogin || TextUtils.isEmpty(BiliAccount.get(context).accessKey) || BiliAccount.get(
              context).mid() == 0L) ""
      else BiliAccount.get(context).accessKey
    // The request runs asynchronously, and params go to the callback so they can be passed on to
    // signOut.
    ServiceGenerator.createService(DanmakuApiService::class.java)
        .sendDanmaku(accessKey, avId, cid, params).enqueue(
            SendResponseCallback(item, context, playerContainer, newType, params))
  }

  /**
   * Builds a comment of the given type and fills it in. It returns null if any setter throws
   * CommentException.
   */
  fun obtainDanmakuItem(commentType: Int, message: String, playTimeMS: Int, textSize: Int,
      color: Int): CommentItem? {
    var danmaku: CommentItem? = CommentItemFactory.createComment(commentType)
    try {
      danmaku!!.setTimeInMilliSeconds(playTimeMS)
      danmaku.setBody(message)
      danmaku.setSize(textSize)
      danmaku.setTextColor(color)
    } catch (e: CommentException) {
      PlayerLog.d("BiliPlayerV2", "Comment parse error:" + e.message)
      danmaku = null
    }

    return danmaku
  }

  /**
   * Stamps the item with the current account's mid as its publisher.
   */
  fun onSendDanmakuSuccess(context: Context?, commentItem: CommentItem?) {
    commentItem?.setPublisherId(BiliAccount.get(context).mid())
  }

  /**
   * With authority set, playback pauses and no toast is shown. A non-null item is blocked from the
   * screen.
   */
  fun onSendDanmakuFailed(playerContainer: IPlayerContainer, message: String?,
      commentItem: CommentItem?, authority: Boolean) {
    if (authority) {
      playerContainer.playerCoreService.pause()
    }

    if (commentItem != null) {
      playerContainer.danmakuService.setDanmakuOptions(
          DanmakuConfig.DanmakuOptionName.BLOCK_DANMAKU_ON_SCREEN, *arrayOf(commentItem))
    }

    // Toasts only non-empty messages on non-authority failures.
    if (!TextUtils.isEmpty(message) && !authority) {
      toast(playerContainer, message)
    }
  }

  /**
   * The code is "0" on success, "-1" when offline or for non-API errors, and otherwise the
   * server's error code.
   */
  fun onSendDanmakuReportResult(playerContainer: IPlayerContainer, code: String,
      newType: String) {
    playerContainer.reporterService.report(
        NeuronsEvents.NormalEvent("player.player.dm-send.send-result.player", "is_locked", "1", "new_ui",newType,"danmaku_type",
            "0","code", code))
  }

  /**
   * For example, mode 1 or 6 gives "3", 5 gives "2" and 7 falls to "-1".
   */
  fun getModeForReport(mode: Int): String {
    when (mode) {
      1, 6 -> return "3"
      4 -> return "4"
      5 -> return "2"
      else -> return "-1"
    }
  }

  fun toast(playerContainer: IPlayerContainer, hintMsg: String?) {
    // Null or empty hints are dropped, and others show for 5 seconds.
    if (hintMsg != null && hintMsg.isNotEmpty()) {
      val toast = PlayerToast.Builder().location(32).setExtraString(
          "extra_title", hintMsg).toastItemType(
          17).duration(5 * 1000L).build()
      playerContainer.toastService.showToast(toast)
    }
  }

  /**
   * Runs the logout on a background thread through bolts.
   */
  fun signOut(context: Context, params: HashMap<String, String>): Task<Void> {
    return Task.callInBackground(SignOutTask(context, params))
  }

  class SignOutTask(private val context: Context,
      private val params: HashMap<String, String>) : Callable<Void> {
    @Throws(Exception::class)
    override fun call(): Void? {
      // Passes along the send request's parameters.
      BiliAccount.get(context).logoutNew(true, params)
      return null
    }
  }

  class SendResponseCallback(private val item: CommentItem?,
      private val context: Context,
      private val playerContainer: IPlayerContainer,
      private val newType: String,
      private val params: HashMap<String, String>) : BiliApiDataCallback<DanmakuSendResponse>() {

    /**
     * Replaces the placeholder id with the server's dmid_str. The item is stamped with a publisher
     * only if it is visible, but success is reported either way.
     */
    override fun onDataSuccess(data: DanmakuSendResponse?) {
      BLog.d("DanmakuSendHelper", data.toString())
      item?.mRemoteDmId = data?.dmidStr
      item?.action = data?.action

      if (data?.visible == true) {
        onSendDanmakuSuccess(context, item)
      } else {
        PlayerLog.w("BiliPlayerV2",
            "danmaku send success, but server say that it is not visible")
      }
      onSendDanmakuReportResult(playerContainer, "0", newType)
    }

    override fun onError(t: Throwable) {
      // Starts from the default text, or from the timeout text for socket timeouts.
      var messageTips: String? = context.getString(R.string.danmaku_send_error_default)
      if (t is SocketTimeoutException) {
        messageTips = context.getString(R.string.danmaku_send_error_time_out)
      }

      var code = -1

      // An API error supplies the report code and, when present, its own message.
      if (t is BiliApiException) {
        code = t.mCode
        messageTips = t.message ?: messageTips
        // For phone checks, the user is routed to the authority page. The item is blocked and
        // playback pauses, and then the method returns early.
        if (code == ERROR_NEED_BIND_PHONE || code == ERROR_NEED_LEGAL_PHONE) {
          PlayerRouteUris.Routers.gotoAuthority(context, code, messageTips!!)
          onSendDanmakuFailed(playerContainer, messageTips, item, true)
          onSendDanmakuReportResult(playerContainer, code.toString(), newType)
          return
        } else if (code == -2 || code == -101) {
          signOut(context, params)
          messageTips = context.getString(R.string.auth_status_error_toast)
        }

      }
      // Passes no item, so other failures don't block anything on screen.
      onSendDanmakuFailed(playerContainer, messageTips, null, false)
      onSendDanmakuReportResult(playerContainer, code.toString(), newType)
    }
  }

  /**
   * Field names follow the JSON keys that fastjson maps.
   */
  @Keep
  data class DanmakuSendResponse(@field:JSONField(name = "dmid") var dmid: Long? = null,
      @field:JSONField(name = "dmid_str") var dmidStr: String? = null,
      @field:JSONField(name = "visible") var visible: Boolean? = null,
      @field:JSONField(name = "action") var action: String? = null) : Parcelable {

    /**
     * Reads in the same order that writeToParcel writes. After a round trip a null dmid comes back
     * as 0 and a null visible comes back as false.
     */
    constructor(parcel: Parcel) : this(parcel.readLong()) {
      dmidStr = parcel.readString()
      visible = parcel.readInt() == 1
      action = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeLong(dmid ?: 0L)
      parcel.writeString(dmidStr)
      parcel.writeInt(if (visible == true) 1 else 0)
      parcel.writeString(action)
    }

    override fun describeContents(): Int {
      return 0
    }

    /**
     * Serves as the CREATOR that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<DanmakuSendResponse> {
      override fun createFromParcel(parcel: Parcel): DanmakuSendResponse {
        return DanmakuSendResponse(parcel)
      }

      override fun newArray(size: Int): Array<DanmakuSendResponse?> {
        return arrayOfNulls(size)
      }
    }
  }
}
