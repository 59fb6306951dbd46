/*
 * Contract for objects that take incoming intents and dispatch the transitions an ExternalBean
 * describes.
 */
package com.vallevan.lib.route

import android.content.Intent

import com.galrator.tv.yst.support.thirdparty.ExternalBean

interface IHandleIntentWrapper {
    /**
     * 分发跳转
     */
    fun dispatchTransition(externalBean: ExternalBean)

    fun handleIntent(intent: Intent)
}
