/*
 * Scales TV views up when they gain focus and back to 1 when they lose it. Most entry points drive
 * the view's own view.animate() animator, either directly or through animateScale and
 * animateScaleWithPivot, so a newer call on the same view takes over the scale properties from the
 * one before. onScaleDiffView instead builds ObjectAnimators with createScaleAnimators and plays
 * them together in one AnimatorSet. Several focus variants and both onScaleIn overloads raise
 * translationZ to 10 on Lollipop and later so the grown view draws over its neighbours; the
 * matching lose-focus and onScaleOut paths set it back to 0.
 */
package com.galrator.tv.yst.support

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.view.View
import android.view.animation.Interpolator
import app.core.BackOutInterpolator

object ScaleUtils {

    /**
     * Focus scale used by onScaleViewWithFocus(view, hasFocus), the two-argument horizontal
     * variant, and always for viewFirst in onScaleDiffView.
     */
    const val DEFAULT_SCALE = 1.06f
    /**
     * Slightly smaller focus scale, used only by onScaleViewWithFocusInMenu.
     */
    const val MENU_DEFAULT_SCALE = 1.05f
    /**
     * Duration in milliseconds for every focus helper here; it is converted with toLong() when
     * handed to the animators.
     */
    const val DEFAULT_TRAN_DUR_ANIM = 200

    /**
     * Builds a scaleX and scaleY animator pair and leaves duration and interpolator to the
     * caller's AnimatorSet. Without reverse the pair runs from scale down to 1; with reverse it
     * runs from 1 up to scale, e.g. scale 1.06 with reverse true gives 1 → 1.06.
     */
    private fun createScaleAnimators(view: View, scale: Float, reverse: Boolean): MutableList<Animator> {
        val animatorList = ArrayList<Animator>(2)
        //缩放因子
        var scaleSource = scale
        var scaleDest = 1f
        if (reverse) {
            //进行反转，由1放大到目标值
            scaleSource = 1f
            scaleDest = scale
        }
        // Both start and end are explicit, so on start the view jumps to scaleSource even if an
        // earlier animation left it somewhere between.
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X.name, scaleSource, scaleDest)
        // setAutoCancel exists only from API 18. With it, starting this animator cancels any
        // running ObjectAnimator on the same view and properties, so quick focus changes don't
        // leave two scale animations fighting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            scaleX.setAutoCancel(true)
        }
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y.name, scaleSource, scaleDest)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            scaleY.setAutoCancel(true)
        }
        animatorList.apply {
            add(scaleX)
            add(scaleY)
        }
        return animatorList
    }

    /**
     * The target is an absolute scale around the view's current pivot, so passing 1f restores
     * normal size wherever an earlier animation stopped. Does nothing for a null view or when
     * TvUtils.isLowerThan17() returns true.
     */
    private fun animateScale(view: View?, scale: Float, duration: Int, interpolator: Interpolator?) {
        if (view == null || TvUtils.isLowerThan17()) {
            return
        }
        view.animate()
            .scaleX(scale)
            .scaleY(scale)
            .setInterpolator(interpolator) //回弹效果
            .setDuration(duration.toLong())
            .start()
    }

    /**
     * The pivot is set before animating: centred horizontally and pivotYScale of the way down. For
     * a 200 px tall view with 0.7 the pivot sits at 140 px, so at 1.06 the top edge moves up 8.4
     * px and the bottom edge moves down only 3.6 px. Before layout, width and height are 0, so the
     * pivot falls at the top-left corner.
     */
    private fun animateScaleWithPivot(view: View?, scale: Float, duration: Int, pivotYScale: Float, interpolator: Interpolator?) {
        if (view == null || TvUtils.isLowerThan17()) {
            return
        }
        view.apply {
            pivotX = width/2f //设置缩放中心
            pivotY = height*pivotYScale //设置缩放中心
            invalidate()
        }.animate()
            .scaleX(scale)
            .scaleY(scale)
            .setInterpolator(interpolator) //回弹效果
            .setDuration(duration.toLong())
            .start()
    }

    @JvmStatic
    fun onScaleViewWithFocusNoElevate(view: View?, scale: Float, hasFocus: Boolean) {
        if (view == null) {
            return
        }
        if (hasFocus) {
            animateScale(view, scale, DEFAULT_TRAN_DUR_ANIM, BackOutInterpolator())
        } else {
            animateScale(view, 1f, DEFAULT_TRAN_DUR_ANIM, null)
        }
    }

    /**
     * @param view:目标view
     * @param scaleX:x方向 scale因子
     * @param scaleY:y方向 scale因子
     * @param durTranAnim:动画时长
     * @param interpolator:动画时间插值器
     * @param listener:animator 监听器
     */
    fun onScale(view: View?,
                scaleX: Float, scaleY: Float,
                durTranAnim: Int,
                interpolator: Interpolator? = null,
                listener: android.animation.Animator.AnimatorListener? = null) {
        if (view == null) {
            return
        }
        if (TvUtils.isLowerThan17()) {
            return
        }

        // view.animate() returns the same animator object for the view on every call. Setting the
        // listener here, even to null, replaces whatever an earlier call left on it.
        view.animate().apply {
            scaleX(scaleX)
            scaleY(scaleY)
            setInterpolator(interpolator)
            duration = durTranAnim.toLong()
            setListener(listener)
        }.start()
    }

    /**
     * @param view reset的View
     */
    fun onScaleDefault(view: View?) {
        if (view == null) {
            return
        }
        // Duration 0 snaps the scale straight back to 1. This path runs regardless of
        // TvUtils.isLowerThan17() and leaves translationZ and any listener as they are.
        view.animate().apply {
            scaleX(1f)
            scaleY(1f)
            setInterpolator(null)
            duration = 0
        }.start()
    }

    /**
     * @param viewFirst:作用的view
     * @param viewSecond:作用的view
     * @param scale:viewSecond在x,y方向上的scale值
     * @param hasFocus:是否获得焦点
     */
    fun onScaleDiffView(viewFirst: View?, viewSecond: View?, scale: Float, hasFocus: Boolean) {
        // hasFocus is passed as reverse, so gaining focus runs 1 → target and losing focus runs
        // target → 1. A null view simply adds no animators.
        val animatorSet = AnimatorSet()
        val animatorList = ArrayList<Animator>()
        viewFirst?.apply {
            animatorList.addAll(createScaleAnimators(this, DEFAULT_SCALE, hasFocus))
        }
        viewSecond?.apply {
            animatorList.addAll(createScaleAnimators(this, scale, hasFocus))
        }
        //创建动画集合
        animatorSet.apply {
            // The set's interpolator and duration are applied to every child animator, so all four
            // animations share one 200 ms timing.
            playTogether(animatorList) //一起执行
            if (hasFocus) {
                interpolator = BackOutInterpolator() //回弹效果
            } else {
                interpolator = null
            }
            duration = DEFAULT_TRAN_DUR_ANIM.toLong()
        }.start()
    }


    /**
     * @param view:目标view
     * @param scaleX:x方向 scale因子
     * @param scaleY:y方向 scale因子
     * @param durTranAnim:动画时长
     * @param listener:animator 监听器
     */
    fun onScaleIn(view: View?,
                  scaleX: Float, scaleY: Float,
                  durTranAnim: Int,
                  listener: android.animation.Animator.AnimatorListener? = null) {
        if (view == null) {
            return
        }
        if (TvUtils.isLowerThan17()) {
            return
        }
        //zOrder操作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Z ordering needs API 21. A translationZ of 10 draws the scaled view above siblings
            // with a lower Z.
            view.translationZ = 10f
        } else {
            // Without translationZ, the only step taken is a redraw request on the parent.
            view.parent?.takeIf { it is View }?.apply {
                (this as View).invalidate()
            }
        }
        view.animate().apply {
            scaleX(scaleX)
            scaleY(scaleY)
            // The interpolator is fixed here, while onScaleOut always animates back without one.
            setInterpolator(BackOutInterpolator()) //回弹效果
            duration = durTranAnim.toLong()
            setListener(listener)
        }.start()
    }


    /**
     * @param view:目标view
     * @param scaleX:x方向 scale因子
     * @param scaleY:y方向 scale因子
     * @param durTranAnim:动画时长
     * @param listener:animator 监听器
     */
    fun onScaleOut(view: View?,
                   scaleX: Float, scaleY: Float,
                   durTranAnim: Int,
                   listener: android.animation.Animator.AnimatorListener? = null) {
        if (view == null) {
            return
        }
        if (TvUtils.isLowerThan17()) {
            return
        }
        //zOrder操作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The pre-Lollipop path of onScaleIn changed nothing on the view itself, so this
            // branch only has Z to undo.
            view.translationZ = 0f
        }
        view.animate().apply {
            scaleX(scaleX)
            scaleY(scaleY)
            setInterpolator(null)
            duration = durTranAnim.toLong()
            setListener(listener)
        }.start()
    }


    /**
     * Same flow as onScaleViewWithFocus(view, scale, hasFocus), with DEFAULT_SCALE as the scale.
     * translationZ is set before the scale animation starts.
     */
    fun onScaleViewWithFocus(view: View?, hasFocus: Boolean) {
        if (view == null) {
            return
        }
        if (hasFocus) {
            //zOrder操作
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.translationZ = 10f
            } else {
                view.parent?.takeIf { it is View }?.apply {
                    (this as View).invalidate()
                }
            }
            animateScale(view, DEFAULT_SCALE, DEFAULT_TRAN_DUR_ANIM, BackOutInterpolator())
        } else {
            //zOrder操作
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.translationZ = 0f
            }
            animateScale(view, 1f, DEFAULT_TRAN_DUR_ANIM, null)
        }
    }

    /**
     * Scales around a pivot 70% of the way down the view and leaves translationZ alone.
     */
    fun onScaleViewWithFocusForHorizontal(view: View?, hasFocus: Boolean) {
        if (view == null) {
            return
        }
        if (hasFocus) {
            animateScaleWithPivot(view, DEFAULT_SCALE, DEFAULT_TRAN_DUR_ANIM, 0.7f, BackOutInterpolator())
        } else {
            animateScaleWithPivot(view, 1f, DEFAULT_TRAN_DUR_ANIM, 0.7f, null)
        }
    }

    fun onScaleViewWithFocusForHorizontal(view: View?, scale: Float, hasFocus: Boolean) {
        if (view == null) {
            return
        }
        if (hasFocus) {
            animateScaleWithPivot(view, scale, DEFAULT_TRAN_DUR_ANIM, 0.7f, BackOutInterpolator())
        } else {
            animateScaleWithPivot(view, 1f, DEFAULT_TRAN_DUR_ANIM, 0.7f, null)
        }
    }

    /**
     * 基于缩放中心条件，调整pivot值
     *
     * @param view
     * @param scale
     * @param hasFocus
     * @param pivotYScale
     */
    fun onScaleViewWithFocusForHorizontal(view: View?, scale: Float, hasFocus: Boolean, pivotYScale: Float) {
        // pivotYScale is used for both gain and loss of focus, so the shrink back to 1 happens
        // around the same point as the growth.
        if (view == null) {
            return
        }
        if (hasFocus) {
            animateScaleWithPivot(view, scale, DEFAULT_TRAN_DUR_ANIM, pivotYScale, BackOutInterpolator())
        } else {
            animateScaleWithPivot(view, 1f, DEFAULT_TRAN_DUR_ANIM, pivotYScale, null)
        }
    }

    /**
     * Same Z and scale flow as onScaleViewWithFocus, but grows to MENU_DEFAULT_SCALE.
     */
    fun onScaleViewWithFocusInMenu(view: View?, hasFocus: Boolean) {
        if (view == null) {
            return
        }
        if (hasFocus) {
            //zOrder操作
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.translationZ = 10f
            } else {
                view.parent?.takeIf { it is View }?.apply {
                    (this as View).invalidate()
                }
            }
            animateScale(view, MENU_DEFAULT_SCALE, DEFAULT_TRAN_DUR_ANIM, BackOutInterpolator())
        } else {
            //zOrder操作
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.translationZ = 0f
            }
            animateScale(view, 1f, DEFAULT_TRAN_DUR_ANIM, null)
        }
    }

    fun onScaleViewWithFocus(view: View?, scale: Float, hasFocus: Boolean) {
        if (view == null) {
            return
        }
        if (hasFocus) {
            //zOrder操作
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.translationZ = 10f
            } else {
                view.parent?.takeIf { it is View }?.apply {
                    (this as View).invalidate()
                }
            }
            animateScale(view, scale, DEFAULT_TRAN_DUR_ANIM, BackOutInterpolator())
        } else {
            //zOrder操作
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.translationZ = 0f
            }
            animateScale(view, 1f, DEFAULT_TRAN_DUR_ANIM, null)
        }
    }

    /**
     * @param view:缩放view
     * @param scale:缩放因子值
     * @param durTranAnim:缩放动画时间
     */
    fun onScaleOut(view: View?,
                   scale: Float,
                   durTranAnim: Int) {
        if (view == null) {
            return
        }
        if (TvUtils.isLowerThan17()) {
            return
        }
        //zOrder操作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.translationZ = 0f
        }
        // No setListener call here, so a listener left on this view's animator by an earlier
        // onScaleIn or onScale stays attached and fires for this animation too.
        view.animate().apply {
            scaleX(scale)
            scaleY(scale)
            setInterpolator(null)
            duration = durTranAnim.toLong()
        }.start()
    }

    /**
     * @param view:缩放view
     * @param scale:缩放因子值
     * @param durTranAnim:缩放动画时间
     */
    fun onScaleIn(view: View?,
                  scale: Float,
                  durTranAnim: Int,
                  listener: android.animation.Animator.AnimatorListener? = null) {
        // Uniform-scale form of onScaleIn; a null listener also clears any listener an earlier
        // call set.
        if (view == null) {
            return
        }
        if (TvUtils.isLowerThan17()) {
            return
        }
        //zOrder操作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.translationZ = 10f
        } else {
            view.parent?.takeIf { it is View }?.apply {
                (this as View).invalidate()
            }
        }
        view.animate().apply {
            scaleX(scale)
            scaleY(scale)
            setInterpolator(BackOutInterpolator()) //回弹效果
            duration = durTranAnim.toLong()
            setListener(listener)
        }.start()
    }

}
