/*
 * Holds typed references into layout recycler_view_item_topic_sub_content_rv_v3, whose checked
 * views match those of the rv_v2 binding: a BaseRecyclerView under cst_rv and a BoldTextView under
 * cts_tv_group_title inside a LinearLayout root. inflate creates the view tree and delegates to
 * bind. bind either returns a complete binding or throws, so no field of a returned binding is
 * null.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.widget.BaseRecyclerView;
import com.galrator.tv.yst.widget.BoldTextView;
import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

public final class RecyclerViewItemTopicSubContentRvV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseRecyclerView cstRv;

  @NonNull
  public final BoldTextView ctsTvGroupTitle;

  private RecyclerViewItemTopicSubContentRvV3Binding(@NonNull LinearLayout rootView,
      @NonNull BaseRecyclerView cstRv, @NonNull BoldTextView ctsTvGroupTitle) {
    this.rootView = rootView;
    this.cstRv = cstRv;
    this.ctsTvGroupTitle = ctsTvGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemTopicSubContentRvV3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemTopicSubContentRvV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here. Adding is done by hand afterwards,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.recycler_view_item_topic_sub_content_rv_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemTopicSubContentRvV3Binding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor and reaches the error path with id naming the view not found.
    // The title lookup runs only after the list was found.
    missingId: {
      id = ViewIds.cst_rv;
      BaseRecyclerView cstRv = rootView.findViewById(id);
      if (cstRv == null) {
        break missingId;
      }

      id = ViewIds.cts_tv_group_title;
      BoldTextView ctsTvGroupTitle = rootView.findViewById(id);
      if (ctsTvGroupTitle == null) {
        break missingId;
      }

      return new RecyclerViewItemTopicSubContentRvV3Binding((LinearLayout) rootView, cstRv,
          ctsTvGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
