/*
 * Binds the fragment_search_result layout. inflate builds the tree, and bind finds the background
 * image, the tab list and the pager by id. The root FrameLayout serves both as getRoot and as
 * searchHostContainer. A missing child stops bind with a NullPointerException that names its id.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.R;

public final class FragmentSearchResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivBg;

  /**
   * Not a separate child: bind assigns the cast root here, so this is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout searchHostContainer;

  @NonNull
  public final RecyclerView tabLayout;

  @NonNull
  public final ViewPager2 viewpagerContent;

  private FragmentSearchResultBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView ivBg, @NonNull FrameLayout searchHostContainer,
      @NonNull RecyclerView tabLayout, @NonNull ViewPager2 viewpagerContent) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.searchHostContainer = searchHostContainer;
    this.tabLayout = tabLayout;
    this.viewpagerContent = viewpagerContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so layout params come from the parent;
    // attaching happens only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_bg;
      SimpleDraweeView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      // The root is cast only after iv_bg is found, so a missing iv_bg is reported first; a root
      // that is not a FrameLayout throws ClassCastException here.
      FrameLayout searchHostContainer = (FrameLayout) rootView;

      id = R.id.tab_layout;
      RecyclerView tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager_content;
      ViewPager2 viewpagerContent = rootView.findViewById(id);
      if (viewpagerContent == null) {
        break missingId;
      }

      return new FragmentSearchResultBinding((FrameLayout) rootView, ivBg, searchHostContainer,
          tabLayout, viewpagerContent);
    }
    // id still holds the failed lookup, for example tab_layout when iv_bg was found and tab_layout
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
