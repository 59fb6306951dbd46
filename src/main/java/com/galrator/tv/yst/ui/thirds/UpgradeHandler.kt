/*
 * Handles the download messages on the given looper and turns them into UI updates on the owning
 * ApkDlDialog. START shows a toast, and PROGRESSING copies an Int percentage into the dialog's bar
 * and text. FINISHED stores the String path in ApkDlDialog.installPath, runs installProcess, and
 * dismisses the dialog. ERROR toasts and shows error text when obj is a String. The handler must
 * be built while the dialog is attached and with a non-null looper, or construction throws.
 */
package com.galrator.tv.yst.ui.thirds

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.foundation.FoundationAlias
import java.lang.ref.WeakReference

class UpgradeHandler(looper: Looper?, private val dialog: ApkDlDialog) : Handler(looper!!) {
    private val activityRef: WeakReference<Activity>
    private val activity: Activity?


    init {
        // dialog.activity is null when the fragment is not attached, so this throws.
        val activity = dialog.activity ?: throw NullPointerException("null cannot be cast to non-null type android.app.Activity")
        activityRef = WeakReference(activity)
        this.activity = activityRef.get()
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            ApkDlDialog.START ->//下载apk
                {
                    ToastHelper.showToastShort(FoundationAlias.getFapp(), "开始下载")
                }

            ApkDlDialog.PROGRESSING ->//更新进度
                {
                    (msg.obj as? Int)?.let {
                        showProgress(it)
                    }

                }
            ApkDlDialog.FINISHED -> //下载完成，安装apk
                {
                    (msg.obj as? String)?.let {
                        ApkDlDialog.installPath = it
                        ApkDlDialog.installProcess(activityRef)
                        dialog.dismiss()
                    }
                }

            ApkDlDialog.ERROR -> {
                Log.d("UpgradeCheck", "obtain ERROR")
                if (msg.obj is String) {
                    ToastHelper.showToastShort(activity, "安装包下载异常！")
                    dialog.mProgressText?.text = "安装包下载异常！"
                }
            }

            else -> {
            }
        }

    }

    private fun showProgress(obj: Int) {
        dialog.mProgressBar?.progress = obj
        // "%%" becomes a literal percent sign, so obj 42 shows "应用正在下载中，42 %".
        dialog.mProgressText?.text = String.format("应用正在下载中，%s %%", obj)
    }
}
