package tv.danmaku.biliplayerv2.utils

/**
 * The server's player settings for the playing video, as the settings service hands them to its observers.
 */
class PlayerCloudConfig
