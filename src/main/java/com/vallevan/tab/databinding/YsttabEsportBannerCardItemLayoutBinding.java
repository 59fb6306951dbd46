package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.widget.BadgeView;
import com.galrator.tv.yst.widget.BoldTextView;
import com.vallevan.tab.R;

/**
 * Binds ysttab_esport_banner_card_item_layout: an e-sport banner card, its sized content with cover and title, and a corner label or badge.
 */
public final class YsttabEsportBannerCardItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BadgeView badgeView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final SimpleDraweeView ivCardCover;

  @NonNull
  public final SimpleDraweeView ivCardLabel;

  @NonNull
  public final BoldTextView tvCardTitle;

  private YsttabEsportBannerCardItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull BadgeView badgeView, @NonNull FrameLayout flContent, @NonNull SimpleDraweeView ivCardCover, @NonNull SimpleDraweeView ivCardLabel, @NonNull BoldTextView tvCardTitle) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.flContent = flContent;
    this.ivCardCover = ivCardCover;
    this.ivCardLabel = ivCardLabel;
    this.tvCardTitle = tvCardTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsttabEsportBannerCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsttabEsportBannerCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ysttab_esport_banner_card_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsttabEsportBannerCardItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badgeView;
      BadgeView badgeView = rootView.findViewById(id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivCardCover;
      SimpleDraweeView ivCardCover = rootView.findViewById(id);
      if (ivCardCover == null) {
        break missingId;
      }

      id = R.id.ivCardLabel;
      SimpleDraweeView ivCardLabel = rootView.findViewById(id);
      if (ivCardLabel == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      BoldTextView tvCardTitle = rootView.findViewById(id);
      if (tvCardTitle == null) {
        break missingId;
      }

      return new YsttabEsportBannerCardItemLayoutBinding((FrameLayout) rootView, badgeView, flContent, ivCardCover, ivCardLabel, tvCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
