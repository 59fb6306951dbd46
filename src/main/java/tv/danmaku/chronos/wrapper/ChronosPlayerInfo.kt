package tv.danmaku.chronos.wrapper

/**
 * The player the interactive overlay is attached to, paired with its business type.
 */
class ChronosPlayerInfo
