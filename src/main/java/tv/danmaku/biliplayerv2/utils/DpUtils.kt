package tv.danmaku.biliplayerv2.utils

import android.content.Context
import android.content.res.Resources
import kotlin.jvm.JvmStatic

/**
 * Utility methods to support dp and px. When you pass these methods a context, it will use
 * DisplayMetrics to find the density and perform the conversion for you.
 */
object DpUtils {
    /**
     * Translate dp to px.
     *
     * @param context Used to get the display density.
     * @param dp      The dp.
     * @return The result px.
     */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Float {
        // Without a context or resources the value is returned unchanged, as if density were 1.
        if (context == null) {
            return dp
        }
        val resources: Resources? = context.resources
        if (resources != null) {
            // For example, 16dp at density 2.75 gives 44px.
            val density: Float = resources.displayMetrics.density
            return dp * density
        }

        return dp
    }

    /**
     * Translate px to dp.
     *
     * @param context Used to get the display density.
     * @param px      The px.
     * @return The result dp.
     */
    @JvmStatic
    fun px2dp(context: Context?, px: Float): Float {
        if (context == null) {
            return px
        }
        val resources: Resources? = context.resources
        if (resources != null) {
            val density: Float = resources.displayMetrics.density
            // This is the inverse of dp2px: 44px at density 2.75 gives 16dp.
            return px / density
        }

        return px
    }
}
