package com.galrator.tv.yst.projection

import android.content.Context
import com.galrator.tv.yst.api.remote.ProjectionBody

//投屏帮助接口
interface IProjectionHelper {
    /**
     * 跳转到云同步投屏播放
     * @param context 调用投屏入口的上下文
     * @param body 当前投屏信息
     */
    fun go2PlayByCloud(context: Context, body: ProjectionBody)

    /**
     * 跳转到Dlna投屏播放
     * @param context 调用投屏入口的上下文
     * @param url 播放地址
     * @param metaData 当前投屏信息
     */
    fun go2PlayByDlna(context: Context, url: String, metaData: String)
}
