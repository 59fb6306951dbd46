/*
 * Inflates or wraps the search word item and exposes its LinearLayout root, a SelectedBoldTextView
 * and a SimpleDraweeView wordCornermark. Both inflate overloads end in bind, which requires both
 * children and throws a NullPointerException naming the first one not found.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.SelectedBoldTextView;

public final class RecyclerViewItemSearchWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectedBoldTextView textView;

  @NonNull
  public final SimpleDraweeView wordCornermark;

  private RecyclerViewItemSearchWordBinding(@NonNull LinearLayout rootView,
      @NonNull SelectedBoldTextView textView, @NonNull SimpleDraweeView wordCornermark) {
    this.rootView = rootView;
    this.textView = textView;
    this.wordCornermark = wordCornermark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemSearchWordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemSearchWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_view_item_search_word, parent, false);
    // The view is attached here rather than by the inflater, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemSearchWordBinding bind(@NonNull View rootView) {
    int id;
    // The checks run text_view first, then word_cornermark. If both are missing, the error names
    // text_view, because the break happens at the first.
    missingId: {
      id = R.id.text_view;
      SelectedBoldTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.word_cornermark;
      SimpleDraweeView wordCornermark = rootView.findViewById(id);
      if (wordCornermark == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both lookups succeed.
      return new RecyclerViewItemSearchWordBinding((LinearLayout) rootView, textView,
          wordCornermark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
