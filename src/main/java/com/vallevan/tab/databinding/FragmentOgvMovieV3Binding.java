/*
 * Holds typed references to the views of one inflated layout whose root is a FrameLayout, so
 * callers reach its child views without repeated lookups. Both inflate methods create the tree and
 * pass it to bind, and callers that already hold a tree can call bind directly. bind finds every
 * required view by id and only then calls the private constructor. If any view is absent, it stops
 * at the first missing id in its lookup order and throws, so any binding that exists has all
 * fields set. The binding keeps no other state and does no work after construction.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.ui.main.content.ogv.OGVCommentFlipper;
import com.galrator.tv.yst.widget.BaseRecyclerView;
import com.galrator.tv.yst.widget.MainPlayView;
import com.galrator.tv.yst.widget.OGVV3Puzzle;
import com.vallevan.tab.ViewIds;
import com.vallevan.tab.LayoutIds;

public final class FragmentOgvMovieV3Binding implements ViewBinding {
  /**
   * Root of the bound tree, reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bottomPlayerBg;

  @NonNull
  public final ImageView clFourk;

  /**
   * Typed as plain View, so any view class registered under this id passes the lookup in bind.
   */
  @NonNull
  public final View dividerPgcType;

  @NonNull
  public final OGVCommentFlipper flipperAdapterView;

  @NonNull
  public final ImageView iconArrowLeft;

  @NonNull
  public final ImageView iconRectangle;

  @NonNull
  public final ImageView leftPlayerBg;

  @NonNull
  public final FrameLayout mContentFl;

  @NonNull
  public final LinearLayout mGoAndSeeMoreButton;

  @NonNull
  public final TextView mIndexPageName;

  @NonNull
  public final LinearLayout mIndexPageTIpsLl;

  @NonNull
  public final FrameLayout mMainPlayerContainerFl;

  @NonNull
  public final RelativeLayout mNoDataLayout;

  @NonNull
  public final LinearLayout mPlayALlButton;

  @NonNull
  public final TextView mPlayAllTv;

  @NonNull
  public final LinearLayout mPlayInfoContainerLl;

  @NonNull
  public final BaseRecyclerView mPlayListRv;

  @NonNull
  public final MainPlayView mPlayView;

  @NonNull
  public final BaseRecyclerView mRecommendTabRv;

  @NonNull
  public final SimpleDraweeView movieCover;

  @NonNull
  public final OGVV3Puzzle ogvv3Puzzle;

  @NonNull
  public final ImageView topPlayerBg;

  @NonNull
  public final TextView tvCornerMark;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGoAndHaveALook;

  @NonNull
  public final TextView tvNoDataText;

  @NonNull
  public final TextView tvPgcType;

  @NonNull
  public final TextView tvScore;

  private FragmentOgvMovieV3Binding(@NonNull FrameLayout rootView, @NonNull ImageView bottomPlayerBg,
      @NonNull ImageView clFourk, @NonNull View dividerPgcType,
      @NonNull OGVCommentFlipper flipperAdapterView, @NonNull ImageView iconArrowLeft,
      @NonNull ImageView iconRectangle, @NonNull ImageView leftPlayerBg,
      @NonNull FrameLayout mContentFl, @NonNull LinearLayout mGoAndSeeMoreButton,
      @NonNull TextView mIndexPageName, @NonNull LinearLayout mIndexPageTIpsLl,
      @NonNull FrameLayout mMainPlayerContainerFl, @NonNull RelativeLayout mNoDataLayout,
      @NonNull LinearLayout mPlayALlButton, @NonNull TextView mPlayAllTv,
      @NonNull LinearLayout mPlayInfoContainerLl, @NonNull BaseRecyclerView mPlayListRv,
      @NonNull MainPlayView mPlayView, @NonNull BaseRecyclerView mRecommendTabRv,
      @NonNull SimpleDraweeView movieCover, @NonNull OGVV3Puzzle ogvv3Puzzle,
      @NonNull ImageView topPlayerBg, @NonNull TextView tvCornerMark, @NonNull TextView tvDesc,
      @NonNull TextView tvGoAndHaveALook, @NonNull TextView tvNoDataText,
      @NonNull TextView tvPgcType, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.bottomPlayerBg = bottomPlayerBg;
    this.clFourk = clFourk;
    this.dividerPgcType = dividerPgcType;
    this.flipperAdapterView = flipperAdapterView;
    this.iconArrowLeft = iconArrowLeft;
    this.iconRectangle = iconRectangle;
    this.leftPlayerBg = leftPlayerBg;
    this.mContentFl = mContentFl;
    this.mGoAndSeeMoreButton = mGoAndSeeMoreButton;
    this.mIndexPageName = mIndexPageName;
    this.mIndexPageTIpsLl = mIndexPageTIpsLl;
    this.mMainPlayerContainerFl = mMainPlayerContainerFl;
    this.mNoDataLayout = mNoDataLayout;
    this.mPlayALlButton = mPlayALlButton;
    this.mPlayAllTv = mPlayAllTv;
    this.mPlayInfoContainerLl = mPlayInfoContainerLl;
    this.mPlayListRv = mPlayListRv;
    this.mPlayView = mPlayView;
    this.mRecommendTabRv = mRecommendTabRv;
    this.movieCover = movieCover;
    this.ogvv3Puzzle = ogvv3Puzzle;
    this.topPlayerBg = topPlayerBg;
    this.tvCornerMark = tvCornerMark;
    this.tvDesc = tvDesc;
    this.tvGoAndHaveALook = tvGoAndHaveALook;
    this.tvNoDataText = tvNoDataText;
    this.tvPgcType = tvPgcType;
    this.tvScore = tvScore;
  }

  /**
   * Returns the very view passed to bind, narrowed to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout params from, so the root's
   * layout attributes are not applied until a parent supplies params when the root is added.
   */
  @NonNull
  public static FragmentOgvMovieV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false for attaching, and uses parent only to build layout params
   * for the root. When attachToParent is true, addView attaches the root afterwards, so parent
   * must then be non-null. Binding happens after attaching, so a missing id throws after the view
   * has already been added to parent.
   */
  @NonNull
  public static FragmentOgvMovieV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentOgvMovieV3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in field order and builds the binding only when
   * all are found. The labelled block gives failures a single exit: each null check breaks out of
   * it with id still holding the id that failed.
   */
  @NonNull
  public static FragmentOgvMovieV3Binding bind(@NonNull View rootView) {
    // Declared outside the block so the failing id survives the break and reaches the error
    // message.
    int id;
    missingId: {
      id = ViewIds.bottomPlayerBg;
      // findViewById searches rootView and its descendants. Its generic result is cast to
      // ImageView on assignment, so a view of another class under this id throws
      // ClassCastException rather than returning null.
      ImageView bottomPlayerBg = rootView.findViewById(id);
      if (bottomPlayerBg == null) {
        break missingId;
      }

      id = ViewIds.clFourk;
      ImageView clFourk = rootView.findViewById(id);
      if (clFourk == null) {
        break missingId;
      }

      id = ViewIds.dividerPgcType;
      View dividerPgcType = rootView.findViewById(id);
      if (dividerPgcType == null) {
        break missingId;
      }

      id = ViewIds.flipperAdapterView;
      OGVCommentFlipper flipperAdapterView = rootView.findViewById(id);
      if (flipperAdapterView == null) {
        break missingId;
      }

      id = ViewIds.iconArrowLeft;
      ImageView iconArrowLeft = rootView.findViewById(id);
      if (iconArrowLeft == null) {
        break missingId;
      }

      id = ViewIds.iconRectangle;
      ImageView iconRectangle = rootView.findViewById(id);
      if (iconRectangle == null) {
        break missingId;
      }

      id = ViewIds.leftPlayerBg;
      ImageView leftPlayerBg = rootView.findViewById(id);
      if (leftPlayerBg == null) {
        break missingId;
      }

      id = ViewIds.mContentFl;
      FrameLayout mContentFl = rootView.findViewById(id);
      if (mContentFl == null) {
        break missingId;
      }

      id = ViewIds.mGoAndSeeMoreButton;
      LinearLayout mGoAndSeeMoreButton = rootView.findViewById(id);
      if (mGoAndSeeMoreButton == null) {
        break missingId;
      }

      id = ViewIds.mIndexPageName;
      TextView mIndexPageName = rootView.findViewById(id);
      if (mIndexPageName == null) {
        break missingId;
      }

      id = ViewIds.mIndexPageTIpsLl;
      LinearLayout mIndexPageTIpsLl = rootView.findViewById(id);
      if (mIndexPageTIpsLl == null) {
        break missingId;
      }

      id = ViewIds.mMainPlayerContainerFl;
      FrameLayout mMainPlayerContainerFl = rootView.findViewById(id);
      if (mMainPlayerContainerFl == null) {
        break missingId;
      }

      id = ViewIds.mNoDataLayout;
      RelativeLayout mNoDataLayout = rootView.findViewById(id);
      if (mNoDataLayout == null) {
        break missingId;
      }

      id = ViewIds.mPlayALlButton;
      LinearLayout mPlayALlButton = rootView.findViewById(id);
      if (mPlayALlButton == null) {
        break missingId;
      }

      id = ViewIds.mPlayAllTv;
      TextView mPlayAllTv = rootView.findViewById(id);
      if (mPlayAllTv == null) {
        break missingId;
      }

      id = ViewIds.mPlayInfoContainerLl;
      LinearLayout mPlayInfoContainerLl = rootView.findViewById(id);
      if (mPlayInfoContainerLl == null) {
        break missingId;
      }

      id = ViewIds.mPlayListRv;
      BaseRecyclerView mPlayListRv = rootView.findViewById(id);
      if (mPlayListRv == null) {
        break missingId;
      }

      id = ViewIds.mPlayView;
      MainPlayView mPlayView = rootView.findViewById(id);
      if (mPlayView == null) {
        break missingId;
      }

      id = ViewIds.mRecommendTabRv;
      BaseRecyclerView mRecommendTabRv = rootView.findViewById(id);
      if (mRecommendTabRv == null) {
        break missingId;
      }

      id = ViewIds.movieCover;
      SimpleDraweeView movieCover = rootView.findViewById(id);
      if (movieCover == null) {
        break missingId;
      }

      id = ViewIds.ogvv3Puzzle;
      OGVV3Puzzle ogvv3Puzzle = rootView.findViewById(id);
      if (ogvv3Puzzle == null) {
        break missingId;
      }

      id = ViewIds.topPlayerBg;
      ImageView topPlayerBg = rootView.findViewById(id);
      if (topPlayerBg == null) {
        break missingId;
      }

      id = ViewIds.tvCornerMark;
      TextView tvCornerMark = rootView.findViewById(id);
      if (tvCornerMark == null) {
        break missingId;
      }

      id = ViewIds.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tvGoAndHaveALook;
      TextView tvGoAndHaveALook = rootView.findViewById(id);
      if (tvGoAndHaveALook == null) {
        break missingId;
      }

      id = ViewIds.tvNoDataText;
      TextView tvNoDataText = rootView.findViewById(id);
      if (tvNoDataText == null) {
        break missingId;
      }

      id = ViewIds.tvPgcType;
      TextView tvPgcType = rootView.findViewById(id);
      if (tvPgcType == null) {
        break missingId;
      }

      id = ViewIds.tvScore;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every lookup has succeeded, so a wrong
      // root type surfaces only when all children exist.
      return new FragmentOgvMovieV3Binding((FrameLayout) rootView, bottomPlayerBg, clFourk,
          dividerPgcType, flipperAdapterView, iconArrowLeft, iconRectangle, leftPlayerBg,
          mContentFl, mGoAndSeeMoreButton, mIndexPageName, mIndexPageTIpsLl,
          mMainPlayerContainerFl, mNoDataLayout, mPlayALlButton, mPlayAllTv, mPlayInfoContainerLl,
          mPlayListRv, mPlayView, mRecommendTabRv, movieCover, ogvv3Puzzle, topPlayerBg,
          tvCornerMark, tvDesc, tvGoAndHaveALook, tvNoDataText, tvPgcType, tvScore);
    }
    // Reached only through a break, with id holding the first id in lookup order that was not
    // found. getResourceName turns it into a package-qualified name of the form package:id/entry
    // for the message. It throws Resources.NotFoundException itself if the id has no resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so callers that catch only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
