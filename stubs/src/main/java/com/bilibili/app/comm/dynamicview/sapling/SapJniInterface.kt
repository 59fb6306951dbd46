// Stand-in for the native Sapling layout engine's JNI entry points (a renderer, not rebuilt). SaplingEngine only calls
// it once the engine's library has loaded, which never happens on this host; here it lays nothing out (null) and binds
// no view, so the app's own dynamic-view code runs up to the engine.
package com.bilibili.app.comm.dynamicview.sapling

import android.view.View

class SapJniInterface {
    fun execute(context: String, data: String, temp: String, callback: ISapCallback): SapNode? = null

    fun layout(context: String, temp: String, callback: ISapCallback2): SapNode2? = null

    fun bindView(node: String, view: View) {}
}
