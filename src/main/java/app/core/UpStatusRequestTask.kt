/*
 * A background job that fetches the uploader's status for the item a presenter is currently
 * playing and posts the result back through HandlerThreads. Because the presenter is held weakly,
 * run does nothing once the presenter is gone. itemPosition must be set before running, and it is
 * checked twice, before the request and again in the posted callback, so a result that arrives
 * after playback has moved elsewhere is dropped.
 */
package app.core

import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.ui.main.api.BiliTabApiService
import com.galrator.tv.yst.ui.main.api.UpStatus
import com.galrator.tv.yst.util.AutoPlayUtils
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class UpStatusRequestTask(private var wrPresenter: WeakReference<IndividuationPresenter>?) : Runnable {

    var itemPosition: Int = 0

    override fun run() {
        wrPresenter?.get()?.let {
            if (itemPosition == it.getPlayPosition() && itemPosition in it.getItems().indices) {
                val item = it.getItems()[itemPosition]
                val cardType = item.cardType
                // OGV cards are skipped entirely. Serial cards use the first cid's object id, or 0
                // if any link in that chain is null or empty, and other cards use their cardId.
                if (!AutoPlayUtils.isOGV(cardType)) {
                    var objId = if (AutoPlayUtils.isSerial(cardType)) {
                        if (item.autoPlay != null && item.autoPlay!!.cidList != null && item.autoPlay!!.cidList!!.isNotEmpty()) {
                            if (item.autoPlay!!.cidList!![0].playurlArgs != null) {
                                item.autoPlay!!.cidList!![0].playurlArgs!!.objectId
                            } else 0L
                        } else 0L
                    } else
                        item.cardId

                    try {
                        val uploader = item.uploader
                        if (uploader != null) {
                            val resultReply = ServiceGenerator.createService(BiliTabApiService::class.java)
                                    .getUpStatus(BiliAccount.get(FoundationAlias.getFapp()).accessKey, objId, uploader.upMid).execute()
                            // A missing body or missing data falls back to an empty UpStatus, so
                            // the view is still updated.
                            val info = resultReply?.body()?.data ?: UpStatus()
                            HandlerThreads.post(0) { updateViewIfCurrent(this, it, info) }
                        }
                    } catch (e: Exception) {
                        BLog.e("RequestUpInfoRunnable", "e $e")
                    }
                }
            }
        }
    }

    companion object {

        private fun updateViewIfCurrent(current: UpStatusRequestTask, presenter: IndividuationPresenter, result: UpStatus) {
            if (current.itemPosition == presenter.getPlayPosition()) {
                presenter.view.showUpStatus(result)
            }
        }
    }
}
