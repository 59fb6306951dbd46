/*
 * Binds the layout_attention_recycler_view layout, a LinearLayout root holding a hint image, a
 * sort hint text, a TvRecyclerView and a name text. Both inflate overloads end in bind, which
 * resolves the four ids in a set order. It builds the holder only if each is present; otherwise it
 * throws with the name of the first missing id.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.TvRecyclerView;

public final class LayoutAttentionRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hintImg;

  @NonNull
  public final TextView hintSort;

  /**
   * The list view is typed as the app's TvRecyclerView, so bind casts the found view to it.
   */
  @NonNull
  public final TvRecyclerView recyclerView;

  @NonNull
  public final TextView upName;

  private LayoutAttentionRecyclerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView hintImg, @NonNull TextView hintSort,
      @NonNull TvRecyclerView recyclerView, @NonNull TextView upName) {
    this.rootView = rootView;
    this.hintImg = hintImg;
    this.hintSort = hintSort;
    this.recyclerView = recyclerView;
    this.upName = upName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttentionRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttentionRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only reads layout parameters from parent. Attaching
    // is left to addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_attention_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttentionRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go hint_img, hint_sort, recycler_view, up_name; id is reset before each, so a break
    // carries the id of the view not found.
    missingId: {
      id = R.id.hint_img;
      ImageView hintImg = (ImageView) rootView.findViewById(id);
      if (hintImg == null) {
        break missingId;
      }

      id = R.id.hint_sort;
      TextView hintSort = (TextView) rootView.findViewById(id);
      if (hintSort == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      TvRecyclerView recyclerView = (TvRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.up_name;
      TextView upName = (TextView) rootView.findViewById(id);
      if (upName == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new LayoutAttentionRecyclerViewBinding((LinearLayout) rootView, hintImg, hintSort,
          recyclerView, upName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
