package com.bilibili.lib.ui

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments; the screens add their own lifecycle handling on top.
 */
abstract class BaseFragment : Fragment()
