/*
 * Binds sixteen child views of the layout at LayoutIds.fragmentMovieV3 into public non-null
 * fields. The inflate overloads create the tree, optionally add it to a parent, and hand the root
 * to bind. bind looks the children up by their ViewIds entries in field order, stopping at the
 * first one absent and throwing a NullPointerException with that id's resource name. Only when all
 * sixteen are found does it call the private constructor; the root is cast to FrameLayout for
 * getRoot.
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
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.widget.BoldTextView;
import com.galrator.tv.yst.widget.MainPlayView;
import com.galrator.tv.yst.widget.TvRecyclerView;
import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

/**
 * 影视 v3
 */
public final class FragmentMovieV3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ctsVFrame;

  @NonNull
  public final SimpleDraweeView ivTitleIcon;

  /**
   * Holds text despite its prefix; its type is BoldTextView.
   */
  @NonNull
  public final BoldTextView ivTitleText;

  @NonNull
  public final LinearLayout llTitleCover;

  @NonNull
  public final FrameLayout loadingViewContent;

  /**
   * The player view and its container are separate required lookups, and each must exist under its
   * own id.
   */
  @NonNull
  public final MainPlayView mainPlayView;

  @NonNull
  public final FrameLayout mainPlayViewContainer;

  @NonNull
  public final SimpleDraweeView movieCover;

  @NonNull
  public final TextView movieScore;

  /**
   * Typed as TvRecyclerView, so the layout's view with this id must be that class or a subclass.
   */
  @NonNull
  public final TvRecyclerView recyclerView;

  @NonNull
  public final FrameLayout topicVideoLayout;

  @NonNull
  public final BoldTextView tvGroupTitle;

  @NonNull
  public final TextView tvMsgSubtitle;

  @NonNull
  public final TextView tvMsgSubtitle2;

  @NonNull
  public final TextView tvMsgTitle;

  /**
   * A LinearLayout despite its prefix, not a TextView.
   */
  @NonNull
  public final LinearLayout tvMsgTitleContainer;

  /**
   * Private; bind calls it only after checking every argument for null.
   */
  private FragmentMovieV3Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout ctsVFrame,
      @NonNull SimpleDraweeView ivTitleIcon, @NonNull BoldTextView ivTitleText,
      @NonNull LinearLayout llTitleCover, @NonNull FrameLayout loadingViewContent,
      @NonNull MainPlayView mainPlayView, @NonNull FrameLayout mainPlayViewContainer,
      @NonNull SimpleDraweeView movieCover, @NonNull TextView movieScore,
      @NonNull TvRecyclerView recyclerView, @NonNull FrameLayout topicVideoLayout,
      @NonNull BoldTextView tvGroupTitle, @NonNull TextView tvMsgSubtitle,
      @NonNull TextView tvMsgSubtitle2, @NonNull TextView tvMsgTitle,
      @NonNull LinearLayout tvMsgTitleContainer) {
    this.rootView = rootView;
    this.ctsVFrame = ctsVFrame;
    this.ivTitleIcon = ivTitleIcon;
    this.ivTitleText = ivTitleText;
    this.llTitleCover = llTitleCover;
    this.loadingViewContent = loadingViewContent;
    this.mainPlayView = mainPlayView;
    this.mainPlayViewContainer = mainPlayViewContainer;
    this.movieCover = movieCover;
    this.movieScore = movieScore;
    this.recyclerView = recyclerView;
    this.topicVideoLayout = topicVideoLayout;
    this.tvGroupTitle = tvGroupTitle;
    this.tvMsgSubtitle = tvMsgSubtitle;
    this.tvMsgSubtitle2 = tvMsgSubtitle2;
    this.tvMsgTitle = tvMsgTitle;
    this.tvMsgTitleContainer = tvMsgTitleContainer;
  }

  /**
   * Returns the view passed to bind, typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed and nothing is attached, so the root has no container layout params.
   */
  @NonNull
  public static FragmentMovieV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used to build layout params; attaching is done by the addView call below, which
   * requires parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentMovieV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentMovieV3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieV3Binding bind(@NonNull View rootView) {
    // Reassigned before every lookup; after a break it holds the id that was not found.
    int id;
    // Each null check breaks out of this labeled block, so control skips the return and reaches
    // the throw.
    missingId: {
      id = ViewIds.ctsVFrame;
      FrameLayout ctsVFrame = rootView.findViewById(id);
      if (ctsVFrame == null) {
        break missingId;
      }

      id = ViewIds.ivTitleIcon;
      SimpleDraweeView ivTitleIcon = rootView.findViewById(id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      id = ViewIds.ivTitleText;
      BoldTextView ivTitleText = rootView.findViewById(id);
      if (ivTitleText == null) {
        break missingId;
      }

      id = ViewIds.llTitleCover;
      LinearLayout llTitleCover = rootView.findViewById(id);
      if (llTitleCover == null) {
        break missingId;
      }

      id = ViewIds.loadingViewContent;
      FrameLayout loadingViewContent = rootView.findViewById(id);
      if (loadingViewContent == null) {
        break missingId;
      }

      id = ViewIds.mainPlayView;
      MainPlayView mainPlayView = rootView.findViewById(id);
      if (mainPlayView == null) {
        break missingId;
      }

      id = ViewIds.mainPlayViewContainer;
      FrameLayout mainPlayViewContainer = rootView.findViewById(id);
      if (mainPlayViewContainer == null) {
        break missingId;
      }

      id = ViewIds.movieCover;
      SimpleDraweeView movieCover = rootView.findViewById(id);
      if (movieCover == null) {
        break missingId;
      }

      id = ViewIds.movieScore;
      TextView movieScore = rootView.findViewById(id);
      if (movieScore == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      TvRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.topicVideoLayout;
      FrameLayout topicVideoLayout = rootView.findViewById(id);
      if (topicVideoLayout == null) {
        break missingId;
      }

      id = ViewIds.tvGroupTitle;
      BoldTextView tvGroupTitle = rootView.findViewById(id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      id = ViewIds.tvMsgSubtitle;
      TextView tvMsgSubtitle = rootView.findViewById(id);
      if (tvMsgSubtitle == null) {
        break missingId;
      }

      id = ViewIds.tvMsgSubtitle2;
      TextView tvMsgSubtitle2 = rootView.findViewById(id);
      if (tvMsgSubtitle2 == null) {
        break missingId;
      }

      id = ViewIds.tvMsgTitle;
      TextView tvMsgTitle = rootView.findViewById(id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      id = ViewIds.tvMsgTitleContainer;
      LinearLayout tvMsgTitleContainer = rootView.findViewById(id);
      if (tvMsgTitleContainer == null) {
        break missingId;
      }

      // Every lookup passed. This cast is the only place the root's FrameLayout type is checked,
      // so a different root type fails here with ClassCastException.
      return new FragmentMovieV3Binding((FrameLayout) rootView, ctsVFrame, ivTitleIcon, ivTitleText,
          llTitleCover, loadingViewContent, mainPlayView, mainPlayViewContainer, movieCover,
          movieScore, recyclerView, topicVideoLayout, tvGroupTitle, tvMsgSubtitle, tvMsgSubtitle2,
          tvMsgTitle, tvMsgTitleContainer);
    }
    // The first failed check decides the message; for example, if ctsVFrame is absent, the very
    // first check breaks, so ctsVFrame is named even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a returned binding never has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
