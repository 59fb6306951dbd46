package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.vallevan.tab.R;

/**
 * Binds ysttab_choiceness_rank_tab_item_layout: a rank tab title with its selected line and the divider after it.
 */
public final class YsttabChoicenessRankTabItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvRankTabItemTitle;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewRankTabItemLineSelected;

  private YsttabChoicenessRankTabItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView tvRankTabItemTitle, @NonNull View viewDivider, @NonNull View viewRankTabItemLineSelected) {
    this.rootView = rootView;
    this.tvRankTabItemTitle = tvRankTabItemTitle;
    this.viewDivider = viewDivider;
    this.viewRankTabItemLineSelected = viewRankTabItemLineSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsttabChoicenessRankTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsttabChoicenessRankTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ysttab_choiceness_rank_tab_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsttabChoicenessRankTabItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvRankTabItemTitle;
      TextView tvRankTabItemTitle = rootView.findViewById(id);
      if (tvRankTabItemTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewRankTabItemLineSelected;
      View viewRankTabItemLineSelected = rootView.findViewById(id);
      if (viewRankTabItemLineSelected == null) {
        break missingId;
      }

      return new YsttabChoicenessRankTabItemLayoutBinding((FrameLayout) rootView, tvRankTabItemTitle, viewDivider, viewRankTabItemLineSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
