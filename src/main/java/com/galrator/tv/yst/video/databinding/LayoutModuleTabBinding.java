/*
 * Binds the module tab layout, a TvTabLayout paired with a NoAnimViewPager, inflated directly into
 * a caller's parent. inflate attaches the views and binds parent, so the root is the caller's
 * container. bind requires both views and names the first one missing.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.video.unite.ui.NoAnimViewPager;
import com.galrator.tv.yst.video.unite.ui.TvTabLayout;

public final class LayoutModuleTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TvTabLayout tabLayout;

  @NonNull
  public final NoAnimViewPager viewPager;

  private LayoutModuleTabBinding(@NonNull View rootView, @NonNull TvTabLayout tabLayout,
      @NonNull NoAnimViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModuleTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A runtime null check, since @NonNull alone does not stop a null parent. It fails with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because the root is non-null, which is why parent is bound next.
    inflater.inflate(LayoutIds.layout_module_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutModuleTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = ViewIds.tab_layout;
      TvTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      NoAnimViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root stays a plain View, so no cast can fail here. If tab_layout is missing,
      // view_pager is never looked up.
      return new LayoutModuleTabBinding(rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
