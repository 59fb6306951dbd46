package tv.danmaku.biliplayerv2.service

/**
 * Says whether the simple progress bar may show now; any condition saying no keeps it hidden.
 */
interface SimpleProgressCondition {
    fun canSimpleProgressShow(): Boolean
}
