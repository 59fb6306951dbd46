/*
 * Inflates or wraps the landscape hot content item and exposes its FrameLayout root, image, title
 * and BadgeView. inflate always goes through bind, which looks up the three children in a fixed
 * order, stops at the first one not found and throws a NullPointerException that names it.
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
import com.galrator.tv.yst.widget.BadgeView;
import com.galrator.tv.yst.widget.ScalableImageView;

public final class RecyclerViewItemIndexContentLandscapeHotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScalableImageView img;

  @NonNull
  public final TextView title;

  @NonNull
  public final BadgeView tvBadge;

  private RecyclerViewItemIndexContentLandscapeHotBinding(@NonNull FrameLayout rootView,
      @NonNull ScalableImageView img, @NonNull TextView title, @NonNull BadgeView tvBadge) {
    this.rootView = rootView;
    this.img = img;
    this.title = title;
    this.tvBadge = tvBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemIndexContentLandscapeHotBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This form has no parent, so the root is not attached and gets no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemIndexContentLandscapeHotBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards keeps one path for both cases.
    // When attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_item_index_content_landscape_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemIndexContentLandscapeHotBinding bind(@NonNull View rootView) {
    int id;
    // On break, id still holds the lookup that failed: if img and title resolve but tv_badge does
    // not, the error names tv_badge.
    missingId: {
      id = R.id.img;
      ScalableImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      BadgeView tvBadge = rootView.findViewById(id);
      if (tvBadge == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a FrameLayout fails
      // here with ClassCastException.
      return new RecyclerViewItemIndexContentLandscapeHotBinding((FrameLayout) rootView, img,
          title, tvBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
