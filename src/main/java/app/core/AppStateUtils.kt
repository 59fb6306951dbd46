package app.core

import android.content.Context

/**
 * The app's run state as the web core controller reads it. The app has no blocked state (one in
 * which outside SDKs such as the X5 core stay off), so it never reports one.
 */
object AppStateUtils {
    fun isBlocked(context: Context): Boolean = false
}
