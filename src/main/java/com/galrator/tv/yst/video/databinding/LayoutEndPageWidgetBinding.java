/*
 * Wraps the end-page widget layout. It either inflates the layout or takes an already inflated
 * view, looks up three child views by id, and keeps them in final fields next to the root. Both
 * inflate methods end in bind, so every instance comes from bind's lookups. A missing child makes
 * bind throw rather than return a partial binding.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.TvRecyclerView;

public final class LayoutEndPageWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blockBlanc;

  @NonNull
  public final TextView endpapgeTitle;

  @NonNull
  public final TvRecyclerView recommendList;

  private LayoutEndPageWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull View blockBlanc,
      @NonNull TextView endpapgeTitle, @NonNull TvRecyclerView recommendList) {
    this.rootView = rootView;
    this.blockBlanc = blockBlanc;
    this.endpapgeTitle = endpapgeTitle;
    this.recommendList = recommendList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEndPageWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEndPageWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent only for the root's layout params.
    // Attaching is done separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_end_page_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEndPageWidgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups run in a fixed order and id is reassigned before each one, so the reported id is the
    // first missing view. For example, if block_blanc is found but endpapge_title is not, id still
    // holds endpapge_title when the break happens.
    missingId: {
      id = ViewIds.block_blanc;
      View blockBlanc = rootView.findViewById(id);
      if (blockBlanc == null) {
        break missingId;
      }

      id = ViewIds.endpapge_title;
      TextView endpapgeTitle = rootView.findViewById(id);
      if (endpapgeTitle == null) {
        break missingId;
      }

      id = ViewIds.recommend_list;
      TvRecyclerView recommendList = rootView.findViewById(id);
      if (recommendList == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new LayoutEndPageWidgetBinding((ConstraintLayout) rootView, blockBlanc, endpapgeTitle,
          recommendList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
