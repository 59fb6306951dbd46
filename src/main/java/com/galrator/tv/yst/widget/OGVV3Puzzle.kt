/*
 * Fills itself with a grid of 4, 8 or 12 rounded image tiles loaded from a URL list. Tile sizes
 * come from dimension resources and are scaled from a 1920x1080 reference to the size given to
 * `setDisplaySize`. Call `setPuzzleUrl` and `setDisplaySize` (both chainable) before
 * `refreshView`, because `refreshView` reads `puzzleList`, `widthRatio` and `heightRatio` when it
 * builds. Each successful `refreshView` removes the current children and adds a freshly inflated
 * layout, so scaling never compounds across calls. A null, empty or too-short list, or `Unknown`,
 * leaves the current children untouched.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.DimenIds
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

class OGVV3Puzzle @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {

    /**
     * The names give the tile count each case needs. `Unknown` reaches the `else` branch and
     * builds nothing.
     */
    enum class PuzzleType {
        Four, // 4块拼图
        Eight, // 8块拼图
        Twelve, // 12块拼图
        Unknown
    }

    /**
     * Null until `setPuzzleUrl` is called. Only the first 4, 8 or 12 entries are used.
     */
    private var puzzleList: List<String>? = null
    /**
     * A ratio of 1.0 keeps the resource sizes unscaled when `setDisplaySize` was never called.
     */
    private var widthRatio = 1.0
    private var heightRatio = 1.0

    /**
     * Reference screen size that the ratios divide by.
     */
    private val defaultWidth = 1920.0
    private val defaultHeight = 1080.0



    /**
     * 初始化拼图
     *
     * @param type 拼图类型
     * @param radius 圆角半径
     */
    fun refreshView(type: PuzzleType, radius: Float) {
        // Returns early without touching existing views when the list is null or empty.
        if (puzzleList?.isNotEmpty() != true) return

        when (type) {
            PuzzleType.Four -> {
                // The size check runs before `removeAllViews`, so a short list keeps the previous
                // puzzle on screen.
                if ((puzzleList?.size ?: 0) < 4) return
                removeAllViews()
                // Inflated without a root so that it can be added later with full-size params.
                val four = inflate(context, LayoutIds.puzzle_four, null)
                val parent =  four.findViewById<ConstraintLayout>(LibViewIds.puzzle4)
                // Extra URLs beyond four are ignored. Child i of the layout gets URL i, so the
                // layout must have at most four children.
                val subList = puzzleList?.subList(0, 4)

                val width = TvUtils.getDimensionPixelSize(DimenIds.puzzle_four_item_width)
                val height =  TvUtils.getDimensionPixelSize(DimenIds.puzzle_four_item_height)
                parent.apply {
                    for (i in 0 until childCount) {
                        val child = getChildAt(i)
                        val layoutParams = child.layoutParams as ConstraintLayout.LayoutParams?
                        layoutParams?.height = (height * heightRatio).toInt()
                        layoutParams?.width = (width * widthRatio).toInt()
                        // The margins come from the freshly inflated layout, so they are scaled
                        // from their XML values exactly once.
                        layoutParams?.leftMargin = ((layoutParams?.leftMargin ?: 0) * widthRatio).toInt()
                        layoutParams?.rightMargin = ((layoutParams?.rightMargin ?: 0) * widthRatio).toInt()
                        layoutParams?.topMargin = ((layoutParams?.topMargin ?: 0) * heightRatio).toInt()
                        layoutParams?.bottomMargin = ((layoutParams?.bottomMargin ?: 0) * heightRatio).toInt()
                        // The params are set back on the child so the new size and margins take
                        // effect.
                        child.layoutParams = layoutParams
                        // The casts below require every child of the puzzle layout to be a
                        // `SimpleDraweeView`.
                        val roundingParams = RoundingParams.fromCornersRadius(radius)
                        (child as SimpleDraweeView).hierarchy?.roundingParams = roundingParams
                        (child as SimpleDraweeView).scaleType =  ImageView.ScaleType.CENTER_CROP
                        // The image is requested at the tile's scaled pixel size. A null params
                        // object gives 0 for both dimensions.
                        TvImageLoader.get().displayImage(ImageUrlHelper.forCustom(subList?.get(i) ?: "",layoutParams?.width?:0,layoutParams?.height ?: 0), child as ImageView)
                    }
                }
                // -1 is `MATCH_PARENT`, so the inflated grid fills this view.
                addView(four, ConstraintLayout.LayoutParams(-1, -1))
            }

            PuzzleType.Eight -> {
                if ((puzzleList?.size ?: 0) < 8) return
                removeAllViews()
                val eight = inflate(context, LayoutIds.puzzle_eight, null)
                val parent =  eight.findViewById<ConstraintLayout>(LibViewIds.puzzle8)
                val subList = puzzleList?.subList(0, 8)

                // The eight-tile layout mixes two tile sizes, each scaled by the same ratios.
                val largewidth = TvUtils.getDimensionPixelSize(DimenIds.puzzle_eight_large_width)
                val largeheight = TvUtils.getDimensionPixelSize(DimenIds.puzzle_eight_large_height)
                val smallewidth = TvUtils.getDimensionPixelSize(DimenIds.puzzle_eight_middle_width)
                val smalleheight = TvUtils.getDimensionPixelSize(DimenIds.puzzle_eight_middle_height)

                parent.apply {
                    for (i in 0 until childCount) {
                        val child = getChildAt(i)
                        val tag = child.tag
                        val layoutParams = child.layoutParams as ConstraintLayout.LayoutParams?
                        if ("puzzle_8_middle" == tag) { //中间比较小的

                            layoutParams?.height = (smalleheight * heightRatio).toInt()
                            layoutParams?.width = (smallewidth * widthRatio).toInt()
                        } else {
                            layoutParams?.height =( largeheight * heightRatio).toInt()
                            layoutParams?.width =( largewidth * widthRatio).toInt()
                        }
                        layoutParams?.leftMargin = ((layoutParams?.leftMargin?:0) * widthRatio).toInt()
                        layoutParams?.rightMargin = ((layoutParams?.rightMargin?:0) * widthRatio).toInt()
                        layoutParams?.topMargin = ((layoutParams?.topMargin?:0) * heightRatio).toInt()
                        layoutParams?.bottomMargin = ((layoutParams?.bottomMargin?:0) * heightRatio).toInt()
                        child.layoutParams = layoutParams
                        val roundingParams = RoundingParams.fromCornersRadius(radius)
                        (child as SimpleDraweeView).hierarchy?.roundingParams = roundingParams
                        (child as SimpleDraweeView).scaleType =  ImageView.ScaleType.CENTER_INSIDE

                        TvImageLoader.get().displayImage(ImageUrlHelper.forCustom(subList?.get(i) ?: "",layoutParams?.width?:0,layoutParams?.height?:0), child as ImageView)
                    }
                }
                addView(eight, ConstraintLayout.LayoutParams(-1, -1))
            }

            PuzzleType.Twelve -> {
                // The twelve-tile case follows the same order as the four-tile case: check the
                // size, clear, inflate, then scale, round and load every child.
                if ((puzzleList?.size ?: 0) < 12) return
                removeAllViews()
                val eight = inflate(context,LayoutIds.puzzle_twelve, null)
                val parent = eight.findViewById<ConstraintLayout>(LibViewIds.puzzle12)
                val subList = puzzleList?.subList(0, 12)

                val width = TvUtils.getDimensionPixelSize(DimenIds.puzzle_twelve_item_width)
                val height =  TvUtils.getDimensionPixelSize(DimenIds.puzzle_twelve_item_height)

                parent.apply {
                    for (i in 0 until childCount) {
                        val child = getChildAt(i)
                        val layoutParams = child.layoutParams as ConstraintLayout.LayoutParams?
                        layoutParams?.height =( height * heightRatio).toInt()
                        layoutParams?.width = (width * widthRatio).toInt()
                        layoutParams?.leftMargin = ((layoutParams?.leftMargin?:0) * widthRatio).toInt()
                        layoutParams?.rightMargin = ((layoutParams?.rightMargin?:0) * widthRatio).toInt()
                        layoutParams?.topMargin = ((layoutParams?.topMargin?:0) * heightRatio).toInt()
                        layoutParams?.bottomMargin = ((layoutParams?.bottomMargin?:0) * heightRatio).toInt()
                        child.layoutParams = layoutParams
                        val roundingParams = RoundingParams.fromCornersRadius(radius)
                        (child as SimpleDraweeView).hierarchy?.roundingParams = roundingParams
                        (child as SimpleDraweeView).scaleType =  ImageView.ScaleType.CENTER_CROP

                        TvImageLoader.get().displayImage(ImageUrlHelper.forCustom(subList?.get(i) ?: "",layoutParams?.width?:0,layoutParams?.height?:0), child as ImageView)
                    }
                }
                addView(eight, ConstraintLayout.LayoutParams(-1, -1))
            }

            else -> {}
        }
    }

    /**
     * Only stores the ratios and does not rebuild, so `refreshView` must run afterwards. For
     * example, 1280x720 gives 1280 / 1920 = 0.6667 and 720 / 1080 = 0.6667.
     */
    fun setDisplaySize(viewWidth: Int, viewHeight: Int): OGVV3Puzzle {
        widthRatio = viewWidth / defaultWidth

        heightRatio = viewHeight / defaultHeight
        return this
    }

    /**
     * Stores the list reference as given, without rebuilding. Tiles change only on the next
     * `refreshView`.
     */
    fun setPuzzleUrl(list: List<String>?): OGVV3Puzzle {
        this.puzzleList = list
        return this
    }
}
