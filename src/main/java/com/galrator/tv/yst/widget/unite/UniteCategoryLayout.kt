/*
 * Builds a horizontal, vertically centred row of category views (plain text, separators, styled
 * text labels and image labels) from strings or label data. Each call to setData or
 * setNewStyleData first removes all children and then appends views made by the private builders.
 * Those builders read the shared textSize and textColor fields. setTextColor and setTextSize only
 * change these fields, so they must be called before a data setter to affect what it builds. Label
 * colour strings go through safeColor, and each use has its own fallback colour.
 */
package com.galrator.tv.yst.widget.unite

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bilibili.api.BiliConfig
import com.bilibili.lib.image2.view.BiliImageView
import com.galrator.tv.yst.api.Label
import com.galrator.tv.yst.api.SubTitle
import com.galrator.tv.yst.api.Uploader
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.widget.itembinder.utils.setHolderImageUrl
import com.vallevan.lib.Dimens
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.LibDrawableIds

class UniteCategoryLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Pixel size for plain text and for labels without a background colour; it starts from
     * categoryTextSize and is replaced by setTextSize.
     */
    private var textSize: Float
    private var textColor: Int

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // These defaults hold until setTextSize or setTextColor replaces them.
        textSize = TvUtils.getDimensionPixelSize(Dimens.categoryTextSize).toFloat()
        textColor = ContextCompat.getColor(context, LibColorIds.categoryTextColor)
    }

    /**
     * Returns false only when the chosen source has nothing (data null or empty), otherwise true.
     * When isPgc is true, subtitles are ignored. Otherwise a non-empty subtitles list takes
     * priority, and only the first entry's text is shown.
     */
    fun setData(
        data: List<String>?,
        subtitles: List<SubTitle>? = null,
        showUpInfo: Boolean = false,
        upInfo: Uploader? = null,
        isPgc: Boolean? = false,
        result: List<Pair<Boolean, Label>>? = null,
    ): Boolean {
        removeAllViews()
        if (isPgc == true) {
            return if (data.isNullOrEmpty()) {
                false
            } else {
                // Every string except the last is followed by a separator. result is read by
                // position, so it needs an entry for each index of data. Where result[i].first is
                // true, result[i].second is shown as a bordered label in place of the string, with
                // no separator after it. For example, data [a, b, c] with no result gives a | b |
                // c.
                data.forEachIndexed { index, s ->
                    if (index != data.lastIndex) {
                        result?.let {
                            if (result[index].first) {
                                addView(buildLabel(result[index].second, true))
                            } else {
                                addView(buildText(s))
                                addView(buildImg())
                            }
                        } ?: run {
                            addView(buildText(s))
                            addView(buildImg())
                        }
                    } else {
                        result?.let {
                            if (result[index].first) {
                                addView(buildLabel(result[index].second, true))
                            } else {
                                addView(buildText(s))
                            }
                        } ?: addView(buildText(s))
                    }
                }
                true
            }
        } else {
            // This returns true even when the first subtitle's text is null or empty and nothing
            // is added.
            if (!subtitles.isNullOrEmpty()) {
                subtitles[0].text?.takeIf {
                    it.isNotEmpty()
                }?.let { subTitleIt ->
                    addView(buildText(subTitleIt))
                }
                return true
            }
            return if (data.isNullOrEmpty()) {
                false
            } else {
                // Same layout rules as the isPgc branch above.
                data.forEachIndexed { index, s ->
                    if (index != data.lastIndex) {
                        result?.let {
                            if (result[index].first) {
                                addView(buildLabel(result[index].second, true))
                            } else {
                                addView(buildText(s))
                                addView(buildImg())
                            }
                        } ?: run {
                            addView(buildText(s))
                            addView(buildImg())
                        }
                    } else {
                        result?.let {
                            if (result[index].first) {
                                addView(buildLabel(result[index].second, true))
                            } else {
                                addView(buildText(s))
                            }
                        } ?: addView(buildText(s))
                    }
                }
                true
            }
        }
    }

    /**
     * Only labels of type 2 and 3 are shown. All type-2 labels come first, in order, then every
     * type-3 label as a bordered text label. Among type-2 labels, style 1 becomes a text label and
     * style 2 an image label; any other style adds nothing.
     */
    fun setNewStyleData(data: List<Label>?, isPgc: Boolean? = false) {
        removeAllViews()
        // A null or empty list leaves the row empty, because the children were already removed.
        data ?: return
        data.takeIf {
            data.isNotEmpty()
        }?.let { labelList ->
            labelList.filter {
                it.labelType == 2
            }.forEachIndexed { index: Int, label: Label ->
                when (label.style) {
                    //普通标签
                    1 -> {
                        // A separator goes before each style-1 label except the first type-2
                        // label, and never when isPgc is true. Image labels get no separator. For
                        // example, non-pgc [text A, text B] gives A | B.
                        if (isPgc != true && index != 0) {
                            addView(buildImg())
                        }
                        // The left margin goes only to the first type-2 label that has a
                        // background colour or is an image label, matched by index within the same
                        // filtered list. For example, [A plain, B with bgColor, C image] gives it
                        // to B alone. buildLabel applies it only when the label has a bgColor.
                        addView(
                            buildLabel(
                                label,
                                leftMargin = labelList.filter {
                                    it.labelType == 2
                                }.indexOfFirst {
                                    (!it.bgColor.isNullOrEmpty() || it.style == 2)
                                } == index
                            )
                        )
                    }
                    //图片标签
                    2 -> {
                        // The same left-margin rule applies, so an image label gets the margin
                        // only if no earlier type-2 label matched.
                        addView(
                            buildLabelImg(
                                label,
                                labelList.filter {
                                    it.labelType == 2
                                }.indexOfFirst {
                                    (!it.bgColor.isNullOrEmpty() || it.style == 2)
                                } == index
                            )
                        )
                    }
                }
            }

            labelList.filter {
                it.labelType == 3
            }.forEachIndexed { _, label ->
                addView(
                    buildLabel(
                        label,
                        true
                    )
                )
            }
        }
    }

    /**
     * Adds the uploader name as plain text and reports whether an uploader was given; a null name
     * becomes a text view with no text.
     */
    private fun addUpInfoForPgc(upInfo: Uploader?): Boolean {
        upInfo ?: return false
        addView(buildText(upInfo.upName ?: ""))
        return true
    }

    /**
     * Adds the subtitle text as a plain text view, or nothing when the text is null or empty.
     */
    private fun addUpInfo(subTitle: SubTitle) {
        val size = TvUtils.getDimensionPixelSize(Dimens.upAvatarSize)
        val imgParams = LayoutParams(size, size).apply {
            rightMargin = TvUtils.getDimensionPixelSize(Dimens.spacingSmall)
        }
        val upName = subTitle.text
        if (upName.isNullOrEmpty()) {
            return
        }
        var uInfoTv: TextView = buildText(upName)
        addView(uInfoTv)
    }

    /**
     * Separator between entries. With the new full-screen style it is a thin bar in the divider
     * colour, sized dividerWidth by spacingSmall. Otherwise it is the separator icon at
     * separatorHeight with small top and bottom margins.
     */
    private fun buildImg(): View {
        val view =
            if (BiliConfig.isNewFullScreenStyle) {
                View(context).apply {
                    layoutParams = LayoutParams(
                        TvUtils.getDimensionPixelSize(Dimens.dividerWidth),
                        TvUtils.getDimensionPixelSize(Dimens.spacingSmall)
                    )
                    setBackgroundResource(LibColorIds.dividerColor)
                }
            } else {
                ImageView(context).apply {
                    setImageResource(LibDrawableIds.separatorIcon)
                    layoutParams = LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            TvUtils.getDimensionPixelSize(Dimens.separatorHeight)
                    ).apply {
                        topMargin = TvUtils.getDimensionPixelSize(Dimens.spacingTiny)
                        bottomMargin = TvUtils.getDimensionPixelSize(Dimens.spacingTiny)
                    }
                }
            }
        // Both branches create LinearLayout.LayoutParams, so the cast holds. The shared gravity
        // and right margin are added after the style-specific settings.
        view.layoutParams =
            (view.layoutParams as LayoutParams).apply {
                gravity = Gravity.CENTER_VERTICAL
                rightMargin = TvUtils.getDimensionPixelSize(Dimens.itemSpacing)
            }
        return view
    }

    /**
     * 构建文字标签
     * @param [label] 标签数据
     * @param [hasBorder] 是否带描边
     * @param [leftMargin] 有背景色时是否加左边距
     * @return 返回构造好的文本视图
     */
    private fun buildLabel(label: Label, hasBorder: Boolean = false, leftMargin: Boolean = false): TextView {
        val textView = TextView(context)
        val params = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            TvUtils.getDimensionPixelSize(Dimens.labelHeight)
        ).apply {
            rightMargin = TvUtils.getDimensionPixelSize(Dimens.itemSpacing)
        }
        textView.layoutParams = params
        textView.gravity = Gravity.CENTER
        // A null or unparseable label text colour falls back to the layout's textColor.
        textView.setTextColor(label.textColor.safeColor(textColor))
        if (hasBorder) {
            val horizontalPadding = TvUtils.getDimensionPixelSize(Dimens.spacingTiny)
            val verticalPadding = TvUtils.getDimensionPixelSize(Dimens.labelCornerRadius)
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TvUtils.getDimension(Dimens.categoryTextSize)
            )
            textView.background = GradientDrawable().apply {
                // The stroke is 1 px, in the label's border colour or the fixed fallback colour
                // when that colour does not parse.
                setStroke(1, label.borderColor.safeColor(Color.parseColor("#E9653A")))
                cornerRadius = TvUtils.getDimension(Dimens.labelCornerRadius)
            }
            textView.minWidth = TvUtils.getDimensionPixelSize(Dimens.labelMinWidth)
        }
        // A background colour replaces the bordered look: the filled drawable takes the place of
        // the stroke, the vertical padding drops to zero and the text turns bold. Without one, the
        // text size is set to the textSize field, even for bordered labels, replacing the size set
        // above.
        if (!label.bgColor.isNullOrEmpty()) {
            val horizontalPadding = TvUtils.getDimensionPixelSize(Dimens.spacingTiny)
            textView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
            textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TvUtils.getDimension(Dimens.categoryTextSize)
            )
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.background = GradientDrawable().apply {
                setColor(label.bgColor.safeColor(Color.TRANSPARENT))
                cornerRadius = TvUtils.getDimension(Dimens.labelCornerRadius)
            }
            textView.minWidth = TvUtils.getDimensionPixelSize(Dimens.labelMinWidth)
            if (leftMargin) {
                params.leftMargin = TvUtils.getDimensionPixelSize(Dimens.labelLeftMargin)
                textView.layoutParams = params
            }
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        textView.text = label.text ?: ""
        return textView
    }

    /**
     * 构建图片标签
     * @param [label] 标签数据
     * @param [leftMargin] 是否加左边距
     * @return 返回构造好的图片视图
     */
    private fun buildLabelImg(label: Label, leftMargin: Boolean = false): BiliImageView {
        // The image label uses a fixed labelImageWidth by labelHeight box, the same height as text
        // labels, and its image is loaded from label.cover.
        return BiliImageView(context).apply {
            layoutParams = LayoutParams(
                TvUtils.getDimensionPixelSize(Dimens.labelImageWidth),
                TvUtils.getDimensionPixelSize(Dimens.labelHeight)
            ).apply {
                rightMargin = TvUtils.getDimensionPixelSize(Dimens.itemSpacing)
                if (leftMargin) {
                    this.leftMargin = TvUtils.getDimensionPixelSize(Dimens.labelLeftMargin)
                }
            }
        }.apply {
            setHolderImageUrl(label.cover)
        }
    }

    private fun buildText(content: String): TextView {
        // Plain text uses the current textSize and textColor fields. The setTextColor and text
        // calls inside the params block act on the TextView, because LayoutParams has neither.
        return TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@UniteCategoryLayout.textSize)
            layoutParams = (LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )).apply {
                rightMargin = TvUtils.getDimensionPixelSize(Dimens.itemSpacing)
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(textColor)
                text = content
            }
        }
    }

    /**
     * Returns default for null or for any string that makes Color.parseColor throw, because every
     * exception is caught.
     */
    private fun String?.safeColor(default: Int): Int {
        return kotlin.runCatching {
            Color.parseColor(this)
        }.getOrNull() ?: default
    }

    /**
     * Only views built by a later setData or setNewStyleData use the new colour.
     */
    fun setTextColor(color: Int) {
        textColor = color
    }

    /**
     * Takes a size in pixels. Only views built afterwards use it, which is why UnitTitleLayout
     * calls this before setNewStyleData.
     */
    fun setTextSize(size: Int) {
        textSize = size.toFloat()
    }

}
