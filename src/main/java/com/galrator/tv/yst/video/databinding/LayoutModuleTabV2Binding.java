/*
 * Binds the V2 module tab layout, a TvTabLayout and a NoAnimViewPager inflated straight into a
 * caller's parent. inflate attaches the views and then binds that parent, making it the root. bind
 * throws with the resource name of whichever of the two is missing first.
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

public final class LayoutModuleTabV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TvTabLayout tabLayout;

  @NonNull
  public final NoAnimViewPager viewPager;

  private LayoutModuleTabV2Binding(@NonNull View rootView, @NonNull TvTabLayout tabLayout,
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
  public static LayoutModuleTabV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root means the inflater adds the views to parent itself.
    inflater.inflate(LayoutIds.layout_module_tab_v2, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutModuleTabV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // tab_layout is checked before view_pager, so when both are absent, the tab layout's id is
    // reported.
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

      return new LayoutModuleTabV2Binding(rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
