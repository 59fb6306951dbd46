/*
 * Gives typed, non-null access to the views of one inflated layout. The inflate overloads build
 * the view tree from LayoutIds.fragmentEsport and pass its root to bind. bind finds sixteen
 * children by their ViewIds entries, checks that each is present, and hands them all to the
 * private constructor. The root itself serves as both getRoot and esportRootLayout, so it must be
 * a LinearLayoutCompat. If any child is absent, binding stops with a NullPointerException that
 * names that id.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.widget.EgSportItemView;
import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

/**
 * Only bind creates instances, because the constructor is private, so every public field holds a
 * view found under the same root.
 */
public final class FragmentEsportBinding implements ViewBinding {
  /**
   * bind puts the same root object here and in esportRootLayout.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout bangumiLayout;

  @NonNull
  public final FrameLayout bangumiPlay;

  @NonNull
  public final LinearLayoutCompat esportRootLayout;

  @NonNull
  public final FrameLayout flBannerContent;

  @NonNull
  public final FrameLayout flESportItem1;

  @NonNull
  public final FrameLayout flESportItem2;

  @NonNull
  public final FrameLayout flESportItem3;

  @NonNull
  public final FrameLayout flESportItemMore;

  @NonNull
  public final EgSportItemView game1;

  @NonNull
  public final EgSportItemView game2;

  @NonNull
  public final EgSportItemView game3;

  @NonNull
  public final LinearLayout gameMore;

  @NonNull
  public final TextView gameMoreTitle;

  @NonNull
  public final LinearLayout layoutFixture;

  @NonNull
  public final LinearLayout llTopContent;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final SimpleDraweeView vipHeaderBg;

  /**
   * Stores the views as given; bind has already checked that each one is non-null.
   */
  private FragmentEsportBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout bangumiLayout, @NonNull FrameLayout bangumiPlay,
      @NonNull LinearLayoutCompat esportRootLayout, @NonNull FrameLayout flBannerContent,
      @NonNull FrameLayout flESportItem1, @NonNull FrameLayout flESportItem2,
      @NonNull FrameLayout flESportItem3, @NonNull FrameLayout flESportItemMore,
      @NonNull EgSportItemView game1, @NonNull EgSportItemView game2,
      @NonNull EgSportItemView game3, @NonNull LinearLayout gameMore, @NonNull TextView gameMoreTitle,
      @NonNull LinearLayout layoutFixture, @NonNull LinearLayout llTopContent,
      @NonNull TextView tvErrorTips, @NonNull SimpleDraweeView vipHeaderBg) {
    this.rootView = rootView;
    this.bangumiLayout = bangumiLayout;
    this.bangumiPlay = bangumiPlay;
    this.esportRootLayout = esportRootLayout;
    this.flBannerContent = flBannerContent;
    this.flESportItem1 = flESportItem1;
    this.flESportItem2 = flESportItem2;
    this.flESportItem3 = flESportItem3;
    this.flESportItemMore = flESportItemMore;
    this.game1 = game1;
    this.game2 = game2;
    this.game3 = game3;
    this.gameMore = gameMore;
    this.gameMoreTitle = gameMoreTitle;
    this.layoutFixture = layoutFixture;
    this.llTopContent = llTopContent;
    this.tvErrorTips = tvErrorTips;
    this.vipHeaderBg = vipHeaderBg;
  }

  /**
   * Returns the view that was passed to bind, typed as LinearLayoutCompat rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static FragmentEsportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to generate the root's layout params, and attaching is done separately
   * with addView. parent must therefore be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentEsportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentEsport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, on the same root object that was added.
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere, as long as it contains every required id;
   * findViewById searches the root and all its descendants.
   */
  @NonNull
  public static FragmentEsportBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was missing.
    int id;
    // A null lookup breaks out of this labeled block, skipping the constructor and falling through
    // to the throw below. The checks run in field order, so the first missing view in that order
    // is the one reported.
    missingId: {
      id = ViewIds.bangumiLayout;
      FrameLayout bangumiLayout = rootView.findViewById(id);
      if (bangumiLayout == null) {
        break missingId;
      }

      id = ViewIds.bangumiPlay;
      FrameLayout bangumiPlay = rootView.findViewById(id);
      if (bangumiPlay == null) {
        break missingId;
      }

      // There is no lookup or null check here. A root of another type throws ClassCastException at
      // this point instead of the missing-view error.
      LinearLayoutCompat esportRootLayout = (LinearLayoutCompat) rootView;

      id = ViewIds.flBannerContent;
      FrameLayout flBannerContent = rootView.findViewById(id);
      if (flBannerContent == null) {
        break missingId;
      }

      id = ViewIds.flESportItem1;
      FrameLayout flESportItem1 = rootView.findViewById(id);
      if (flESportItem1 == null) {
        break missingId;
      }

      id = ViewIds.flESportItem2;
      FrameLayout flESportItem2 = rootView.findViewById(id);
      if (flESportItem2 == null) {
        break missingId;
      }

      id = ViewIds.flESportItem3;
      FrameLayout flESportItem3 = rootView.findViewById(id);
      if (flESportItem3 == null) {
        break missingId;
      }

      id = ViewIds.flESportItemMore;
      FrameLayout flESportItemMore = rootView.findViewById(id);
      if (flESportItemMore == null) {
        break missingId;
      }

      id = ViewIds.game1;
      EgSportItemView game1 = rootView.findViewById(id);
      if (game1 == null) {
        break missingId;
      }

      id = ViewIds.game2;
      EgSportItemView game2 = rootView.findViewById(id);
      if (game2 == null) {
        break missingId;
      }

      id = ViewIds.game3;
      EgSportItemView game3 = rootView.findViewById(id);
      if (game3 == null) {
        break missingId;
      }

      id = ViewIds.gameMore;
      LinearLayout gameMore = rootView.findViewById(id);
      if (gameMore == null) {
        break missingId;
      }

      id = ViewIds.gameMoreTitle;
      TextView gameMoreTitle = rootView.findViewById(id);
      if (gameMoreTitle == null) {
        break missingId;
      }

      id = ViewIds.layoutFixture;
      LinearLayout layoutFixture = rootView.findViewById(id);
      if (layoutFixture == null) {
        break missingId;
      }

      id = ViewIds.llTopContent;
      LinearLayout llTopContent = rootView.findViewById(id);
      if (llTopContent == null) {
        break missingId;
      }

      id = ViewIds.tvErrorTips;
      TextView tvErrorTips = rootView.findViewById(id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = ViewIds.vipHeaderBg;
      SimpleDraweeView vipHeaderBg = rootView.findViewById(id);
      if (vipHeaderBg == null) {
        break missingId;
      }

      // The root is cast again for the private field, so rootView and esportRootLayout refer to
      // the same object.
      return new FragmentEsportBinding((LinearLayoutCompat) rootView, bangumiLayout, bangumiPlay,
          esportRootLayout, flBannerContent, flESportItem1, flESportItem2, flESportItem3,
          flESportItemMore, game1, game2, game3, gameMore, gameMoreTitle, layoutFixture, llTopContent,
          tvErrorTips, vipHeaderBg);
    }
    // getResourceName turns the int id into its resource name. For example, if bangumiPlay is
    // absent, id still equals ViewIds.bangumiPlay here, so the message names that entry rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so no caller ever holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
