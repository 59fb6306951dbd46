// Stand-in for the tribe demo page (com.bilibili.tribe.extra.demo) that the route bilibili://module/missing opens:
// it says which bundle the requested page belongs to and that the bundle is not installed.
package com.bilibili.tribe.extra.demo

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class DemoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bundleName = arguments?.getBundle("blrouter.props")?.getString("blrouter.bundle.name")
        return TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            text = "Module missing: ${bundleName ?: "unknown"}"
        }
    }
}
