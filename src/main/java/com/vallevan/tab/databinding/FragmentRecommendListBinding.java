/*
 * Binds a FrameLayout-rooted layout to six fields: flPlay is the root itself and the other five
 * are found by id. Both inflate paths end in bind, which throws on the first missing child and
 * otherwise returns a binding whose fields are all non-null.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.widget.IdvShadeView;
import com.galrator.tv.yst.widget.TvRecyclerView;
import com.galrator.tv.yst.widget.unite.UniteTitleCoverLayout;
import com.vallevan.tab.ViewIds;
import com.vallevan.tab.LayoutIds;

public final class FragmentRecommendListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, because bind takes it from the root instead of looking up
   * an id.
   */
  @NonNull
  public final FrameLayout flPlay;

  @NonNull
  public final TvRecyclerView rvList;

  @NonNull
  public final FrameLayout tabFlPlay;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final UniteTitleCoverLayout uniteCoverLayout;

  @NonNull
  public final IdvShadeView vShade;

  private FragmentRecommendListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flPlay,
      @NonNull TvRecyclerView rvList, @NonNull FrameLayout tabFlPlay, @NonNull TextView tvTitle,
      @NonNull UniteTitleCoverLayout uniteCoverLayout, @NonNull IdvShadeView vShade) {
    this.rootView = rootView;
    this.flPlay = flPlay;
    this.rvList = rvList;
    this.tabFlPlay = tabFlPlay;
    this.tvTitle = tvTitle;
    this.uniteCoverLayout = uniteCoverLayout;
    this.vShade = vShade;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. addView does, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragmentRecommendList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Needs no null check because it is the root itself. A root that is not a FrameLayout throws
      // ClassCastException here, before any child lookup.
      FrameLayout flPlay = (FrameLayout) rootView;

      // Lookups run in field order, so when several ids are missing the error names rvList before
      // the later ones.
      id = ViewIds.rvList;
      TvRecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = ViewIds.tabFlPlay;
      FrameLayout tabFlPlay = rootView.findViewById(id);
      if (tabFlPlay == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.uniteCoverLayout;
      UniteTitleCoverLayout uniteCoverLayout = rootView.findViewById(id);
      if (uniteCoverLayout == null) {
        break missingId;
      }

      id = ViewIds.vShade;
      IdvShadeView vShade = rootView.findViewById(id);
      if (vShade == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as flPlay, so getRoot and flPlay
      // return the same view.
      return new FragmentRecommendListBinding((FrameLayout) rootView, flPlay, rvList, tabFlPlay,
          tvTitle, uniteCoverLayout, vShade);
    }
    // Only a break reaches here, with id naming the first missing view; its resource name goes
    // into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
