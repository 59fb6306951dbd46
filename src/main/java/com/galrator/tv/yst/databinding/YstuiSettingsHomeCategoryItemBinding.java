/*
 * Wraps one inflated settings category-item layout in typed fields. The layout has a
 * ConstraintLayout root holding a container, four direction arrows, a lock icon and a name label.
 * Both inflate overloads inflate the layout and pass its root to bind. bind looks up every child
 * by ID once, then either builds the binding or throws an exception naming the first view it could
 * not find. Callers then read the public fields instead of calling findViewById again.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

public final class YstuiSettingsHomeCategoryItemBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts the view it receives to ConstraintLayout, so the layout's
     * top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clCategoryContainer;

    @NonNull
    public final ImageView ivArrowMoveDown;

    @NonNull
    public final ImageView ivArrowMoveLeft;

    @NonNull
    public final ImageView ivArrowMoveRight;

    @NonNull
    public final ImageView ivArrowMoveUp;

    @NonNull
    public final ImageView ivLockedIcon;

    @NonNull
    public final TextView tvCategoryName;

    private YstuiSettingsHomeCategoryItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clCategoryContainer, @NonNull ImageView ivArrowMoveDown,
            @NonNull ImageView ivArrowMoveLeft, @NonNull ImageView ivArrowMoveRight,
            @NonNull ImageView ivArrowMoveUp, @NonNull ImageView ivLockedIcon,
            @NonNull TextView tvCategoryName) {
        this.rootView = rootView;
        this.clCategoryContainer = clCategoryContainer;
        this.ivArrowMoveDown = ivArrowMoveDown;
        this.ivArrowMoveLeft = ivArrowMoveLeft;
        this.ivArrowMoveRight = ivArrowMoveRight;
        this.ivArrowMoveUp = ivArrowMoveUp;
        this.ivLockedIcon = ivLockedIcon;
        this.tvCategoryName = tvCategoryName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YstuiSettingsHomeCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout params from a parent and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YstuiSettingsHomeCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than the parent; a given parent only supplies layout params, and attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.ystui_settings_home_category_item, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YstuiSettingsHomeCategoryItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID it is about to look up in id before searching, so breaking out
        // of this labelled block leaves id holding the first ID not found; lookups run in field
        // order and stop at the first failure.
        missingId: {
            id = R.id.clCategoryContainer;
            ConstraintLayout clCategoryContainer = rootView.findViewById(id);
            if (clCategoryContainer == null) {
                break missingId;
            }

            id = R.id.ivArrowMoveDown;
            ImageView ivArrowMoveDown = rootView.findViewById(id);
            if (ivArrowMoveDown == null) {
                break missingId;
            }

            id = R.id.ivArrowMoveLeft;
            ImageView ivArrowMoveLeft = rootView.findViewById(id);
            if (ivArrowMoveLeft == null) {
                break missingId;
            }

            id = R.id.ivArrowMoveRight;
            ImageView ivArrowMoveRight = rootView.findViewById(id);
            if (ivArrowMoveRight == null) {
                break missingId;
            }

            id = R.id.ivArrowMoveUp;
            ImageView ivArrowMoveUp = rootView.findViewById(id);
            if (ivArrowMoveUp == null) {
                break missingId;
            }

            id = R.id.ivLockedIcon;
            ImageView ivLockedIcon = rootView.findViewById(id);
            if (ivLockedIcon == null) {
                break missingId;
            }

            id = R.id.tvCategoryName;
            TextView tvCategoryName = rootView.findViewById(id);
            if (tvCategoryName == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view.
            return new YstuiSettingsHomeCategoryItemBinding((ConstraintLayout) rootView,
                    clCategoryContainer, ivArrowMoveDown, ivArrowMoveLeft, ivArrowMoveRight,
                    ivArrowMoveUp, ivLockedIcon, tvCategoryName);
        }
        // Converts the failing ID to its resource name for the message, so a layout lacking the
        // lock icon yields an exception ending in the package:id/ivLockedIcon form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
