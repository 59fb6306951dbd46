/*
 * Inflates an episode item layout into this frame and ties the item's selection state to its dot
 * image and its text label. Selecting the view shows the dot and selects the text, and deselecting
 * it hides the dot again.
 */
package com.galrator.tv.yst.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.support.TvUtils;

public class VideoEpView1 extends FrameLayout {
    private TextView textView;
    private ImageView dotView;

    public VideoEpView1(@NonNull Context context) {
        this(context, null);
    }

    public VideoEpView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors funnel here, so the children are always inflated and looked up
     * before any setter can run.
     */
    public VideoEpView1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_detail_ep_item1, this, true);
        dotView = findViewById(R.id.dot);
        // The dot starts hidden and only appears through setDotVisibility or setSelected.
        dotView.setVisibility(GONE);
        dotView.setBackgroundResource(R.drawable.selector_shape_edit_text_dot_ep);
        // Forces the dot to a square of the px_36 dimension, whatever size the layout file gives
        // it.
        int size = TvUtils.getDimensionPixelSize(com.galrator.tv.yst.R.dimen.px_36);
        ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        dotView.setLayoutParams(layoutParams);
        TextView tagView = findViewById(R.id.tag);
        textView = findViewById(R.id.text);
    }

    /**
     * Despite its name, this selects the text view rather than the dot, so the text's selector
     * state follows the item.
     */
    public void setDotSelected(boolean activated) {
        if (textView != null) {
            textView.setSelected(activated);
        }
    }

    public void setDotVisibility(boolean displayed) {
        if (dotView != null) {
            dotView.setVisibility(displayed ? VISIBLE : GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Showing the dot and selecting the text both follow the frame's own selected flag, so one
        // call keeps all three in step.
        setDotVisibility(selected);
        setDotSelected(selected);
    }

    public void setText(String title) {
        if (textView == null) {
            return;
        }
        textView.setText(title);
    }
}
