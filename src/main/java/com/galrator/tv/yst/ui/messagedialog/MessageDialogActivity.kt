/*
 * Fetches pop-up messages from the server and shows them one at a time, each in its own instance
 * of this activity. The companion keeps at most one request tracked, then starts the activity for
 * the first item that MessageDisplayLimiter allows. The message list and current index sit in
 * companion state shared by all instances. Each instance builds its item from a push bundle or
 * from the list at the given index, and hands it to a handler from MessageHandlerFactory. On
 * finish, an instance starts the next index before closing itself.
 */
package com.galrator.tv.yst.ui.messagedialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import bolts.Task
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.bilibili.pvtracker.IPvTracker
import com.galrator.tv.yst.api.BiliUiApiService
import com.galrator.tv.yst.model.BtnItem
import com.galrator.tv.yst.support.ad.AdPreviewController
import com.vallevan.lib.BundleUtil
import java.lang.ref.WeakReference
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MessageDialogActivity : AppCompatActivity(), IPvTracker {
    override fun getPvEventId(): String = "ott-platform.pop-up-screen.0.0.pv"

    override fun getPvExtra(): Bundle? = null

    companion object {
        /**
         * Holds only the latest request; a new request cancels it, and callbacks clear it only if
         * it is still the same call.
         */
        private var pendingCall: BiliCall<GeneralResponse<MessageRes>>? = null
        /**
         * Shared by every instance: set from the intent in onCreate on the non-push path and read
         * by openNextMessage to chain to the next item.
         */
        private var messageList: ArrayList<Parcelable>? = null
        private var currentIndex: Int = 0

        /**
         * True until the first launch request, so only the first call to requestMessagesOnLaunch
         * sends limitType false; later ones send true.
         */
        private var reportEnabled = true

        fun requestMessagesOnLaunch(activityRef: WeakReference<Activity>) {
            val activity = activityRef.get() ?: return
            val limitType = !reportEnabled
            requestMessages(
                activityRef = activityRef,
                mobInterval = 2,
                accessKey = BiliAccount.get(activity).accessKey,
                limitType = limitType,
            )
            reportEnabled = false
        }

        fun refreshMessages(activityRef: WeakReference<Activity>) {
            val activity = activityRef.get() ?: return
            requestMessages(
                activityRef = activityRef,
                mobInterval = 1,
                accessKey = BiliAccount.get(activity).accessKey,
                limitType = false,
            )
        }

        /**
         * Always sends limitType true, so launchFirstShowable gets isAutoRefresh false;
         * refreshMessages is the opposite case.
         */
        private fun requestMessages(activityRef: WeakReference<Activity>, mobInterval: Int) {
            val activity = activityRef.get() ?: return
            requestMessages(
                activityRef = activityRef,
                mobInterval = mobInterval,
                accessKey = BiliAccount.get(activity).accessKey,
                limitType = true,
            )
        }

        fun handleMainPageChange(viewPager: ViewPager, activityRef: WeakReference<Activity>) {
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    requestMessages(activityRef, 1)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }

        private fun requestMessages(
            activityRef: WeakReference<Activity>,
            mobInterval: Int,
            accessKey: String?,
            limitType: Boolean,
        ) {
            // No request is made while the launch ad shows or in teenager mode.
            if (AdPreviewController.isLaunchAdShow()) return

            if (BiliConfig.isTeenagerMode()) return

            pendingCall?.cancel()
            val newCall = ServiceGenerator.createService(BiliUiApiService::class.java)
                .messageDialog(mobInterval, accessKey ?: "", limitType)
            pendingCall = newCall

            newCall.enqueue(object : Callback<GeneralResponse<MessageRes>> {
                override fun onFailure(call: Call<GeneralResponse<MessageRes>>, t: Throwable) {
                    // The identity check keeps a late callback from a cancelled call from clearing
                    // the newer pending call.
                    if (pendingCall === newCall) pendingCall = null
                }

                override fun onResponse(
                    call: Call<GeneralResponse<MessageRes>>,
                    response: Response<GeneralResponse<MessageRes>>,
                ) {
                    if (pendingCall === newCall) pendingCall = null
                    // A missing body, data or item list ends handling without showing anything.
                    val data = response.body()?.data?.items ?: return
                    launchFirstShowable(data, !limitType, activityRef)

                    // Every returned item goes to recordDisplay on a background thread, whether or
                    // not it was shown; this runs after launchFirstShowable has already checked
                    // shouldDisplay.
                    Task.callInBackground {
                        for (item in data) {
                            MessageDisplayLimiter.create().recordDisplay(item)
                        }
                    }
                }
            })
        }

        // Opens the dialog for the first item that may be displayed.
        private fun launchFirstShowable(
            items: List<MessageItem>,
            isAutoRefresh: Boolean,
            activityRef: WeakReference<Activity>,
        ) {
            for ((i, item) in items.withIndex()) {
                // At the first allowed item with a live reference the loop returns, and it starts
                // the dialog only if that activity is neither destroyed nor finishing; with a
                // cleared reference, nothing is launched.
                if (!MessageDisplayLimiter.create().shouldDisplay(item, isAutoRefresh)) continue
                val activity = activityRef.get()
                if (activity != null) {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        val intent = Intent(activity, MessageDialogActivity::class.java)
                        // The whole list goes along with the index so later instances can step
                        // through the remaining items.
                        intent.putParcelableArrayListExtra("message_data", ArrayList(items))
                        intent.putExtra("message_index", i)
                        intent.setExtrasClassLoader(MessageItem::class.java.classLoader)
                        activity.startActivity(intent)
                    }
                    return
                }
            }
        }
    }

    private var messageHandler: BaseMessageHandler? = null

    private fun isValidIndex(index: Int): Boolean {
        val list = messageList ?: return false
        // Example: with three items, indices 0 to 2 are valid; a null list makes every index
        // invalid.
        return index in 0..<list.size
    }

    private fun openNextMessage() {
        // Starts the next instance only when currentIndex + 1 is in range; on the last item,
        // nothing further opens.
        if (isValidIndex(currentIndex + 1)) {
            val intent = Intent(this, MessageDialogActivity::class.java)
            intent.putParcelableArrayListExtra("message_data", messageList as ArrayList<out Parcelable>)
            intent.putExtra("message_index", currentIndex + 1)
            startActivity(intent)
        }
    }

    /**
     * Because finish is overridden, every close path, including the early exits in onCreate, tries
     * to open the following message first.
     */
    override fun finish() {
        openNextMessage()
        super.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        messageHandler?.reportClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val push = intent.getBundleExtra(BundleUtil.KEY_DEFAULT_EXTRA_BUNDLE)
        // A bundle flagged is_push builds the item from its own keys instead of the message list,
        // copying each BtnItem into a Btn.
        val messageItem: MessageItem? = if (push?.getBoolean("is_push") == true) {
            MessageItem().apply {
                id = push.getString("id")
                style = push.getInt("style")
                img = push.getString("img")
                // A missing expire key reads as 0, which the check below treats as not
                // displayable.
                expire = push.getInt("expire").toLong()
                textTop = push.getString("textTop")
                textBottom = push.getString("textBottom")
                val parcelable = push.getParcelableArrayList<BtnItem>("btns")
                if (parcelable != null) {
                    val list = ArrayList<Btn>(parcelable.size)
                    btnList = list
                    for (btn in parcelable) {
                        list.add(Btn().apply {
                            text = btn.text
                            url = btn.url
                        })
                    }
                }
            }
        } else {
            messageList = intent.getParcelableArrayListExtra("message_data")
            currentIndex = intent.getIntExtra("message_index", 0)
            if (!isValidIndex(currentIndex)) {
                finish()
                return
            }
            messageList?.get(currentIndex) as? MessageItem
        }

        // An item that is missing, is not a MessageItem, or has expire 0 is dropped by finishing,
        // which still moves on to the next message.
        if (messageItem == null || messageItem.expire == 0L) {
            finish()
            return
        }

        messageHandler = MessageHandlerFactory.create(WeakReference(this), messageItem)
        messageHandler?.show()
    }

    override fun onDestroy() {
        messageHandler?.cancelAutoClose()
        super.onDestroy()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }
}
