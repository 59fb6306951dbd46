/*
 * Finds viewId inside owner's view, giving null when the owner has no view yet or nothing matches.
 */
package com.galrator.tv.yst.ui.main.content.esport

import android.view.View
import androidx.fragment.app.Fragment

private class FindViewByIdLambda(
    private val owner: Fragment,
    private val viewId: Int
) : Function1<Fragment?, View?> {

    override fun invoke(fragment: Fragment?): View? {
        return owner.view?.findViewById(viewId)
    }

}
