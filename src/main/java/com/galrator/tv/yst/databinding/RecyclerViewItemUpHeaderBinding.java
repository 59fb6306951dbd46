/*
 * Inflates or wraps the up header item and exposes its LinearLayout root, the btnGotoSpace
 * TextView, a CircleImageView upAvatar, upInfo and an upName TextView. bind looks up
 * btn_goto_space, up_avatar and up_name by id and stops at the first one not found, throwing a
 * NullPointerException that names it. upInfo is not looked up; it is the root itself.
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
import com.galrator.tv.yst.widget.CircleImageView;

public final class RecyclerViewItemUpHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGotoSpace;

  @NonNull
  public final CircleImageView upAvatar;

  @NonNull
  public final LinearLayout upInfo;

  @NonNull
  public final TextView upName;

  private RecyclerViewItemUpHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnGotoSpace, @NonNull CircleImageView upAvatar,
      @NonNull LinearLayout upInfo, @NonNull TextView upName) {
    this.rootView = rootView;
    this.btnGotoSpace = btnGotoSpace;
    this.upAvatar = upAvatar;
    this.upInfo = upInfo;
    this.upName = upName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemUpHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemUpHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params during inflation. The view is attached below when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_item_up_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemUpHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so if btn_goto_space and up_avatar resolve but
    // up_name does not, the message names up_name.
    missingId: {
      id = R.id.btn_goto_space;
      TextView btnGotoSpace = rootView.findViewById(id);
      if (btnGotoSpace == null) {
        break missingId;
      }

      id = R.id.up_avatar;
      CircleImageView upAvatar = rootView.findViewById(id);
      if (upAvatar == null) {
        break missingId;
      }

      // upInfo is the root, cast between lookups. A root that is not a LinearLayout throws
      // ClassCastException here, but only after the first two views were found.
      LinearLayout upInfo = (LinearLayout) rootView;

      id = R.id.up_name;
      TextView upName = rootView.findViewById(id);
      if (upName == null) {
        break missingId;
      }

      return new RecyclerViewItemUpHeaderBinding((LinearLayout) rootView, btnGotoSpace, upAvatar,
          upInfo, upName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
