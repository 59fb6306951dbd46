/*
 * Settings row with a dot and a title whose text has three styles: focused gives the focusedText
 * colour in bold, selected but unfocused gives the highlight colour, and otherwise normalText.
 * onFocusChanged records focus in a field so that setSelected, through updateTextStyle, can apply
 * the same three-way rule later. Selection also shows or hides the dot. When the row is inflated
 * from XML with its own text view, onFinishInflate points titleView at that view, so all styling
 * targets it instead.
 */
package com.galrator.tv.yst.video.ui.menuviews;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galrator.tv.yst.support.TvUtils;
import com.galrator.tv.yst.video.ColorIds;
import com.galrator.tv.yst.video.DrawableIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.video.LayoutIds;
import com.vallevan.lib.Dimens;

public class SettingItem extends FrameLayout {
    protected ImageView dotImage;
    protected TextView titleView;
    /**
     * Last gainFocus value seen by onFocusChanged; updateTextStyle uses it in place of querying
     * focus.
     */
    private boolean focused = false;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    /**
     * With attachToRoot true the inflater returns this view itself, so clipping is turned off on
     * this row, letting its children draw past its bounds.
     */
    public void inflateLayout() {
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.settingItem, this, true);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            viewGroup.setClipChildren(false);
            viewGroup.setClipToPadding(false);
        }
        bindViews();
    }

    public void bindViews() {
        dotImage = findViewById(ViewIds.dot);
        titleView = findViewById(ViewIds.settingTitle);
        updateDotSize();
    }

    /**
     * Gives the dot its drawable and a square size from settingDotSize at bind time.
     */
    public void updateDotSize() {
        dotImage.setBackgroundResource(DrawableIds.settingDotBg);

        int size = TvUtils.INSTANCE.getDimensionPixelSize(Dimens.settingDotSize);
        ViewGroup.LayoutParams lp = dotImage.getLayoutParams();
        lp.width = size;
        lp.height = size;
        dotImage.setLayoutParams(lp);
    }

    /**
     * The framework calls this only when this row itself is inflated from XML, after the
     * constructor's bindViews, so the reassignment here wins.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A row that brings its own text (item_setting_normal) shows it instead of the title: that text is styled.
        TextView text = findViewById(ViewIds.setting_item_text);
        if (text != null) {
            titleView = text;
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Stored before restyling so a later setSelected sees the current focus.
        this.focused = gainFocus;
        if (gainFocus) {
            titleView.setTextColor(getContext().getResources().getColor(ColorIds.focusedText));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (isSelected() && !gainFocus) {
            titleView.setTextColor(getContext().getResources().getColor(ColorIds.highlight));
            titleView.setTypeface(Typeface.DEFAULT);
        } else {
            titleView.setTextColor(getContext().getResources().getColor(ColorIds.normalText));
            titleView.setTypeface(Typeface.DEFAULT);
        }
    }

    public void setDotSelected(boolean selected) {
        if (titleView != null) {
            titleView.setSelected(selected);
        }
    }

    public void setDotVisibility(boolean visibility) {
        if (dotImage != null) {
            dotImage.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The selected state is set first, so the isSelected() check in updateTextStyle reads the
        // new value.
        super.setSelected(selected);
        setDotVisibility(selected);
        setDotSelected(selected);
        updateTextStyle(selected);
    }

    /**
     * Follows the same three-way rule as onFocusChanged, reading the stored focus flag and
     * isSelected().
     */
    private void updateTextStyle(boolean selected) {
        if (focused) {
            titleView.setTextColor(getContext().getResources().getColor(ColorIds.focusedText));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (isSelected() && !focused) {
            titleView.setTextColor(getContext().getResources().getColor(ColorIds.highlight));
            titleView.setTypeface(Typeface.DEFAULT);
        } else {
            titleView.setTextColor(getContext().getResources().getColor(ColorIds.normalText));
            titleView.setTypeface(Typeface.DEFAULT);
        }
    }
}
