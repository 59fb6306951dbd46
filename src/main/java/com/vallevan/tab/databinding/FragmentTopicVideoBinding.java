/*
 * Binds a layout with a FrameLayout root to fourteen typed fields: thirteen come from id lookups,
 * and loadingViewContent is the root view itself. The static inflate methods create the tree and
 * pass it to bind. bind checks each id in field order, throws on the first one absent, and
 * otherwise passes all the views to the private constructor. Every field of a returned binding is
 * therefore non-null, and loadingViewContent and getRoot share one object.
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
import com.vallevan.tab.ViewIds;
import com.vallevan.tab.LayoutIds;

public final class FragmentTopicVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ctsVFrame;

  @NonNull
  public final TextView expandBtn;

  @NonNull
  public final SimpleDraweeView ivTitleIcon;

  @NonNull
  public final BoldTextView ivTitleText;

  @NonNull
  public final LinearLayout llTitleCover;

  /**
   * Aliases rootView, so changes made through this field, such as visibility, affect the whole
   * layout.
   */
  @NonNull
  public final FrameLayout loadingViewContent;

  @NonNull
  public final MainPlayView mainPlayView;

  @NonNull
  public final SimpleDraweeView movieCover;

  @NonNull
  public final TvRecyclerView recyclerView;

  @NonNull
  public final FrameLayout topicVideoLayout;

  @NonNull
  public final BoldTextView tvGroupTitle;

  @NonNull
  public final TextView tvMsgSubtitle;

  @NonNull
  public final TextView tvMsgTitle;

  @NonNull
  public final LinearLayout viewMoreLayout;

  /**
   * Besides the root, the fourteen view arguments are matched by position to the call in bind.
   * Several share a type (FrameLayout, TextView, BoldTextView, SimpleDraweeView, LinearLayout), so
   * reordering two of them would compile and would bind the wrong view.
   */
  private FragmentTopicVideoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout ctsVFrame,
      @NonNull TextView expandBtn, @NonNull SimpleDraweeView ivTitleIcon,
      @NonNull BoldTextView ivTitleText, @NonNull LinearLayout llTitleCover,
      @NonNull FrameLayout loadingViewContent, @NonNull MainPlayView mainPlayView,
      @NonNull SimpleDraweeView movieCover, @NonNull TvRecyclerView recyclerView,
      @NonNull FrameLayout topicVideoLayout, @NonNull BoldTextView tvGroupTitle,
      @NonNull TextView tvMsgSubtitle, @NonNull TextView tvMsgTitle,
      @NonNull LinearLayout viewMoreLayout) {
    this.rootView = rootView;
    this.ctsVFrame = ctsVFrame;
    this.expandBtn = expandBtn;
    this.ivTitleIcon = ivTitleIcon;
    this.ivTitleText = ivTitleText;
    this.llTitleCover = llTitleCover;
    this.loadingViewContent = loadingViewContent;
    this.mainPlayView = mainPlayView;
    this.movieCover = movieCover;
    this.recyclerView = recyclerView;
    this.topicVideoLayout = topicVideoLayout;
    this.tvGroupTitle = tvGroupTitle;
    this.tvMsgSubtitle = tvMsgSubtitle;
    this.tvMsgTitle = tvMsgTitle;
    this.viewMoreLayout = viewMoreLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only, and the inflater is told not to attach. addView attaches
    // the root when asked, which requires parent to be non-null in that case.
    View root = inflater.inflate(LayoutIds.fragmentTopicVideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the lookup that returned null, and control jumps to the error path
    // after the block.
    missingId: {
      id = ViewIds.ctsVFrame;
      FrameLayout ctsVFrame = rootView.findViewById(id);
      if (ctsVFrame == null) {
        break missingId;
      }

      id = ViewIds.expandBtn;
      TextView expandBtn = rootView.findViewById(id);
      if (expandBtn == null) {
        break missingId;
      }

      id = ViewIds.ivTitleIcon;
      SimpleDraweeView ivTitleIcon = rootView.findViewById(id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      id = ViewIds.ivTitleText;
      // The generic findViewById result is cast to BoldTextView, so a view of another class under
      // this id throws ClassCastException instead of breaking out.
      BoldTextView ivTitleText = rootView.findViewById(id);
      if (ivTitleText == null) {
        break missingId;
      }

      id = ViewIds.llTitleCover;
      LinearLayout llTitleCover = rootView.findViewById(id);
      if (llTitleCover == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so it needs no null check. The cast throws
      // ClassCastException if the root is not a FrameLayout, before the remaining ids are checked.
      FrameLayout loadingViewContent = (FrameLayout) rootView;

      id = ViewIds.mainPlayView;
      MainPlayView mainPlayView = rootView.findViewById(id);
      if (mainPlayView == null) {
        break missingId;
      }

      id = ViewIds.movieCover;
      SimpleDraweeView movieCover = rootView.findViewById(id);
      if (movieCover == null) {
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

      id = ViewIds.tvMsgTitle;
      TextView tvMsgTitle = rootView.findViewById(id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      id = ViewIds.viewMoreLayout;
      LinearLayout viewMoreLayout = rootView.findViewById(id);
      if (viewMoreLayout == null) {
        break missingId;
      }

      // rootView appears twice in the result: once as the root and once as loadingViewContent.
      return new FragmentTopicVideoBinding((FrameLayout) rootView, ctsVFrame, expandBtn, ivTitleIcon,
          ivTitleText, llTitleCover, loadingViewContent, mainPlayView, movieCover, recyclerView,
          topicVideoLayout, tvGroupTitle, tvMsgSubtitle, tvMsgTitle, viewMoreLayout);
    }
    // Reached only after a failed lookup. The id is turned into its full resource name for the
    // message, and getResourceName itself throws if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
