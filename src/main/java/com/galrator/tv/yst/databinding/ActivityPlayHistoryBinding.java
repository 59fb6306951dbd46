/*
 * Binds the activity_play_history layout. inflate produces the view tree, bind looks up the child
 * views by ID and fills the final fields, and getRoot hands back the ConstraintLayout root. Unlike
 * the other fields, loadingViewContent is not searched for: bind reuses the root for it, so that
 * field and getRoot() return the same object. A missing view stops bind with a
 * NullPointerException naming the first absent ID.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.NoAnimViewPager;
import com.galrator.tv.yst.widget.component.LeftSideOptionComponent;

public final class ActivityPlayHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View fakeView;

    @NonNull
    public final TextView historyHint;

    @NonNull
    public final LeftSideOptionComponent leftSideComponent;

    /**
     * Same instance as rootView, so changes made through this field, such as visibility or
     * padding, apply to the whole layout.
     */
    @NonNull
    public final ConstraintLayout loadingViewContent;

    @NonNull
    public final TextView playHistoryButton;

    @NonNull
    public final LinearLayout playHistoryLogin;

    @NonNull
    public final NoAnimViewPager viewpager;

    private ActivityPlayHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull View fakeView,
            @NonNull TextView historyHint, @NonNull LeftSideOptionComponent leftSideComponent,
            @NonNull ConstraintLayout loadingViewContent, @NonNull TextView playHistoryButton,
            @NonNull LinearLayout playHistoryLogin, @NonNull NoAnimViewPager viewpager) {
        this.rootView = rootView;
        this.fakeView = fakeView;
        this.historyHint = historyHint;
        this.leftSideComponent = leftSideComponent;
        this.loadingViewContent = loadingViewContent;
        this.playHistoryButton = playHistoryButton;
        this.playHistoryLogin = playHistoryLogin;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root, not parent. parent,
        // when given, only supplies layout params, and the explicit addView does the attaching.
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_play_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the views in a fixed order and returns once all are found. fakeView is kept as a
     * plain View and has no cast.
     */
    @NonNull
    public static ActivityPlayHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fake_view;
            View fakeView = rootView.findViewById(id);
            if (fakeView == null) {
                break missingId;
            }

            id = R.id.history_hint;
            TextView historyHint = (TextView) rootView.findViewById(id);
            if (historyHint == null) {
                break missingId;
            }

            id = R.id.left_side_component;
            LeftSideOptionComponent leftSideComponent = (LeftSideOptionComponent) rootView.findViewById(id);
            if (leftSideComponent == null) {
                break missingId;
            }

            // The root layout itself is the loading view content
            ConstraintLayout loadingViewContent = (ConstraintLayout) rootView;

            // The root cast just above runs before the remaining searches, so a root that is not a
            // ConstraintLayout throws ClassCastException even if later views are missing.
            id = R.id.play_history_button;
            TextView playHistoryButton = (TextView) rootView.findViewById(id);
            if (playHistoryButton == null) {
                break missingId;
            }

            id = R.id.play_history_login;
            LinearLayout playHistoryLogin = (LinearLayout) rootView.findViewById(id);
            if (playHistoryLogin == null) {
                break missingId;
            }

            id = R.id.viewpager;
            NoAnimViewPager viewpager = (NoAnimViewPager) rootView.findViewById(id);
            if (viewpager == null) {
                break missingId;
            }

            return new ActivityPlayHistoryBinding((ConstraintLayout) rootView, fakeView,
                    historyHint, leftSideComponent, loadingViewContent, playHistoryButton,
                    playHistoryLogin, viewpager);
        }
        // id still holds the ID of the search that returned null, because each step assigns id
        // before searching. getResourceName makes it readable for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
