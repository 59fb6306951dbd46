/*
 * Custom FrameLayout that inflates the interaction menu item layout into itself from each
 * constructor. It keeps a reference to the layout's dot image so that setDotBg can swap the dot's
 * background resource.
 */
package com.galrator.tv.yst.player.feature.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevan.lib.LayoutIds;
import com.vallevan.lib.LibViewIds;

public class PlayerMenuInteraction extends FrameLayout {

    protected ImageView dotView;


    public PlayerMenuInteraction(@NonNull Context context) {
        super(context);
        init();
    }

    public void init() {
        // With attachToRoot true the inflater returns this view itself, so the clipping calls
        // apply to this FrameLayout and let children draw past its bounds and padding.
        View root = LayoutInflater.from(getContext()).inflate(LayoutIds.player_menu_interaction, this, true);
        if (root instanceof ViewGroup) {
            ViewGroup rl = (ViewGroup) root;
            rl.setClipChildren(false);
            rl.setClipToPadding(false);
        }
        findViews();
    }

    public void findViews() {
        dotView = findViewById(LibViewIds.dot);
        TextView textView = findViewById(LibViewIds.title);
    }

    /**
     * id is a drawable resource ID; dotView is set only if the inflated layout has the dot ID,
     * otherwise this call throws.
     */
    public void setDotBg(int id) {
        dotView.setBackgroundResource(id);
    }

    public PlayerMenuInteraction(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerMenuInteraction(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
