package com.galrator.tv.yst.projection

import android.app.Activity
import java.lang.ref.WeakReference

//投屏服务帮助接口
interface IProjectionServiceHelper {

    /**
     * 绑定投屏Service
     * @param actWrf 投屏入口的Activity
     */
    fun bindProjectionService(actWrf: WeakReference<Activity>)

    /**
     * 解绑投屏Service
     * @param actWrf 投屏入口的Activity
     */
    fun unbindProjectionService(actWrf: WeakReference<Activity>)
}
