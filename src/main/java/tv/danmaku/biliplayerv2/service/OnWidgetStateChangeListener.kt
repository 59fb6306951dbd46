package tv.danmaku.biliplayerv2.service

interface OnWidgetStateChangeListener {
    fun onWidgetShow(token: FunctionWidgetToken)

    fun onWidgetDismiss(token: FunctionWidgetToken)
}
