/*
 * Binds a FrameLayout-rooted layout that holds a ConstraintLayout container, a SimpleDraweeView
 * and two TextViews, each found by ID in bind and kept as a final public field. Both inflate
 * overloads build the tree from the layout resource and then delegate to bind, so a binding is
 * returned only once all four children were found. Because findViewById searches the whole
 * subtree, the inner views need not be direct children of the root.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class LayoutContinuousPgcV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clsPgc;

  @NonNull
  public final SimpleDraweeView ivPgc;

  @NonNull
  public final TextView tvPgcTips;

  @NonNull
  public final TextView tvPgcTitle;

  private LayoutContinuousPgcV2Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clsPgc, @NonNull SimpleDraweeView ivPgc,
      @NonNull TextView tvPgcTips, @NonNull TextView tvPgcTitle) {
    this.rootView = rootView;
    this.clsPgc = clsPgc;
    this.ivPgc = ivPgc;
    this.tvPgcTips = tvPgcTips;
    this.tvPgcTitle = tvPgcTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContinuousPgcV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContinuousPgcV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_continuous_pgc_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContinuousPgcV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    // Lookups run in field order: cls_pgc, iv_pgc, tv_pgc_tips, tv_pgc_title. If the first two
    // succeed and tv_pgc_tips is missing, id is ViewIds.tv_pgc_tips at the break, and tv_pgc_title
    // is never looked up.
    missingId: {
      id = ViewIds.cls_pgc;
      ConstraintLayout clsPgc = rootView.findViewById(id);
      if (clsPgc == null) {
        break missingId;
      }

      id = ViewIds.iv_pgc;
      SimpleDraweeView ivPgc = rootView.findViewById(id);
      if (ivPgc == null) {
        break missingId;
      }

      id = ViewIds.tv_pgc_tips;
      TextView tvPgcTips = rootView.findViewById(id);
      if (tvPgcTips == null) {
        break missingId;
      }

      id = ViewIds.tv_pgc_title;
      TextView tvPgcTitle = rootView.findViewById(id);
      if (tvPgcTitle == null) {
        break missingId;
      }

      // The children are passed in the constructor's parameter order, which is also the order in
      // which they were checked.
      return new LayoutContinuousPgcV2Binding((FrameLayout) rootView, clsPgc, ivPgc, tvPgcTips,
          tvPgcTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
