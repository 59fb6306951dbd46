/*
 * Binds the views of layout recycler_view_item_topic_sub_content_rv_v2 to typed fields. Either
 * inflate overload builds the layout and passes its root to bind. bind looks up the list and the
 * title by id, casts the root to LinearLayout and stores all three, or throws a
 * NullPointerException naming the first id it could not find.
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

public final class RecyclerViewItemTopicSubContentRvV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseRecyclerView cstRv;

  @NonNull
  public final BoldTextView ctsTvGroupTitle;

  private RecyclerViewItemTopicSubContentRvV2Binding(@NonNull LinearLayout rootView,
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
  public static RecyclerViewItemTopicSubContentRvV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes give it no LayoutParams until a caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemTopicSubContentRvV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but attach false, so it builds LayoutParams for that parent and
    // still returns the root itself rather than the parent. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(LayoutIds.recycler_view_item_topic_sub_content_rv_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemTopicSubContentRvV2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break from this block leaves it holding the id of the
    // first view that came back null.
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

      return new RecyclerViewItemTopicSubContentRvV2Binding((LinearLayout) rootView, cstRv,
          ctsTvGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
