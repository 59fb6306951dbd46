/*
 * Binds a LinearLayout-rooted layout holding a Fresco SimpleDraweeView and a TextView, which bind
 * finds by ID once and keeps as final fields. Both inflate overloads build the tree from the
 * layout resource and pass it to bind, so either way the same existence checks run before a
 * binding is returned.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class ItemTagForRectangleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivTagIcon;

  @NonNull
  public final TextView tvTagTitle;

  private ItemTagForRectangleBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView ivTagIcon, @NonNull TextView tvTagTitle) {
    this.rootView = rootView;
    this.ivTagIcon = ivTagIcon;
    this.tvTagTitle = tvTagTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagForRectangleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagForRectangleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_tag_for_rectangle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagForRectangleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      // The icon is looked up first, so when both children are missing the error names iv_tag_icon
      // rather than tv_tag_title.
      id = ViewIds.iv_tag_icon;
      SimpleDraweeView ivTagIcon = rootView.findViewById(id);
      if (ivTagIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_tag_title;
      TextView tvTagTitle = rootView.findViewById(id);
      if (tvTagTitle == null) {
        break missingId;
      }

      // The generic findViewById calls already returned SimpleDraweeView and TextView by type
      // inference; only the root still needs an explicit cast, which fails if the view is not a
      // LinearLayout.
      return new ItemTagForRectangleBinding((LinearLayout) rootView, ivTagIcon, tvTagTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
