/*
 * Callback handed the view, possibly null, when danmaku input is clicked.
 */
package tv.danmaku.biliplayerv2.service

import android.view.View

interface DanmakuInputClickInterceptor {
    fun onDanmakuInterceptor(v: View?)
}
