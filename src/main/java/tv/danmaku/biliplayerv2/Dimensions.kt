package tv.danmaku.biliplayerv2

import android.content.res.Resources

/** Device pixels for the given dp, rounded. */
fun toPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
