/*
 * Resolves a view for a fragment. The optional getter's non-null result wins; otherwise the bound
 * fragment's view is used. The fragment argument is ignored.
 */
package com.galrator.tv.yst.ui.main

import android.view.View
import androidx.fragment.app.Fragment

class FragmentViewResolver(
    private val getter: (() -> View?)?,
    private val bindFragment: Fragment,
) : (Fragment?) -> View? {
    override fun invoke(fragment: Fragment?): View? {
        return (
            getter?.invoke()
                ?: bindFragment.view
        )
    }
}
