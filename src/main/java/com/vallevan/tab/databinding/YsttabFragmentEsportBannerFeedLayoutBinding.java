package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.vallevan.tab.R;

/**
 * Binds ysttab_fragment_esport_banner_feed_layout: the e-sport banner feed list.
 */
public final class YsttabFragmentEsportBannerFeedLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvBannerFeed;

  private YsttabFragmentEsportBannerFeedLayoutBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvBannerFeed) {
    this.rootView = rootView;
    this.rvBannerFeed = rvBannerFeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YsttabFragmentEsportBannerFeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsttabFragmentEsportBannerFeedLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ysttab_fragment_esport_banner_feed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsttabFragmentEsportBannerFeedLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvBannerFeed;
      RecyclerView rvBannerFeed = rootView.findViewById(id);
      if (rvBannerFeed == null) {
        break missingId;
      }

      return new YsttabFragmentEsportBannerFeedLayoutBinding((FrameLayout) rootView, rvBannerFeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
