package com.galrator.tv.yst.ui.continuous.widget

import android.view.animation.Animation

/**
 * Runs the action once the feed list of [widget] has faded out.
 */
class FadeOutAnimationListener(
    private val listener: ContinuousActionListener,
    widget: FeedAndUpList,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        listener.onAction()
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
