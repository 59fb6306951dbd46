/*
 * Binds a share button whose LinearLayout root is the button itself and holds an icon and a label.
 * inflate creates the root and hands it to bind, which reuses the root as btnShare and looks up
 * only the image and text by ID, throwing with the missing resource name if either is absent.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class LayoutShareBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnShare;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvShare;

  private LayoutShareBtnBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnShare, @NonNull ImageView ivShare, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.ivShare = ivShare;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_share_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnShare is the cast root, not a lookup, so it needs no null check and the same object is
      // stored as both rootView and btnShare; a root of another type throws ClassCastException
      // here.
      LinearLayout btnShare = (LinearLayout) rootView;

      id = ViewIds.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      // Reached only when the icon was found, so a failure here leaves id set to tv_share for the
      // message.
      id = ViewIds.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      return new LayoutShareBtnBinding((LinearLayout) rootView, btnShare, ivShare, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
