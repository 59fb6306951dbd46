package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galrator.tv.yst.R;

/**
 * Binds the views of ystui_settings_category_default_item_normal (a default category choice: the focusable box holding setting_item_text).
 */
public final class YstuiSettingsCategoryDefaultItemNormalBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout viewSettings;

    private YstuiSettingsCategoryDefaultItemNormalBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout viewSettings) {
        this.rootView = rootView;
        this.viewSettings = viewSettings;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YstuiSettingsCategoryDefaultItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YstuiSettingsCategoryDefaultItemNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ystui_settings_category_default_item_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    @NonNull
    public static YstuiSettingsCategoryDefaultItemNormalBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.viewSettings;
            LinearLayout viewSettings = rootView.findViewById(id);
            if (viewSettings == null) {
                break missingId;
            }

            return new YstuiSettingsCategoryDefaultItemNormalBinding((FrameLayout) rootView, viewSettings);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
