/*
 * Binds the LayoutIds.playerUnite layout, whose root is a UnitConstraintLayout. It exposes twelve
 * children found by id and uniteRoot, which is the root itself. The two inflate overloads only
 * create the tree. bind checks each child in a fixed order and builds the instance through the
 * private constructor. A missing child stops binding with a NullPointerException naming it, and a
 * child or root of an unexpected type fails with a ClassCastException at its assignment.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bilibili.lib.image2.view.BiliImageView;
import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.video.ui.unite.TopGroupWidget;
import com.galrator.tv.yst.video.ui.unite.UniteProgressTextLayout;
import com.galrator.tv.yst.video.unite.ui.BottomVerticalView;
import com.galrator.tv.yst.video.unite.ui.UnitConstraintLayout;
import com.galrator.tv.yst.video.widget.control.PlayerUniteSeekBar;
import com.galrator.tv.yst.widget.DrawTextView;

public final class PlayerUniteLayoutBinding implements ViewBinding {
  @NonNull
  private final UnitConstraintLayout rootView;

  /**
   * This Barrier is a ConstraintLayout helper rather than visible content, yet bind still requires
   * it, so removing it from the layout breaks binding.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final BottomVerticalView bottomView;

  @NonNull
  public final DrawTextView confirmView;

  @NonNull
  public final FrameLayout flProgressBar;

  @NonNull
  public final LinearLayout ivSeekTip;

  @NonNull
  public final FrameLayout menuTimeContainer;

  @NonNull
  public final BiliImageView preloadBgCover;

  @NonNull
  public final RecyclerView uniteMenuLayout;

  @NonNull
  public final PlayerUniteSeekBar uniteProgressBar;

  @NonNull
  public final UniteProgressTextLayout uniteProgressLayout;

  /**
   * This is the same object as the root view, because bind casts rootView for this field rather
   * than searching for a child.
   */
  @NonNull
  public final UnitConstraintLayout uniteRoot;

  /**
   * This holds the stub object that bind found. ViewStub replaces itself in its parent when
   * inflated, so after inflation this reference points at a stub that is no longer in the tree. A
   * later bind on that tree would then fail to find it.
   */
  @NonNull
  public final ViewStub uniteSetTip;

  @NonNull
  public final TopGroupWidget uniteTopLayout;

  /**
   * Only bind calls this private constructor, and only after every lookup succeeded, so all fields
   * are non-null.
   */
  private PlayerUniteLayoutBinding(@NonNull UnitConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull BottomVerticalView bottomView, @NonNull DrawTextView confirmView,
      @NonNull FrameLayout flProgressBar, @NonNull LinearLayout ivSeekTip,
      @NonNull FrameLayout menuTimeContainer, @NonNull BiliImageView preloadBgCover,
      @NonNull RecyclerView uniteMenuLayout, @NonNull PlayerUniteSeekBar uniteProgressBar,
      @NonNull UniteProgressTextLayout uniteProgressLayout, @NonNull UnitConstraintLayout uniteRoot,
      @NonNull ViewStub uniteSetTip, @NonNull TopGroupWidget uniteTopLayout) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomView = bottomView;
    this.confirmView = confirmView;
    this.flProgressBar = flProgressBar;
    this.ivSeekTip = ivSeekTip;
    this.menuTimeContainer = menuTimeContainer;
    this.preloadBgCover = preloadBgCover;
    this.uniteMenuLayout = uniteMenuLayout;
    this.uniteProgressBar = uniteProgressBar;
    this.uniteProgressLayout = uniteProgressLayout;
    this.uniteRoot = uniteRoot;
    this.uniteSetTip = uniteSetTip;
    this.uniteTopLayout = uniteTopLayout;
  }

  @Override
  @NonNull
  public UnitConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerUniteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerUniteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, and addView below attaches it only on
    // request. In that case parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.playerUnite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerUniteLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it naming the view that was just
      // not found.
      id = ViewIds.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.bottomView;
      BottomVerticalView bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = ViewIds.confirmView;
      DrawTextView confirmView = rootView.findViewById(id);
      if (confirmView == null) {
        break missingId;
      }

      id = ViewIds.flProgressBar;
      FrameLayout flProgressBar = rootView.findViewById(id);
      if (flProgressBar == null) {
        break missingId;
      }

      id = ViewIds.ivSeekTip;
      LinearLayout ivSeekTip = rootView.findViewById(id);
      if (ivSeekTip == null) {
        break missingId;
      }

      id = ViewIds.menuTimeContainer;
      FrameLayout menuTimeContainer = rootView.findViewById(id);
      if (menuTimeContainer == null) {
        break missingId;
      }

      id = ViewIds.preloadBgCover;
      BiliImageView preloadBgCover = rootView.findViewById(id);
      if (preloadBgCover == null) {
        break missingId;
      }

      id = ViewIds.uniteMenuLayout;
      RecyclerView uniteMenuLayout = rootView.findViewById(id);
      if (uniteMenuLayout == null) {
        break missingId;
      }

      id = ViewIds.uniteProgressBar;
      // The custom view types are enforced by the cast on assignment. A plain SeekBar carrying
      // this id would throw a ClassCastException here.
      PlayerUniteSeekBar uniteProgressBar = rootView.findViewById(id);
      if (uniteProgressBar == null) {
        break missingId;
      }

      id = ViewIds.uniteProgressLayout;
      UniteProgressTextLayout uniteProgressLayout = rootView.findViewById(id);
      if (uniteProgressLayout == null) {
        break missingId;
      }

      // The root is cast only after ten successful lookups. A root that is not a
      // UnitConstraintLayout therefore fails here, after those children were already found.
      UnitConstraintLayout uniteRoot = (UnitConstraintLayout) rootView;

      id = ViewIds.uniteSetTip;
      ViewStub uniteSetTip = rootView.findViewById(id);
      if (uniteSetTip == null) {
        break missingId;
      }

      id = ViewIds.uniteTopLayout;
      TopGroupWidget uniteTopLayout = rootView.findViewById(id);
      if (uniteTopLayout == null) {
        break missingId;
      }

      return new PlayerUniteLayoutBinding((UnitConstraintLayout) rootView, barrier, bottomView,
          confirmView, flProgressBar, ivSeekTip, menuTimeContainer, preloadBgCover, uniteMenuLayout,
          uniteProgressBar, uniteProgressLayout, uniteRoot, uniteSetTip, uniteTopLayout);
    }
    // For example, if every view up to uniteMenuLayout is found but uniteProgressBar is missing,
    // id is ViewIds.uniteProgressBar, and the exception message ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
