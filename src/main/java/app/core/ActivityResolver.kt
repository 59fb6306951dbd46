package app.core

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bilibili.base.util.findFragmentActivityOrNull

/**
 * Finds the FragmentActivity behind a context (unwrapping context wrappers) or behind a view's
 * context; null when there is none.
 */
object ActivityResolver {
    @JvmStatic
    fun findActivity(context: Context?): FragmentActivity? = context.findFragmentActivityOrNull()

    @JvmStatic
    fun findActivity(view: View?): FragmentActivity? = view?.context.findFragmentActivityOrNull()

    @JvmStatic
    fun findFragmentActivity(context: Context?): FragmentActivity? = findActivity(context)

    @JvmStatic
    fun resolve(context: Context?): FragmentActivity? = findActivity(context)

    @JvmStatic
    fun resolveActivity(context: Context?): FragmentActivity? = findActivity(context)

    @JvmStatic
    fun asActivity(view: View?): FragmentActivity? = findActivity(view)
}
