package app.core

import android.view.View

/** Finds a dynamic node's binder and show report from its view (both kept in view tags). */
object SapNodeUtils {
    fun getNode(view: View): NodeViewBinder<*>? = view.getTag(R.id.dynamic_node_binder) as? NodeViewBinder<*>

    fun getExposureInfo(view: View): ExposureInfo? = view.getTag(R.id.dynamic_exposure_info) as? ExposureInfo
}

fun attachNodeBinder(view: View, binder: NodeViewBinder<*>) {
    view.setTag(R.id.dynamic_node_binder, binder)
}

fun View.appRender(): NodeViewBinder<*>? = SapNodeUtils.getNode(this)

fun View.setExposureInfo(info: ExposureInfo?) {
    setTag(R.id.dynamic_exposure_info, info)
}
