package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.vallevan.tab.R;

/**
 * Binds ysttab_esport_banner_group_item_layout: a banner group title over the grid of its cards.
 */
public final class YsttabEsportBannerGroupItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSubBannerGroup;

  @NonNull
  public final TextView tvBannerTitle;

  private YsttabEsportBannerGroupItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSubBannerGroup, @NonNull TextView tvBannerTitle) {
    this.rootView = rootView;
    this.rvSubBannerGroup = rvSubBannerGroup;
    this.tvBannerTitle = tvBannerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsttabEsportBannerGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsttabEsportBannerGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ysttab_esport_banner_group_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsttabEsportBannerGroupItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvSubBannerGroup;
      RecyclerView rvSubBannerGroup = rootView.findViewById(id);
      if (rvSubBannerGroup == null) {
        break missingId;
      }

      id = R.id.tvBannerTitle;
      TextView tvBannerTitle = rootView.findViewById(id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      return new YsttabEsportBannerGroupItemLayoutBinding((LinearLayout) rootView, rvSubBannerGroup, tvBannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
