/*
 * Binds a FrameLayout-rooted layout with one required TextView, which bind finds by ID and stores
 * as a final field. Callers either inflate the layout resource, optionally attaching it to a
 * parent, or pass an existing view to bind; every path goes through bind's single existence check.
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

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class LayoutContinuousNextEpV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvNextEpTips;

  private LayoutContinuousNextEpV2Binding(@NonNull FrameLayout rootView,
      @NonNull TextView tvNextEpTips) {
    this.rootView = rootView;
    this.tvNextEpTips = tvNextEpTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContinuousNextEpV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContinuousNextEpV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the root without attaching it, so the attach below happens
    // at most once and only on request.
    View root = inflater.inflate(LayoutIds.layout_continuous_next_ep_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContinuousNextEpV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // With a single child there is only one possible break, so a thrown message always names
    // tv_next_ep_tips.
    missingId: {
      id = ViewIds.tv_next_ep_tips;
      TextView tvNextEpTips = rootView.findViewById(id);
      if (tvNextEpTips == null) {
        break missingId;
      }

      return new LayoutContinuousNextEpV2Binding((FrameLayout) rootView, tvNextEpTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
