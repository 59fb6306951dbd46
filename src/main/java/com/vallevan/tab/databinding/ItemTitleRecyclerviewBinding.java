/*
 * Binds a LinearLayout root holding a title container, two list views and a ViewStub. inflate
 * builds the layout and delegates to bind. bind checks the four views in order, and the first
 * absent one makes it throw a NullPointerException with that id's name. bind has to find the stub
 * itself, so it must run while the stub is still in the hierarchy.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.widget.BaseRecyclerView;
import com.galrator.tv.yst.widget.TvRecyclerView;
import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

public final class ItemTitleRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final TvRecyclerView recyclerView;

  @NonNull
  public final BaseRecyclerView rvTitleRankTab;

  /**
   * Holds the stub as found at bind time. After ViewStub.inflate() the stub removes itself from
   * its parent, so this reference then no longer points into the layout.
   */
  @NonNull
  public final ViewStub vsTitle;

  private ItemTitleRecyclerviewBinding(@NonNull LinearLayout rootView,
                                       @NonNull LinearLayout llTitleContainer,
                                       @NonNull TvRecyclerView recyclerView,
                                       @NonNull BaseRecyclerView rvTitleRankTab,
                                       @NonNull ViewStub vsTitle) {
    this.rootView = rootView;
    this.llTitleContainer = llTitleContainer;
    this.recyclerView = recyclerView;
    this.rvTitleRankTab = rvTitleRankTab;
    this.vsTitle = vsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated layout root rather than parent, because attaching is never done by the
    // inflater here.
    View root = inflater.inflate(LayoutIds.item_title_recyclerview, parent, false);
    // attachToParent set to true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleRecyclerviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Lookups follow a fixed order, so if several views are absent, ll_title_container is reported
    // before recyclerView, rvTitleRankTab and vs_title.
    missingId: {
      id = ViewIds.ll_title_container;
      LinearLayout llTitleContainer = rootView.findViewById(id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      TvRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.rvTitleRankTab;
      BaseRecyclerView rvTitleRankTab = rootView.findViewById(id);
      if (rvTitleRankTab == null) {
        break missingId;
      }

      id = ViewIds.vs_title;
      ViewStub vsTitle = rootView.findViewById(id);
      if (vsTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemTitleRecyclerviewBinding((LinearLayout) rootView, llTitleContainer,
          recyclerView, rvTitleRankTab, vsTitle);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
