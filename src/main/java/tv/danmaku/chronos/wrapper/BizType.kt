/*
 * Enumerates business categories, each paired with an integer code.
 */
package tv.danmaku.chronos.wrapper

enum class BizType(val value: Int) {
    BIZ_UNKNOWM(1),    //  未知
    BIZ_UGC(1),
    BIZ_OGV(2),
    BIZ_PUGV(3),
    BIZ_LIVE(4),       //  直播
}
