/*
 * Binds the layout_filter_category layout, a LinearLayout root holding one TvRecyclerView. Both
 * inflate overloads pass the inflated root to bind, which finds the recycler view by id and builds
 * the holder, or throws naming that id if it is absent.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.TvRecyclerView;

public final class LayoutFilterCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvRecyclerView filterRv;

  private LayoutFilterCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TvRecyclerView filterRv) {
    this.rootView = rootView;
    this.filterRv = filterRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. addView below attaches on
    // request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_filter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_rv;
      // A view under this id of any type other than TvRecyclerView makes the cast throw
      // ClassCastException rather than the missing-view exception.
      TvRecyclerView filterRv = (TvRecyclerView) rootView.findViewById(id);
      if (filterRv == null) {
        break missingId;
      }

      return new LayoutFilterCategoryBinding((LinearLayout) rootView, filterRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
