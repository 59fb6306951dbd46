/*
 * Replaces the class loader on an incoming saved-state Bundle with the loader of the given
 * context's class, but only on API 28 or 29 and only when the device model, upper-cased with the
 * root locale, is in a fixed list. The outer bundle and each Bundle value directly under the
 * androidx saved-state registry key get the new loader. Deeper nested bundles are left as they
 * are.
 */
package com.galrator.tv.yst.util

import android.content.Context
import android.os.Build
import android.os.Bundle

import java.util.Locale

import tv.danmaku.android.log.BLog

object ResetClassLoadHelper {
    private fun isAffectedDevice(): Boolean {
        if (Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 29) {
            return false
        }

        val model = Build.MODEL.uppercase(Locale.ROOT)
        return model in affectedModels
    }

    private val affectedModels = arrayOf(
        "MITV-ASTP0",
        "MITV-ASTPO",
        "MITV-ANSP0",
        "MITV-AZFP0",
        "FENGMIPROJA2",
        "E900V22D",
    )

    fun intercept(context: Context, bundle: Bundle?) {
        try {
            var checkCondition = isAffectedDevice()
            BLog.i("ResetClassLoadHelper", "checkCondition=$checkCondition")
            // A null bundle or an unlisted device leaves everything untouched. Any exception is
            // logged and swallowed, so callers never see a failure from this method.
            if (bundle == null || !checkCondition) {
                return
            }

            BLog.i("ResetClassLoadHelper", "bundle.classLoader=${bundle.classLoader}")
            bundle.classLoader = context.javaClass.classLoader

            val registryState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            if (registryState != null) {
                for (key in registryState.keySet() ?: emptySet<String>()) {
                    val subBundle = registryState[key] as? Bundle ?: continue
                    subBundle.classLoader = context.javaClass.classLoader
                }
            }
        } catch (e: Exception) {
            BLog.e("ResetClassLoadHelper", e.message)
        }
    }
}
