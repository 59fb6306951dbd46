/*
 * Binds a horizontal tag layout whose root is a LinearLayout and which holds a TvRecyclerView and
 * a TextView tip, both found by id. Both inflate overloads build the tree from
 * LayoutIds.layoutTagHorizontalView and pass it to bind. bind checks each child in turn and either
 * returns a binding holding all three views or throws naming the first missing id. Instances come
 * only from bind, since the constructor is private.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.TvRecyclerView;

public final class LayoutTagHorizontalViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvRecyclerView rvTabSelect;

  @NonNull
  public final TextView tvHighDotTip;

  private LayoutTagHorizontalViewBinding(@NonNull LinearLayout rootView,
      @NonNull TvRecyclerView rvTabSelect, @NonNull TextView tvHighDotTip) {
    this.rootView = rootView;
    this.rvTabSelect = rvTabSelect;
    this.tvHighDotTip = tvHighDotTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagHorizontalViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order; if rvTabSelect is present but tvHighDotTip is not, id holds
    // ViewIds.tvHighDotTip when the break fires, so the message names that view.
    missingId: {
      id = ViewIds.rvTabSelect;
      TvRecyclerView rvTabSelect = rootView.findViewById(id);
      if (rvTabSelect == null) {
        break missingId;
      }

      id = ViewIds.tvHighDotTip;
      TextView tvHighDotTip = rootView.findViewById(id);
      if (tvHighDotTip == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new LayoutTagHorizontalViewBinding((LinearLayout) rootView, rvTabSelect,
          tvHighDotTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutTagHorizontalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagHorizontalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layoutTagHorizontalView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
