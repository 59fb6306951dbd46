package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.widget.BoldTextView;
import com.vallevan.tab.R;

/**
 * Binds ysttab_choice_rank_cover_item_layout: a rank card cover with its sequence and corner marks, title and subtitle.
 */
public final class YsttabChoiceRankCoverItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivRankCardCorner;

  @NonNull
  public final SimpleDraweeView ivRankCardCover;

  @NonNull
  public final SimpleDraweeView ivRankCardRightCorcer;

  @NonNull
  public final TextView tvRankSubtitle;

  @NonNull
  public final BoldTextView tvRankTitle;

  private YsttabChoiceRankCoverItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView ivRankCardCorner, @NonNull SimpleDraweeView ivRankCardCover, @NonNull SimpleDraweeView ivRankCardRightCorcer, @NonNull TextView tvRankSubtitle, @NonNull BoldTextView tvRankTitle) {
    this.rootView = rootView;
    this.ivRankCardCorner = ivRankCardCorner;
    this.ivRankCardCover = ivRankCardCover;
    this.ivRankCardRightCorcer = ivRankCardRightCorcer;
    this.tvRankSubtitle = tvRankSubtitle;
    this.tvRankTitle = tvRankTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsttabChoiceRankCoverItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsttabChoiceRankCoverItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ysttab_choice_rank_cover_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsttabChoiceRankCoverItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivRankCardCorner;
      SimpleDraweeView ivRankCardCorner = rootView.findViewById(id);
      if (ivRankCardCorner == null) {
        break missingId;
      }

      id = R.id.ivRankCardCover;
      SimpleDraweeView ivRankCardCover = rootView.findViewById(id);
      if (ivRankCardCover == null) {
        break missingId;
      }

      id = R.id.ivRankCardRightCorcer;
      SimpleDraweeView ivRankCardRightCorcer = rootView.findViewById(id);
      if (ivRankCardRightCorcer == null) {
        break missingId;
      }

      id = R.id.tvRankSubtitle;
      TextView tvRankSubtitle = rootView.findViewById(id);
      if (tvRankSubtitle == null) {
        break missingId;
      }

      id = R.id.tvRankTitle;
      BoldTextView tvRankTitle = rootView.findViewById(id);
      if (tvRankTitle == null) {
        break missingId;
      }

      return new YsttabChoiceRankCoverItemLayoutBinding((FrameLayout) rootView, ivRankCardCorner, ivRankCardCover, ivRankCardRightCorcer, tvRankSubtitle, tvRankTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
