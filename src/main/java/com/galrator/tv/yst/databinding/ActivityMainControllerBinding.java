/*
 * Wraps R.layout.activity_main_controller, a FrameLayout root with ten required descendants, and
 * is built only by bind, which both inflate overloads call after inflating. bind checks the views
 * in a fixed order and stops at the first id that is not found, throwing a NullPointerException
 * with that id's resource name. Two members are not plain views: includeTopBar holds a nested
 * CommonMainDetailTopBarBinding built from the included layout's root, and vsAd is a ViewStub kept
 * as is.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bilibili.lib.image2.view.BiliImageView;
import com.galrator.tv.yst.R;
import com.galrator.tv.yst.ui.main.topBar.GuideTipLayout;
import com.galrator.tv.yst.widget.FixedViewPager;
import com.galrator.tv.yst.widget.indicator.MagicIndicator;

public final class ActivityMainControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BiliImageView bgArea;

  /**
   * A nested binding rather than a view; the included layout's children are reached through it.
   */
  @NonNull
  public final CommonMainDetailTopBarBinding includeTopBar;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Typed as plain View, so any view class with the top_bar_bg id satisfies the lookup and no cast
   * can fail here.
   */
  @NonNull
  public final View topBarBg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final GuideTipLayout viewHistoryContainer;

  @NonNull
  public final FixedViewPager viewPager;

  /**
   * Holds the stub, not its content. Once the stub is inflated it leaves the hierarchy, but this
   * field still refers to the stub, so the inflated views must be taken from what inflate returns.
   */
  @NonNull
  public final ViewStub vsAd;

  private ActivityMainControllerBinding(@NonNull FrameLayout rootView,
      @NonNull BiliImageView bgArea, @NonNull CommonMainDetailTopBarBinding includeTopBar,
      @NonNull MagicIndicator magicIndicator, @NonNull LinearLayout titleContainer,
      @NonNull LinearLayout topBar, @NonNull View topBarBg, @NonNull TextView tvTitle,
      @NonNull GuideTipLayout viewHistoryContainer, @NonNull FixedViewPager viewPager,
      @NonNull ViewStub vsAd) {
    this.rootView = rootView;
    this.bgArea = bgArea;
    this.includeTopBar = includeTopBar;
    this.magicIndicator = magicIndicator;
    this.titleContainer = titleContainer;
    this.topBar = topBar;
    this.topBarBg = topBarBg;
    this.tvTitle = tvTitle;
    this.viewHistoryContainer = viewHistoryContainer;
    this.viewPager = viewPager;
    this.vsAd = vsAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_area;
      BiliImageView bgArea = (BiliImageView) rootView.findViewById(id);
      if (bgArea == null) {
        break missingId;
      }

      id = R.id.includeTopBar;
      // Looked up as a plain View, because only the nested binding built from it is stored.
      View includeTopBar = rootView.findViewById(id);
      if (includeTopBar == null) {
        break missingId;
      }
      // Bound immediately, before the remaining lookups, so any failure from the nested bind
      // surfaces before this layout's later ids are checked.
      CommonMainDetailTopBarBinding binding_includeTopBar = CommonMainDetailTopBarBinding.bind(includeTopBar);

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = (LinearLayout) rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = (LinearLayout) rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_bar_bg;
      View topBarBg = rootView.findViewById(id);
      if (topBarBg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_history_container;
      GuideTipLayout viewHistoryContainer = (GuideTipLayout) rootView.findViewById(id);
      if (viewHistoryContainer == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FixedViewPager viewPager = (FixedViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vs_ad;
      ViewStub vsAd = (ViewStub) rootView.findViewById(id);
      if (vsAd == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the binding_includeTopBar object is passed
      // here, not the raw included view.
      return new ActivityMainControllerBinding((FrameLayout) rootView, bgArea,
          binding_includeTopBar, magicIndicator, titleContainer, topBar, topBarBg, tvTitle,
          viewHistoryContainer, viewPager, vsAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
