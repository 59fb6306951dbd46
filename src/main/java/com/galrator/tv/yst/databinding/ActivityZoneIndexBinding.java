/*
 * Gives typed access to the activity_zone_index view tree. inflate() builds it under an optional
 * parent and hands its root to bind(). bind() finds a plain View, five FrameLayout containers, a
 * TvHorizontalScrollView and a text view in a fixed order. Those views and the root are stored in
 * public final fields. When any lookup returns null, the rest are skipped and an exception names
 * that id.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.TvHorizontalScrollView;

/**
 * Binds the eight views of R.layout.activity_zone_index. All eight are required, and bind() throws
 * rather than return a partial binding.
 */
public final class ActivityZoneIndexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View fakeView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout zoneCategoryContainer;

  @NonNull
  public final FrameLayout zoneContainer;

  @NonNull
  public final TvHorizontalScrollView zoneScrollView;

  @NonNull
  public final FrameLayout zoneSortHeadContainer;

  @NonNull
  public final TextView zoneSortHeadTip;

  @NonNull
  public final FrameLayout zoneTabContainer;

  private ActivityZoneIndexBinding(@NonNull FrameLayout rootView, @NonNull View fakeView,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout zoneCategoryContainer,
      @NonNull FrameLayout zoneContainer, @NonNull TvHorizontalScrollView zoneScrollView,
      @NonNull FrameLayout zoneSortHeadContainer, @NonNull TextView zoneSortHeadTip,
      @NonNull FrameLayout zoneTabContainer) {
    this.rootView = rootView;
    this.fakeView = fakeView;
    this.fragmentContainer = fragmentContainer;
    this.zoneCategoryContainer = zoneCategoryContainer;
    this.zoneContainer = zoneContainer;
    this.zoneScrollView = zoneScrollView;
    this.zoneSortHeadContainer = zoneSortHeadContainer;
    this.zoneSortHeadTip = zoneSortHeadTip;
    this.zoneTabContainer = zoneTabContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZoneIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZoneIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the layout parameters of parent while
    // returning the layout's own root. addView then attaches it only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_zone_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZoneIndexBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. On break it still holds the failing id, which the code
    // after the block turns into a resource name.
    int id;
    missingId: {
      id = R.id.fake_view;
      // fakeView is typed as plain View, so any view class under fake_view is accepted without a
      // cast failure.
      View fakeView = rootView.findViewById(id);
      if (fakeView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.zone_category_container;
      FrameLayout zoneCategoryContainer = rootView.findViewById(id);
      if (zoneCategoryContainer == null) {
        break missingId;
      }

      id = R.id.zone_container;
      FrameLayout zoneContainer = rootView.findViewById(id);
      if (zoneContainer == null) {
        break missingId;
      }

      id = R.id.zone_scroll_view;
      // The assignment casts to TvHorizontalScrollView, so a view of another class under
      // zone_scroll_view throws ClassCastException before the null check is reached.
      TvHorizontalScrollView zoneScrollView = rootView.findViewById(id);
      if (zoneScrollView == null) {
        break missingId;
      }

      id = R.id.zone_sort_head_container;
      FrameLayout zoneSortHeadContainer = rootView.findViewById(id);
      if (zoneSortHeadContainer == null) {
        break missingId;
      }

      id = R.id.zone_sort_head_tip;
      TextView zoneSortHeadTip = rootView.findViewById(id);
      if (zoneSortHeadTip == null) {
        break missingId;
      }

      id = R.id.zone_tab_container;
      FrameLayout zoneTabContainer = rootView.findViewById(id);
      if (zoneTabContainer == null) {
        break missingId;
      }

      return new ActivityZoneIndexBinding((FrameLayout) rootView, fakeView, fragmentContainer,
          zoneCategoryContainer, zoneContainer, zoneScrollView, zoneSortHeadContainer,
          zoneSortHeadTip, zoneTabContainer);
    }
    // For example, if only zone_tab_container is absent, the first seven lookups succeed, the
    // eighth breaks out, and the message ends in id/zone_tab_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
