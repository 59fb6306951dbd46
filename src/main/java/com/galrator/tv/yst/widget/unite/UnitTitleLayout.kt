/*
 * Title block for an auto-play card: it inflates its layout into itself, stacked vertically, and
 * setData then fills the title TextView with the card's main title for epIndex and fills the
 * subtitle UniteCategoryLayout with the card's labels.
 */
package com.galrator.tv.yst.widget.unite

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

class UnitTitleLayout @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(mContext, attrs, defStyleAttr) {
    private var mTitle: TextView? = null
    private var mSubTitle: UniteCategoryLayout? = null
    init {
        inflate(context, LayoutIds.unitTitleLayout, this)
        orientation = VERTICAL
        mTitle = findViewById(LibViewIds.title)
        mSubTitle = findViewById(LibViewIds.subTitle)
    }

    fun setData(autoPlayCard: AutoPlayCard?, epIndex: Int = 0) {
        mTitle?.text = AutoPlayUtils.getVideoMainTitleWithoutSplit(autoPlayCard, epIndex)
        // The size is set first because the subtitle layout reads it only while building views in
        // setNewStyleData. Only labels of type 2 and 3 are passed, and the OGV check is passed as
        // its isPgc flag.
        mSubTitle?.setTextSize(TvUtils.getDimensionPixelSize(Dimens.unitSubTitleTextSize))
        mSubTitle?.setNewStyleData(
            autoPlayCard?.labels?.filter {
                it.labelType == 2 || it.labelType == 3
            },
            AutoPlayUtils.isOGV(autoPlayCard?.cardType)
        )
    }
}
