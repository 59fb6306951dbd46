/*
 * Binds the layout_filter layout, whose LinearLayout root is exposed twice, as the root and as
 * llFilter, alongside a TvRecyclerView and a toggle text view. The inflate overloads pass the
 * inflated root to bind, which finds the two child views by id. It builds the holder, or otherwise
 * throws with the missing id's name.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.TvRecyclerView;

public final class LayoutFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvRecyclerView filterRv;

  /**
   * Same object as rootView, set from the root in bind rather than by a lookup.
   */
  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final TextView toogleBt;

  private LayoutFilterBinding(@NonNull LinearLayout rootView, @NonNull TvRecyclerView filterRv,
      @NonNull LinearLayout llFilter, @NonNull TextView toogleBt) {
    this.rootView = rootView;
    this.filterRv = filterRv;
    this.llFilter = llFilter;
    this.toogleBt = toogleBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from parent here. addView below attaches when attachToParent is
    // true and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_rv;
      TvRecyclerView filterRv = (TvRecyclerView) rootView.findViewById(id);
      if (filterRv == null) {
        break missingId;
      }

      // The root layout itself is the llFilter view.
      LinearLayout llFilter = (LinearLayout) rootView;

      // id is updated only for real lookups, so a failure here reports toogle_bt.
      id = R.id.toogle_bt;
      TextView toogleBt = (TextView) rootView.findViewById(id);
      if (toogleBt == null) {
        break missingId;
      }

      return new LayoutFilterBinding((LinearLayout) rootView, filterRv, llFilter, toogleBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
