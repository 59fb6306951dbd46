/*
 * Binds a FrameLayout-rooted layout exposing a SimpleDraweeView and two TextViews, each found by
 * ID in bind and kept as a final public field. inflate builds the tree, optionally attaches it and
 * always returns through bind, which checks every required child before constructing.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class LayoutContinuousUgcV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivUgc;

  @NonNull
  public final TextView tvUgcTips;

  @NonNull
  public final TextView tvUgcTitle;

  private LayoutContinuousUgcV2Binding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView ivUgc, @NonNull TextView tvUgcTips, @NonNull TextView tvUgcTitle) {
    this.rootView = rootView;
    this.ivUgc = ivUgc;
    this.tvUgcTips = tvUgcTips;
    this.tvUgcTitle = tvUgcTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContinuousUgcV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContinuousUgcV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attachment and then calling addView yields the same tree as inflating
    // attached, but the returned value stays the layout's root instead of becoming the parent.
    View root = inflater.inflate(LayoutIds.layout_continuous_ugc_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContinuousUgcV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = ViewIds.iv_ugc;
      SimpleDraweeView ivUgc = rootView.findViewById(id);
      if (ivUgc == null) {
        break missingId;
      }

      id = ViewIds.tv_ugc_tips;
      TextView tvUgcTips = rootView.findViewById(id);
      if (tvUgcTips == null) {
        break missingId;
      }

      id = ViewIds.tv_ugc_title;
      TextView tvUgcTitle = rootView.findViewById(id);
      if (tvUgcTitle == null) {
        break missingId;
      }

      return new LayoutContinuousUgcV2Binding((FrameLayout) rootView, ivUgc, tvUgcTips, tvUgcTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names tv_ugc_title readably rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
