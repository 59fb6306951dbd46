/*
 * Gathers typed references to the views of a ConstraintLayout-rooted player control layout: text
 * and image views, containers, a RecyclerView, a seek bar, tag and focus views, a title layout,
 * three ViewStubs and a nested binding for an included share-button layout. The inflate overloads
 * build the tree from LayoutIds.layoutPlayerControlWidget and pass it to bind, which resolves
 * twenty children by id in field order and then calls the private constructor. Any instance
 * therefore has every field set; a missing child ends bind with a NullPointerException naming its
 * id.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bilibili.lib.image2.view.BiliImageView;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.video.ui.unite.UniteProgressTextLayout;
import com.galrator.tv.yst.video.unite.decoupling.PlayerControlTitleLayout;
import com.galrator.tv.yst.video.widget.control.PlayerUniteSeekBar;
import com.galrator.tv.yst.video.widget.control.progressbar.HighEnergyFocusView;
import com.galrator.tv.yst.video.widget.control.progressbar.PlayerSeekTagContainer;
import com.galrator.tv.yst.video.widget.control.progressbar.TagHorizontalView;
import com.galrator.tv.yst.widget.DrawTextView;

public final class PlayerControlWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawTextView confirmView;

  @NonNull
  public final FrameLayout flMenuContainer;

  @NonNull
  public final PlayerSeekTagContainer flSeekTagContainer;

  @NonNull
  public final HighEnergyFocusView highEnergyFocusView;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final LinearLayout ivSeekTip;

  @NonNull
  public final LinearLayout llTagContainer;

  @NonNull
  public final PlayerControlTitleLayout playerControlTitle;

  /**
   * Holds a nested LayoutShareBtnBinding built from the view under ViewIds.playerShareBtn, so the
   * included layout's views are reached through that binding rather than from this class.
   */
  @NonNull
  public final LayoutShareBtnBinding playerShareBtn;

  @NonNull
  public final BiliImageView preloadBgCover;

  @NonNull
  public final TagHorizontalView tagHorizantalView;

  @NonNull
  public final TextView tvDotTip;

  @NonNull
  public final TextView tvPress;

  @NonNull
  public final TextView tvSeekTip;

  @NonNull
  public final RecyclerView uniteMenuLayout;

  @NonNull
  public final PlayerUniteSeekBar uniteProgressBar;

  @NonNull
  public final UniteProgressTextLayout uniteProgressLayout;

  /**
   * The three ViewStub fields reference the stubs as found at bind time; once a stub is inflated
   * it removes itself from its parent, so these fields then point at detached stubs and the
   * inflated content must be reached another way, such as the view ViewStub.inflate returns.
   */
  @NonNull
  public final ViewStub uniteSetTip;

  @NonNull
  public final ViewStub viewStubV2;

  @NonNull
  public final ViewStub viewStubV3;

  /**
   * Private, so each instance comes from bind with all twenty lookups already passed.
   */
  private PlayerControlWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawTextView confirmView, @NonNull FrameLayout flMenuContainer,
      @NonNull PlayerSeekTagContainer flSeekTagContainer,
      @NonNull HighEnergyFocusView highEnergyFocusView, @NonNull ImageView ivPlayState,
      @NonNull LinearLayout ivSeekTip, @NonNull LinearLayout llTagContainer,
      @NonNull PlayerControlTitleLayout playerControlTitle,
      @NonNull LayoutShareBtnBinding playerShareBtn, @NonNull BiliImageView preloadBgCover,
      @NonNull TagHorizontalView tagHorizantalView, @NonNull TextView tvDotTip,
      @NonNull TextView tvPress, @NonNull TextView tvSeekTip,
      @NonNull RecyclerView uniteMenuLayout, @NonNull PlayerUniteSeekBar uniteProgressBar,
      @NonNull UniteProgressTextLayout uniteProgressLayout, @NonNull ViewStub uniteSetTip,
      @NonNull ViewStub viewStubV2, @NonNull ViewStub viewStubV3) {
    this.rootView = rootView;
    this.confirmView = confirmView;
    this.flMenuContainer = flMenuContainer;
    this.flSeekTagContainer = flSeekTagContainer;
    this.highEnergyFocusView = highEnergyFocusView;
    this.ivPlayState = ivPlayState;
    this.ivSeekTip = ivSeekTip;
    this.llTagContainer = llTagContainer;
    this.playerControlTitle = playerControlTitle;
    this.playerShareBtn = playerShareBtn;
    this.preloadBgCover = preloadBgCover;
    this.tagHorizantalView = tagHorizantalView;
    this.tvDotTip = tvDotTip;
    this.tvPress = tvPress;
    this.tvSeekTip = tvSeekTip;
    this.uniteMenuLayout = uniteMenuLayout;
    this.uniteProgressBar = uniteProgressBar;
    this.uniteProgressLayout = uniteProgressLayout;
    this.uniteSetTip = uniteSetTip;
    this.viewStubV2 = viewStubV2;
    this.viewStubV3 = viewStubV3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first null; if the first twelve succeed and
    // tvPress is absent, id holds ViewIds.tvPress at the break. A found view of the wrong class
    // throws ClassCastException at its assignment instead.
    missingId: {
      id = ViewIds.confirmView;
      DrawTextView confirmView = rootView.findViewById(id);
      if (confirmView == null) {
        break missingId;
      }

      id = ViewIds.flMenuContainer;
      FrameLayout flMenuContainer = rootView.findViewById(id);
      if (flMenuContainer == null) {
        break missingId;
      }

      id = ViewIds.flSeekTagContainer;
      PlayerSeekTagContainer flSeekTagContainer = rootView.findViewById(id);
      if (flSeekTagContainer == null) {
        break missingId;
      }

      id = ViewIds.highEnergyFocusView;
      HighEnergyFocusView highEnergyFocusView = rootView.findViewById(id);
      if (highEnergyFocusView == null) {
        break missingId;
      }

      id = ViewIds.ivPlayState;
      ImageView ivPlayState = rootView.findViewById(id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = ViewIds.ivSeekTip;
      LinearLayout ivSeekTip = rootView.findViewById(id);
      if (ivSeekTip == null) {
        break missingId;
      }

      id = ViewIds.llTagContainer;
      LinearLayout llTagContainer = rootView.findViewById(id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = ViewIds.playerControlTitle;
      PlayerControlTitleLayout playerControlTitle = rootView.findViewById(id);
      if (playerControlTitle == null) {
        break missingId;
      }

      // Looked up as plain View, so any view class under this id passes; the found view is bound
      // at once with LayoutShareBtnBinding.bind before the remaining lookups, so any exception
      // from that call surfaces from here.
      id = ViewIds.playerShareBtn;
      View playerShareBtn = rootView.findViewById(id);
      if (playerShareBtn == null) {
        break missingId;
      }
      LayoutShareBtnBinding binding_playerShareBtn = LayoutShareBtnBinding.bind(playerShareBtn);

      id = ViewIds.preloadBgCover;
      BiliImageView preloadBgCover = rootView.findViewById(id);
      if (preloadBgCover == null) {
        break missingId;
      }

      id = ViewIds.tagHorizantalView;
      TagHorizontalView tagHorizantalView = rootView.findViewById(id);
      if (tagHorizantalView == null) {
        break missingId;
      }

      id = ViewIds.tvDotTip;
      TextView tvDotTip = rootView.findViewById(id);
      if (tvDotTip == null) {
        break missingId;
      }

      id = ViewIds.tvPress;
      TextView tvPress = rootView.findViewById(id);
      if (tvPress == null) {
        break missingId;
      }

      id = ViewIds.tvSeekTip;
      TextView tvSeekTip = rootView.findViewById(id);
      if (tvSeekTip == null) {
        break missingId;
      }

      id = ViewIds.uniteMenuLayout;
      RecyclerView uniteMenuLayout = rootView.findViewById(id);
      if (uniteMenuLayout == null) {
        break missingId;
      }

      id = ViewIds.uniteProgressBar;
      PlayerUniteSeekBar uniteProgressBar = rootView.findViewById(id);
      if (uniteProgressBar == null) {
        break missingId;
      }

      id = ViewIds.uniteProgressLayout;
      UniteProgressTextLayout uniteProgressLayout = rootView.findViewById(id);
      if (uniteProgressLayout == null) {
        break missingId;
      }

      // bind needs the three stubs still in the tree; once a ViewStub is inflated it removes
      // itself, and a lookup that no longer finds it breaks out with that stub's id.
      id = ViewIds.uniteSetTip;
      ViewStub uniteSetTip = rootView.findViewById(id);
      if (uniteSetTip == null) {
        break missingId;
      }

      id = ViewIds.viewStubV2;
      ViewStub viewStubV2 = rootView.findViewById(id);
      if (viewStubV2 == null) {
        break missingId;
      }

      id = ViewIds.viewStubV3;
      ViewStub viewStubV3 = rootView.findViewById(id);
      if (viewStubV3 == null) {
        break missingId;
      }

      // The ConstraintLayout cast assumes the layout's root type; the nested share binding is
      // passed in place of the raw view found earlier.
      return new PlayerControlWidgetBinding((ConstraintLayout) rootView, confirmView,
          flMenuContainer, flSeekTagContainer, highEnergyFocusView, ivPlayState, ivSeekTip,
          llTagContainer, playerControlTitle, binding_playerShareBtn, preloadBgCover,
          tagHorizantalView, tvDotTip, tvPress, tvSeekTip, uniteMenuLayout, uniteProgressBar,
          uniteProgressLayout, uniteSetTip, viewStubV2, viewStubV3);
    }
    // Maps the numeric id of the first absent view to its resource name for the message;
    // getResourceName throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerControlWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControlWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater derive layout parameters from
    // it; adding manually afterward means bind receives the ConstraintLayout root rather than the
    // parent, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(LayoutIds.layoutPlayerControlWidget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
