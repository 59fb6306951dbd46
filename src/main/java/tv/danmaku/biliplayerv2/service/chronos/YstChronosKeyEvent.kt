package tv.danmaku.biliplayerv2.service.chronos

/**
 * A remote-control key press handed to the interactive overlay: what kind of press it is and which edge of it.
 */
class YstChronosKeyEvent {
    enum class Event {
        SingleClickEvent,
        LongPressEvent
    }

    enum class Action {
        ActionDown,
        ActionUp
    }
}
