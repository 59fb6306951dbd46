/*
 * Lets a screen receive activity results and resume, pause, reenter and restore calls, and report
 * whether the splash ad was inserted.
 */
package com.vallevan.lib

import android.content.Intent

interface IIndividual {

    /**
     * Its parameters follow the shape of Activity.onActivityResult, so an implementation can
     * receive those arguments as they are.
     */
    fun onActResult(requestCode: Int, resultCode: Int, data: Intent?)
    /**
     * 判断开屏广告是否插入
     */
    fun splashAdIsInsert(): Boolean
    /**
     * activity 生命周期
     */
    fun resumePlay()
    fun pausePlay()
    fun reenter()

    /**
     * 恢复页面
     */
    fun recoverContent()
}
