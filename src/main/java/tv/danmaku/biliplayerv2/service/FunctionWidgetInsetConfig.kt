package tv.danmaku.biliplayerv2.service

/**
 * Whether a widget keeps clear of the window's insets (cut-outs).
 */
class FunctionWidgetInsetConfig(val respectInset: Boolean)
