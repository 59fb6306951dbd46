package tv.danmaku.biliplayerv2.service

import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

/**
 * Names one widget shown by the function widget service, to show, update or hide it again.
 */
class FunctionWidgetToken(val clazz: Class<out AbsFunctionWidget>) {
    var isShowing: Boolean = false
        internal set
    var isRemoved: Boolean = false
        internal set
}
