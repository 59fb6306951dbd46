/*
 * Shows a section label with an underline image whose level tracks selection. setSelected and
 * setUnderLine switch the image between level 0 and level 1, setText sizes the label by text
 * length, and setTextColor picks the label colour from a focus flag and the selected state.
 */
package com.galrator.tv.yst.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.support.TvUtils;

import tv.danmaku.android.log.BLog;

public class UnderLineText extends RelativeLayout {

    private TextView titleText = null;
    private ImageView underLineImg = null;
    /**
     * Fixed label width that setText applies to text of eight or more characters.
     */
    private int px_252 = TvUtils.getDimensionPixelSize(R.dimen.px_252);

    public void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.underline_layout, this, true);
        titleText = (TextView) v.findViewById(R.id.sectionText);
        underLineImg = (ImageView) v.findViewById(R.id.sectionSelectImage);
        // Starts at level 1, the level used whenever the view is not selected.
        underLineImg.setImageLevel(1);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (underLineImg != null) {
            if (selected) {
                underLineImg.setImageLevel(0);
            } else {
                underLineImg.setImageLevel(1);
            }
        }
        // Passing true always applies grey_white, so after setSelected the label has that colour
        // whether selection was set or cleared.
        setTextColor(true);
    }

    public void setText(String str) {
        // Null text is ignored. A seven-character string gets a wrap-content width, while an
        // eight-character one gets the px_252 width.
        if (titleText != null && str != null) {
            titleText.setText(str);
            if(str.length()>=8){
                titleText.getLayoutParams().width = px_252;
            }else{
                titleText.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    public UnderLineText(Context context) {
        super(context);
        init(context);
    }

    public UnderLineText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UnderLineText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setMarqueue(boolean enable) {
        // Selects the inner TextView rather than this layout; a TextView whose ellipsize is set to
        // marquee scrolls its text only while selected or focused.
        titleText.setSelected(enable);
        BLog.i("XXXXX","selected="+titleText.isSelected()+" focused="+isFocusable()+" canmarqueue="+titleText.getMarqueeRepeatLimit());
    }

    public void setTextColor(boolean focused) {
        if (titleText == null)
            return;
        // With focused false the colour depends on isSelected: grey_40 when not selected and
        // grey_white when selected.
        if (focused) {
            titleText.setTextColor(getResources().getColor(R.color.grey_white));
        } else {
            if(!isSelected()){
                titleText.setTextColor(getResources().getColor(R.color.grey_40));
            }else{
                titleText.setTextColor(getResources().getColor(R.color.grey_white));
            }

        }

    }

    /**
     * Changes only the image level, leaving the selected state and the text colour as they are.
     */
    public void setUnderLine(boolean focu) {
        if (underLineImg != null) {
            if (focu) {
                underLineImg.setImageLevel(0);
            } else {
                underLineImg.setImageLevel(1);
            }
        }
    }

}
