/*
 * Shows a full-screen, undimmed overlay dialog whose "type" argument picks one of three variants:
 * a tip text with a coloured span, or one of two highlight variants that place an arrow and text
 * at a horizontal "position" and frame a "rect" on a mask background. onCreate reads the type,
 * onCreateView inflates the matching layout, and onStart, once the dialog window exists, sizes the
 * window, finds the views and fills them. Half a second after each start a key listener is
 * installed, after which any key dismisses the dialog.
 */
package com.galrator.tv.yst.ui.main.content.other

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.DisplayUtil
import com.galrator.tv.yst.widget.MaskBgView
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds
import com.vallevan.lib.StringIds

class MaskDialog : DialogFragment() {
    /**
     * 0 uses the tip layout; 1 and 2 share the highlight layout but differ in arrow image, offsets
     * and text.
     */
    private var type: Int = 0
    private var titleView: TextView? = null

    companion object {
        private fun MaskDialog.installKeyListener() {
            dialog ?: return
            dialog?.setOnKeyListener { dia, keyCode, event -> onKeyDismiss(dia, keyCode, event) }
        }

        /**
         * Ignores keyCode and event, so every key, including each repeat, dismisses and is
         * consumed by returning true; the title's fake bold is also cleared.
         */
        private fun MaskDialog.onKeyDismiss(
            dia: DialogInterface?,
            keyCode: Int,
            event: KeyEvent?
        ): Boolean {
            dismissAllowingStateLoss()
            titleView?.paint?.isFakeBoldText = false
            titleView?.invalidate()
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or a missing "type" key both give 0, the tip variant.
        type = arguments?.getInt("type") ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            when (type) {
                0 -> LayoutIds.maskDialogTip
                1, 2 -> LayoutIds.maskDialogHighlight
                else -> 0
            }, container, false
        )

        return view
    }

    override fun onStart() {
        super.onStart()
        // Without a window there is nothing to size or fill, and the key listener is not scheduled
        // either.
        val dialogWindow = dialog?.window ?: return
        dialogWindow.setBackgroundDrawableResource(LibColorIds.maskDialogBackground)
        val params = dialogWindow.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        // With no dim, only the mask drawable set above darkens what lies behind.
        params.dimAmount = 0f
        dialogWindow.attributes = params
        // Kept in a field so onKeyDismiss can reset its bold state later.
        titleView = dialogWindow.findViewById(LibViewIds.maskTipText)

        if (type == 0) {
            titleView?.run {
                val text = SpannableString(getString(StringIds.maskTip))
                val color = this@MaskDialog.resources.getColor(LibColorIds.maskTipHighlight)
                // setSpan's end is exclusive, so characters at indices 6 and 7 take the highlight
                // colour.
                text.setSpan(ForegroundColorSpan(color), 6, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                this.text = text
            }
        } else if (type == 1) {
            val position = arguments?.getInt("position")
            // getInt yields 0 for an absent key, so a missing position skips repositioning and
            // leaves the layout's margins; e.g. position 300 with a 40 px tip offset gives the
            // arrow margin 300 and the title margin 260.
            if (position != null && position > 0) {
                val nubView = dialogWindow.findViewById<ImageView>(LibViewIds.maskArrow)
                (nubView?.layoutParams as? RelativeLayout.LayoutParams)?.leftMargin = position
                (titleView?.layoutParams as? RelativeLayout.LayoutParams)?.leftMargin =
                    position - TvUtils.getDimensionPixelSize(Dimens.maskTipOffset)
            }
            titleView?.apply {
                val text = SpannableString(getString(StringIds.maskHighlightTip))
                val color = this@MaskDialog.resources.getColor(LibColorIds.maskTipHighlight)
                text.setSpan(ForegroundColorSpan(color), 2, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                this.text = text
            }

            // Without a "rect" argument the frame spans the full display width between the
            // maskRectTop and maskRectBottom heights.
            val bg = dialogWindow.findViewById<MaskBgView>(LibViewIds.maskBg)!!
            bg.setRect(
                arguments?.getParcelable("rect") ?: Rect(
                    0,
                    TvUtils.getDimensionPixelSize(Dimens.maskRectTop),
                    DisplayUtil.getDisplayMetrics().widthPixels,
                    TvUtils.getDimensionPixelSize(Dimens.maskRectBottom)
                )
            )
        } else if (type == 2) {
            val position = arguments?.getInt("position")
            if (position != null && position > 0) {
                val nubView = dialogWindow.findViewById<ImageView>(LibViewIds.maskArrow)
                (nubView?.layoutParams as? RelativeLayout.LayoutParams)?.leftMargin =
                    position - TvUtils.getDimensionPixelSize(Dimens.maskSecondArrowOffset)
                // Only this variant swaps the arrow image, and only when a position is given.
                nubView!!.setImageResource(LibDrawableIds.maskSecondArrow)
                (titleView?.layoutParams as? RelativeLayout.LayoutParams)?.leftMargin =
                    position - TvUtils.getDimensionPixelSize(Dimens.maskSecondTipOffset)
            }
            // Unlike the other variants, this text gets no coloured span.
            titleView?.setText(StringIds.maskSecondHighlightTip)

            val bg = dialogWindow.findViewById<MaskBgView>(LibViewIds.maskBg)!!
            bg.setRect(
                arguments?.getParcelable("rect") ?: Rect(
                    0,
                    TvUtils.getDimensionPixelSize(Dimens.maskRectTop),
                    DisplayUtil.getDisplayMetrics().widthPixels,
                    TvUtils.getDimensionPixelSize(Dimens.maskRectBottom)
                )
            )
        }
        // 允许 500ms后生效
        HandlerThreads.postDelayed(0, {
            // Each onStart posts again, so a later call replaces the listener; if the dialog is
            // gone by then, installKeyListener does nothing.
            installKeyListener()
        }, 500L)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Requested before the content is shown, so no title bar takes space from the
            // full-screen layout.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }
}
