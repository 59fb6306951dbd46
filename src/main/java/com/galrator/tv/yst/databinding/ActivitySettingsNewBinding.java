/*
 * Binds the activity_settings_new layout, whose FrameLayout root holds a debug area, an auto-start
 * area and several TvRecyclerView lists. The inflate methods build the tree and call bind. bind
 * looks up each required child by ID in a fixed order, reuses the root as the frame field, and
 * passes everything to the private constructor. The first absent ID ends bind with a
 * NullPointerException carrying that view's resource name, so a binding that is returned has every
 * field set.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.TvRecyclerView;

public final class ActivitySettingsNewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout debugLayout;

    /**
     * Not a child: bind assigns the root to it, so frame and getRoot() are the same FrameLayout.
     */
    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final LinearLayout layoutAutoStart;

    /**
     * bind casts this to plain RecyclerView, so the view with this ID may be any RecyclerView
     * subclass, while the other lists must be TvRecyclerView.
     */
    @NonNull
    public final RecyclerView settingAutoStart;

    @NonNull
    public final TvRecyclerView settingFormat;

    @NonNull
    public final TvRecyclerView settingRv1;

    @NonNull
    public final TvRecyclerView settingRv2;

    @NonNull
    public final TvRecyclerView settingRv3;

    @NonNull
    public final TvRecyclerView settingRv4;

    @NonNull
    public final LinearLayout settingRv4Layout;

    /**
     * bind casts the view with ID switch_debug to TvRecyclerView, so the layout must use that
     * class or a subclass for it.
     */
    @NonNull
    public final TvRecyclerView switchDebug;

    private ActivitySettingsNewBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout debugLayout, @NonNull FrameLayout frame,
            @NonNull LinearLayout layoutAutoStart, @NonNull RecyclerView settingAutoStart,
            @NonNull TvRecyclerView settingFormat, @NonNull TvRecyclerView settingRv1,
            @NonNull TvRecyclerView settingRv2, @NonNull TvRecyclerView settingRv3,
            @NonNull TvRecyclerView settingRv4, @NonNull LinearLayout settingRv4Layout,
            @NonNull TvRecyclerView switchDebug) {
        this.rootView = rootView;
        this.debugLayout = debugLayout;
        this.frame = frame;
        this.layoutAutoStart = layoutAutoStart;
        this.settingAutoStart = settingAutoStart;
        this.settingFormat = settingFormat;
        this.settingRv1 = settingRv1;
        this.settingRv2 = settingRv2;
        this.settingRv3 = settingRv3;
        this.settingRv4 = settingRv4;
        this.settingRv4Layout = settingRv4Layout;
        this.switchDebug = switchDebug;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the root is returned instead of parent. parent only supplies
        // layout params, and attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_settings_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsNewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is reassigned before every search, so the error path can name the exact view that
            // was absent.
            id = R.id.debug_layout;
            LinearLayout debugLayout = (LinearLayout) rootView.findViewById(id);
            if (debugLayout == null) {
                break missingId;
            }

            // The root layout itself is the frame
            FrameLayout frame = (FrameLayout) rootView;

            // The root cast to FrameLayout just above runs before this search, so a root of
            // another type throws ClassCastException even if views are missing.
            id = R.id.layout_auto_start;
            LinearLayout layoutAutoStart = (LinearLayout) rootView.findViewById(id);
            if (layoutAutoStart == null) {
                break missingId;
            }

            id = R.id.setting_auto_start;
            RecyclerView settingAutoStart = (RecyclerView) rootView.findViewById(id);
            if (settingAutoStart == null) {
                break missingId;
            }

            id = R.id.setting_format;
            TvRecyclerView settingFormat = (TvRecyclerView) rootView.findViewById(id);
            if (settingFormat == null) {
                break missingId;
            }

            id = R.id.setting_rv_1;
            TvRecyclerView settingRv1 = (TvRecyclerView) rootView.findViewById(id);
            if (settingRv1 == null) {
                break missingId;
            }

            id = R.id.setting_rv_2;
            TvRecyclerView settingRv2 = (TvRecyclerView) rootView.findViewById(id);
            if (settingRv2 == null) {
                break missingId;
            }

            id = R.id.setting_rv_3;
            TvRecyclerView settingRv3 = (TvRecyclerView) rootView.findViewById(id);
            if (settingRv3 == null) {
                break missingId;
            }

            id = R.id.setting_rv_4;
            TvRecyclerView settingRv4 = (TvRecyclerView) rootView.findViewById(id);
            if (settingRv4 == null) {
                break missingId;
            }

            id = R.id.setting_rv_4_layout;
            LinearLayout settingRv4Layout = (LinearLayout) rootView.findViewById(id);
            if (settingRv4Layout == null) {
                break missingId;
            }

            id = R.id.switch_debug;
            TvRecyclerView switchDebug = (TvRecyclerView) rootView.findViewById(id);
            if (switchDebug == null) {
                break missingId;
            }

            // The first argument and frame are both the root view.
            return new ActivitySettingsNewBinding((FrameLayout) rootView, debugLayout, frame,
                    layoutAutoStart, settingAutoStart, settingFormat, settingRv1, settingRv2,
                    settingRv3, settingRv4, settingRv4Layout, switchDebug);
        }
        // Only the first missing ID in search order is reported, even if several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
