/*
 * Drives a fragment that waits on a named bundle and then forwards to a stored route request.
 * restoreState must run first, because it fills bundleName, forward and nested from the fragment
 * arguments or from a saved Bundle, and saveState writes them back under the same keys. subscribe
 * and unsubscribe pass the listener to LogFacade under the bundle name. The listener sends
 * progress and errors to the view and routes on success. tryRouteTribe routes at once when
 * BundleManager2 reports a local bundle.
 */
package app.core

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.extra.findFragment
import com.bilibili.lib.foundation.FoundationAlias

class RouteBundlePresenter(
    private val bundleFragment: Fragment,
    private val viewInterface: BundleView
) {

    /**
     * lateinit: reading this before restoreState throws UninitializedPropertyAccessException,
     * which covers subscribe, unsubscribe, saveState and tryRouteTribe.
     */
    private lateinit var bundleName: String
    private lateinit var forward: RouteRequest
    private var nested: Boolean = false
    private var fragmentHidden: Boolean = false

    private val listener = object : BundleCallback {
        override fun onSuccess() {
            LogFacade.log(
                "TribeFawkes", "activity die: ${isHostDestroyed()}," +
                        " fragment hide: $fragmentHidden")
            // A late success callback must not route into a finishing activity or a destroyed
            // fragment manager, or into a hidden fragment.
            if (!isHostDestroyed() && !fragmentHidden) {
                routeForward()
                LogFacade.log("TribeFawkes","target page shown")
            }
        }

        override fun onProgress(downloaded: Long, total: Long, percent: Int, speed: Long) {
            viewInterface.onProgress(downloaded, total, percent, speed)
        }

        override fun onError(error: Throwable?) {
            viewInterface.onFailure(error)
        }

    }

    fun getUriString() = forward.pureUri.toString()

    /**
     * The host counts as destroyed if any one of four holds: the activity is null, the activity is
     * finishing, the fragment manager is null, or the fragment manager is destroyed.
     */
    private fun isHostDestroyed(): Boolean {
        val activity = bundleFragment.activity
        val fm = bundleFragment.getFragmentManager()
        return activity == null || activity.isFinishing || fm == null || fm.isDestroyed
    }

    private fun routeForward() {
        // In nested mode the target fragment goes into this fragment's container. Otherwise the
        // route opens as its own page and the host activity finishes.
        viewInterface.setLoading(nested)
        if (nested) {
            // If no fragment is registered for the request, nothing is replaced.
            val info = BLRouter.findFragment(forward)
            if (info != null) {
                val frag = Fragment.instantiate(FoundationAlias.getFapp(), info.clazz.name, info.args)
                // Copies the visibility hint so the child starts with the same visibility as its
                // parent.
                frag.userVisibleHint = bundleFragment.userVisibleHint
                bundleFragment.childFragmentManager
                    .beginTransaction()
                    .replace(
                        viewInterface.containerId,
                        frag
                    )
                    .commit()

            }
        } else {
            BLRouter.routeTo(forward, bundleFragment.activity)
            // Finishing after routeTo keeps the waiting page from staying behind the target.
            bundleFragment.activity?.finish()
        }
    }


    fun subscribe() {
        LogFacade.click(bundleName, listener)
    }

    fun restoreState(bundle: Bundle?) {
        val bundleProps: Bundle?
        if (bundle == null) {
            val args = bundleFragment.arguments
            bundleProps = args?.getBundle("blrouter.props")
            bundleName = bundleProps?.getString("blrouter.bundle.name")
                ?: throw IllegalArgumentException("require bundle name")
            forward=bundleFragment.arguments?.getParcelable<RouteRequest>("blrouter.forward")
                ?: throw IllegalArgumentException("require forward request")
            nested = bundleFragment.arguments?.getBoolean("blrouter.nested") ?: false
        } else {
            bundleName = bundle.getString("blrouter.bundle.name")
                ?: throw IllegalArgumentException("no bundle name to restore")
            forward=bundle.getParcelable<RouteRequest>("blrouter.forward")
                ?: throw IllegalArgumentException("no forward request to restore")
            nested = bundle.getBoolean("blrouter.nested", false)
        }

        LogFacade.log("TribeFawkes", "missing route: ${forward.pureUri}")
    }

    fun unsubscribe() {
        LogFacade.getConfig(bundleName, listener)
    }

    /**
     * Writes exactly the three keys that restoreState reads on its saved-state branch.
     */
    fun saveState(outState: Bundle) {
        outState.putString("blrouter.bundle.name", bundleName)
        outState.putParcelable("blrouter.forward", forward)
        outState.putBoolean("blrouter.nested", nested)
    }

    /**
     * The return value tells the caller whether routing already happened.
     */
    fun tryRouteTribe(): Boolean {
        val bundle = BundleManager2.getBundle(bundleName)
        // Only a local (installed) bundle triggers routing; anything else returns false without routing.
        if (bundle is com.bilibili.lib.tribe.core.api.LocalBundleInfo) {
            routeForward()
            return true
        }
        return false
    }

    interface BundleView {
        fun onProgress(downloaded: Long, total: Long, percent: Int, speed: Long)
        fun onFailure(throwable: Throwable?)
        fun setLoading(loading: Boolean)
        val containerId: Int
    }
}
