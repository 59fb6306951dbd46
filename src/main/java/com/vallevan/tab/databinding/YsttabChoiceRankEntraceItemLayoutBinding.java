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
 * Binds ysttab_choice_rank_entrace_item_layout: the rank entrance card, its cover under two gradient views coloured from the cover, title and subtitle.
 */
public final class YsttabChoiceRankEntraceItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivRankEntranceCardCover;

  @NonNull
  public final TextView tvRankSubtitle;

  @NonNull
  public final BoldTextView tvRankTitle;

  @NonNull
  public final View viewGradient;

  @NonNull
  public final View viewGradientBtm;

  private YsttabChoiceRankEntraceItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView ivRankEntranceCardCover, @NonNull TextView tvRankSubtitle, @NonNull BoldTextView tvRankTitle, @NonNull View viewGradient, @NonNull View viewGradientBtm) {
    this.rootView = rootView;
    this.ivRankEntranceCardCover = ivRankEntranceCardCover;
    this.tvRankSubtitle = tvRankSubtitle;
    this.tvRankTitle = tvRankTitle;
    this.viewGradient = viewGradient;
    this.viewGradientBtm = viewGradientBtm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsttabChoiceRankEntraceItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsttabChoiceRankEntraceItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ysttab_choice_rank_entrace_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsttabChoiceRankEntraceItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivRankEntranceCardCover;
      SimpleDraweeView ivRankEntranceCardCover = rootView.findViewById(id);
      if (ivRankEntranceCardCover == null) {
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

      id = R.id.viewGradient;
      View viewGradient = rootView.findViewById(id);
      if (viewGradient == null) {
        break missingId;
      }

      id = R.id.viewGradientBtm;
      View viewGradientBtm = rootView.findViewById(id);
      if (viewGradientBtm == null) {
        break missingId;
      }

      return new YsttabChoiceRankEntraceItemLayoutBinding((FrameLayout) rootView, ivRankEntranceCardCover, tvRankSubtitle, tvRankTitle, viewGradient, viewGradientBtm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
