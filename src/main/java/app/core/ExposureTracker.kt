/*
 * Walks a view tree and reports an exposure event for each view that carries exposure info and
 * counts as newly visible. A flag on the info stops repeat reports. If the repeat-exposure config
 * is on, the flag is cleared whenever the view goes out of sight, so the view can be reported
 * again after it reappears.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import com.bilibili.app.comm.dynamicview.DisplayConfig
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.app.comm.dynamicview.ExposureEvent
import tv.danmaku.android.log.BLog
import java.util.LinkedList

/**
 * 曝光信息记录
 *
 */
internal class ExposureTracker {

    /**
     * Dispatches the event with the view's node props, or an empty map when there is no node. It
     * then sets exposed, so the next pass skips the view until the flag is cleared.
     */
    private fun reportExposure(context: DynamicContext, view: View, info: ExposureInfo) {
        if (!isExposureReportable(view, info)) return
        val node = SapNodeUtils.getNode(view)
        val props = node?.getSapNode()?.props ?: emptyMap<String, String>()
        context.dispatchExposureEvent(ExposureEvent(view, props, info.eventId, info.extras))
        BLog.d("DynamicView", "${info.eventId} -> ${info.extras}")
        info.exposed = true
    }

    /**
     * 判定此曝光信息是否应该上报
     *
     * @param view 被曝光的View
     * @param info 曝光信息
     */
    private fun isExposureReportable(view: View, info: ExposureInfo): Boolean {
        // With no config, this takes the one-report path below.
        val prefConfig = DisplayConfig.Companion.getExposureConfig()
        if (prefConfig != null && prefConfig.isRepeatExposureEnabled()) {
            if (ViewVisibilityChecker.isVisible(view)) {
                if (!info.exposed) {
                    // view在当前界面可见，但info上未标记可见，此时为view第一次可见，应该上报
                    // 流程：当view从不可见变为可见，view对应的info不为null，但是没有标记为可见，此时应将ExposureInfo#exposed置为true，然后为之上报一次
                    return true
                }
            } else {
                // view变为不可见，修改info中的标记
                info.exposed = false
            }
        } else if (!info.exposed && ViewVisibilityChecker.isVisible(view)) {
            // 未开启该配置时，从未可见变为可见的View只上报一次
            return true
        }
        return false
    }

    /**
     * 找出view树中所有有ExposureInfo信息节点，并上报曝光
     *
     * @param context 用来提供dispatch方法
     * @param view     view树的根节点
     */
    fun trackExposures(context: DynamicContext, view: View) {
        // Depth-first walk with an explicit stack. Children are pushed in index order and so
        // popped in reverse: for children A, B and C, C's subtree is visited first.
        val stack = LinkedList<View>().also { it.push(view) }
        while (!stack.isEmpty()) {
            val targetView = stack.pop()
            val exposureInfo = SapNodeUtils.getExposureInfo(targetView)
            // Views without info are not reported, but their children are still walked.
            if (exposureInfo != null) {
                reportExposure(context, targetView, exposureInfo)
            }
            if (targetView is ViewGroup) {
                val childCount = targetView.childCount
                for (i in 0 until childCount) {
                    stack.push(targetView.getChildAt(i))
                }
            }
        }
    }
}
