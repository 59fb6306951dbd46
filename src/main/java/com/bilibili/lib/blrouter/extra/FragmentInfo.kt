package com.bilibili.lib.blrouter.extra

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A Fragment class plus the argument Bundle that findFragment builds for it.
 */
class FragmentInfo(
    val clazz: Class<Fragment>,
    val args: Bundle
)
