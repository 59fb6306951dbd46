/*
 * Holds fixed sets of integer event codes, one mutable list per page or screen kind, in the shape
 * that PlayerEventBus.register's list overload takes. The object is a singleton, so each list is
 * shared state: adding to or removing from one changes it for every later caller. DETAIL_EVENTS
 * and PROJECTION_EVENTS have the same first twelve codes and differ only in their tails.
 * EG_LIVE_EVENTS and NORMAL_LIVE_EVENTS differ only in their first code.
 */
package tv.danmaku.biliplayerv2.events

object PageEventsPool {

    val DETAIL_EVENTS: MutableList<Int> = mutableListOf(
        10006,
        10001,
        10007,
        10008,
        10012,
        10014,
        10015,
        10011,
        10042,
        10039,
        10049,
        10050,
        10054,
        10052,
        10055
    )

    val PROJECTION_EVENTS: MutableList<Int> = mutableListOf(
        10006,
        10001,
        10007,
        10008,
        10012,
        10014,
        10015,
        10011,
        10042,
        10039,
        10049,
        10050,
        10016,
        10051
    )

    val EG_LIVE_EVENTS: MutableList<Int> = mutableListOf(
        10006,
        10032,
        10012
    )

    val NORMAL_LIVE_EVENTS: MutableList<Int> = mutableListOf(
        10024,
        10032,
        10012
    )

    val MAIN_PLAY_VIEW_EVENTS: MutableList<Int> = mutableListOf(
        10013,
        10009,
        10050,
        10052,
        10007,
        10053
    )

    val RANK_EVENTS: MutableList<Int> = mutableListOf(
        10009,
        10013,
        10016,
        10007
    )

    val UPSPACE_EVENT: MutableList<Int> = mutableListOf(
        10009,
        10010,
        10013,
        10007,
        10050
    )

    val CAROUSEL_EVENTS: MutableList<Int> = mutableListOf(
        10013,
        10009
    )

    val TOPIC_EVENTS: MutableList<Int> = mutableListOf(
        10009,
        10013,
        10007
    )

    val FEED_EVENTS: MutableList<Int> = mutableListOf(
        10013,
        10009,
        10007,
        10016,
        10050,
        10052
    )

    val CTS_EVENT: MutableList<Int> = mutableListOf(
        10013,
        10050,
        10006
    )
}
