package com.galrator.tv.yst.ui.search.my;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TvFixedHorizontalScrollView extends HorizontalScrollView {

	public TvFixedHorizontalScrollView(Context context) {
		super(context);
		disableDraw();
	}

	private void disableDraw() {
		// The view skips drawing itself; its children still draw.
		setWillNotDraw(true);
	}

	/**
	 * Never passes focus on to descendants.
	 */
	@Override
	protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
		return false;
	}

	public TvFixedHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		disableDraw();
	}

	public TvFixedHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		disableDraw();
	}

	private ScrollFinishListener scrollFinishListener;

	private ObjectAnimator currentScrollAnimator;

	public boolean animateScrollTo(int destX, int duration) {
		// Nothing is animated and the finish listener is not called when the view is already at
		// destX.
		if (getScrollX() == destX) {
			return false;
		}

		// Duration is clamped to 0..500 ms, so -5 becomes 0 and 800 becomes 500.
		if (duration < 0) {
			duration = 0;
		}

		if (duration > 500) {
			duration = 500;
		}

		// Drives setScrollX through the "scrollX" property. A new call cancels an animator that is
		// still running, without notifying its listener, so two never overlap.
		if (currentScrollAnimator != null) {
			currentScrollAnimator.removeAllListeners();
			currentScrollAnimator.cancel();
		}
		ObjectAnimator scrollAnimator=
				ObjectAnimator.ofInt(this, "scrollX", getScrollX(), destX).setDuration(duration);
		scrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
				ValueAnimator va = (ValueAnimator) animation;

				// Android also calls onAnimationEnd after a cancel, so this fires even when the
				// scroll was interrupted, unless a new animateScrollTo call replaced it.
				if (scrollFinishListener != null) {
					scrollFinishListener.onScrollFinished();
				}


				// The listener is dropped after the first end, so the animator cannot notify
				// twice.
				scrollAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
		currentScrollAnimator = scrollAnimator;
		scrollAnimator.start();
		return true;
	}

	public void setScrollFinishListener(ScrollFinishListener listener) {
		scrollFinishListener = listener;
	}

	public interface ScrollFinishListener {
		void onScrollFinished();
	}
}
