/*
 * A focusable horizontal tag with a name label and an indicator, implementing Checkable. Gaining
 * focus checks the tag. Checked, selected and unselected states each set their own mix of
 * background, text color, typeface and indicator visibility. setChecked notifies the listener only
 * on a real change but restyles on every call. select and deselect form a separate selected look
 * that leaves the checked flag alone.
 */
package com.galrator.tv.yst.ui.continuous.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import com.vallevan.cts.CtsColors
import com.vallevan.cts.CtsDimens
import com.vallevan.cts.CtsDrawables
import com.vallevan.cts.CtsIds
import com.vallevan.cts.CtsLayouts

class RadioTagView : LinearLayout, Checkable {
    /**
     * Assigned in initView, which every constructor calls, so the styling methods can rely on both
     * views being present.
     */
    private lateinit var indicatorView: View
    private lateinit var tvName: TextView
    /**
     * Backing flag for Checkable, changed by setChecked and toggle.
     */
    private var checked = false
    private var checkedChangeListener: OnCheckedChangeListener? = null

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context?) {
        orientation = HORIZONTAL
        isFocusable = true
        // The fixed size comes from dimension resources, converted to whole pixels by
        // dimenToPixels.
        val layoutParams = LinearLayout.LayoutParams(
            dimenToPixels(CtsDimens.radioTagWidth),
            dimenToPixels(CtsDimens.radioTagHeight)
        )
        setLayoutParams(layoutParams)
        // With this view as the root, the inflated children attach here, so the findViewById calls
        // below can locate them.
        LayoutInflater.from(context).inflate(CtsLayouts.radioTag, this)
        gravity = Gravity.CENTER_VERTICAL
        // The !! makes a layout without these ids fail during construction rather than at the
        // first restyle.
        val nameView = findViewById<TextView>(CtsIds.tv_name)!!
        tvName = nameView
        val indicator = findViewById<View>(CtsIds.indicator)!!
        indicatorView = indicator
    }

    private fun dimenToPixels(i: Int): Int {
        // getDimension returns scaled pixels as a float, and toInt truncates them, for example
        // 40.7 becomes 40.
        return resources.getDimension(i).toInt()
    }

    /**
     * Shared by setChecked(false) and by focus loss: hides the indicator, removes the background,
     * and sets the normal color in regular weight.
     */
    private fun applyUnselectedStyle() {
        indicatorView.visibility = View.INVISIBLE
        setBackgroundResource(0)
        tvName.setTextColor(resources.getColor(CtsColors.textNormal))
        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
    }

    /**
     * Unlike applyUnselectedStyle, this leaves the indicator's visibility as it is, and it also
     * drops focus and the selected flag.
     */
    fun deselect() {
        clearFocus()
        isSelected = false
        setBackgroundResource(0)
        tvName.setTextColor(resources.getColor(CtsColors.textNormal))
        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
    }

    /**
     * Selected look: indicator shown, no background, focused color in bold; the checked flag and
     * the listener are untouched.
     */
    fun select() {
        isSelected = true
        setBackgroundResource(0)
        indicatorView.visibility = View.VISIBLE
        tvName.setTextColor(resources.getColor(CtsColors.textFocused))
        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
    }

    override fun isChecked(): Boolean {
        return this.checked
    }

    /**
     * On focus loss only an unchecked tag is restyled, so a checked tag keeps its checked
     * background after focus moves away.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Gaining focus checks the tag
        if (gainFocus) {
            setChecked(true)
        } else if (!isChecked() || !isChecked()) {
            applyUnselectedStyle()
        }
    }

    /**
     * Every call clears the selected flag and hides the indicator before applying the checked or
     * unchecked look, even when the state is unchanged.
     */
    override fun setChecked(checked: Boolean) {
        isSelected = false
        // The listener fires only on a real change; for example, calling setChecked(true) twice
        // notifies once.
        if (this.checked != checked) {
            this.checked = checked
            checkedChangeListener?.onCheckedChanged(this, checked)
        }
        indicatorView.visibility = View.INVISIBLE
        if (checked) {
            setBackgroundResource(CtsDrawables.radioTagCheckedBackground)
            tvName.setTextColor(resources.getColor(CtsColors.textChecked))
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            return
        }
        applyUnselectedStyle()
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: OnCheckedChangeListener?) {
        this.checkedChangeListener = onCheckedChangeListener
    }

    /**
     * Flips the flag directly, so neither the listener nor the style is updated here.
     */
    override fun toggle() {
        this.checked = !this.checked
    }
}
