package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.widget.BoldTextView;
import com.vallevan.lib.R;

/**
 * Binds ystlib_rank_cover_vip_item_layout: the level/vip rank card, its cover in a card container, sequence mark and title.
 */
public final class YstlibRankCoverVipItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvCardContainer;

  @NonNull
  public final SimpleDraweeView ivCardSequence;

  @NonNull
  public final SimpleDraweeView ivRankCardCover;

  @NonNull
  public final BoldTextView tvRankCardTitle;

  private YstlibRankCoverVipItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull CardView cvCardContainer, @NonNull SimpleDraweeView ivCardSequence, @NonNull SimpleDraweeView ivRankCardCover, @NonNull BoldTextView tvRankCardTitle) {
    this.rootView = rootView;
    this.cvCardContainer = cvCardContainer;
    this.ivCardSequence = ivCardSequence;
    this.ivRankCardCover = ivRankCardCover;
    this.tvRankCardTitle = tvRankCardTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YstlibRankCoverVipItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YstlibRankCoverVipItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ystlib_rank_cover_vip_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YstlibRankCoverVipItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvCardContainer;
      CardView cvCardContainer = rootView.findViewById(id);
      if (cvCardContainer == null) {
        break missingId;
      }

      id = R.id.ivCardSequence;
      SimpleDraweeView ivCardSequence = rootView.findViewById(id);
      if (ivCardSequence == null) {
        break missingId;
      }

      id = R.id.ivRankCardCover;
      SimpleDraweeView ivRankCardCover = rootView.findViewById(id);
      if (ivRankCardCover == null) {
        break missingId;
      }

      id = R.id.tvRankCardTitle;
      BoldTextView tvRankCardTitle = rootView.findViewById(id);
      if (tvRankCardTitle == null) {
        break missingId;
      }

      return new YstlibRankCoverVipItemLayoutBinding((FrameLayout) rootView, cvCardContainer, ivCardSequence, ivRankCardCover, tvRankCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
