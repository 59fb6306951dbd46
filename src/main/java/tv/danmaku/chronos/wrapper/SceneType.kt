package tv.danmaku.chronos.wrapper

/**
 * The scene the interactive overlay plays in; unknown until the player tells it.
 */
enum class SceneType {
    SCENE_UNKNOWN
}
