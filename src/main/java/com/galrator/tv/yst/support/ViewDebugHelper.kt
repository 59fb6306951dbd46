package com.galrator.tv.yst.support

import android.view.View

import com.vallevan.lib.LibViewIds

import tv.danmaku.app.AppBuildConfig

object ViewDebugHelper {


    fun debugVH(view: View, text: String) {
        // The view must contain fl_vh_label. The result is typed non-null, so a missing label
        // throws.
        val debugV: View = view.findViewById<View>(LibViewIds.fl_vh_label)!!
        // The label stays hidden in every build type
        AppBuildConfig.DEBUG
        debugV.visibility = View.GONE
    }

}
