package tv.danmaku.biliplayerv2.service.chronos

/**
 * Marks a screen that plays its video full screen.
 */
interface IVideoFullScreenPlay
