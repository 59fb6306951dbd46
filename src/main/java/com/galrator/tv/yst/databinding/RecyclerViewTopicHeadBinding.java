/*
 * Inflates or wraps the topic head item and exposes its ConstraintLayout root with seven children:
 * two shadow views typed as plain View, a SimpleDraweeView, a title TextView, a CircleImageView, a
 * FrameLayout and a name TextView. bind looks up all seven ids in turn and builds the binding only
 * when each one resolves. The first id not found ends the search and is named in the thrown
 * NullPointerException.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.CircleImageView;

public final class RecyclerViewTopicHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These are typed as View, so only View methods are available on them without a cast.
   */
  @NonNull
  public final View shadowIvHead1;

  @NonNull
  public final View shadowIvHead2;

  @NonNull
  public final SimpleDraweeView topcIvHead;

  @NonNull
  public final TextView topicTitle;

  @NonNull
  public final CircleImageView topicUperAvatar;

  @NonNull
  public final FrameLayout topicUperLayout;

  @NonNull
  public final TextView topicUperName;

  private RecyclerViewTopicHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull View shadowIvHead1, @NonNull View shadowIvHead2, @NonNull SimpleDraweeView topcIvHead,
      @NonNull TextView topicTitle, @NonNull CircleImageView topicUperAvatar,
      @NonNull FrameLayout topicUperLayout, @NonNull TextView topicUperName) {
    this.rootView = rootView;
    this.shadowIvHead1 = shadowIvHead1;
    this.shadowIvHead2 = shadowIvHead2;
    this.topcIvHead = topcIvHead;
    this.topicTitle = topicTitle;
    this.topicUperAvatar = topicUperAvatar;
    this.topicUperLayout = topicUperLayout;
    this.topicUperName = topicUperName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewTopicHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewTopicHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching happens below only if requested, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.recycler_view_topic_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewTopicHeadBinding bind(@NonNull View rootView) {
    int id;
    // The order is shadow_iv_head1, shadow_iv_head2, topc_iv_head, topic_title, topic_uper_avatar,
    // topic_uper_layout, topic_uper_name, and id moves with each step. If only topic_uper_layout
    // is missing, the message names it and topic_uper_name is never looked up.
    missingId: {
      id = R.id.shadow_iv_head1;
      View shadowIvHead1 = rootView.findViewById(id);
      if (shadowIvHead1 == null) {
        break missingId;
      }

      id = R.id.shadow_iv_head2;
      View shadowIvHead2 = rootView.findViewById(id);
      if (shadowIvHead2 == null) {
        break missingId;
      }

      id = R.id.topc_iv_head;
      SimpleDraweeView topcIvHead = rootView.findViewById(id);
      if (topcIvHead == null) {
        break missingId;
      }

      id = R.id.topic_title;
      TextView topicTitle = rootView.findViewById(id);
      if (topicTitle == null) {
        break missingId;
      }

      id = R.id.topic_uper_avatar;
      CircleImageView topicUperAvatar = rootView.findViewById(id);
      if (topicUperAvatar == null) {
        break missingId;
      }

      id = R.id.topic_uper_layout;
      FrameLayout topicUperLayout = rootView.findViewById(id);
      if (topicUperLayout == null) {
        break missingId;
      }

      id = R.id.topic_uper_name;
      TextView topicUperName = rootView.findViewById(id);
      if (topicUperName == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a root of another type throws ClassCastException
      // only after all seven lookups pass.
      return new RecyclerViewTopicHeadBinding((ConstraintLayout) rootView, shadowIvHead1,
          shadowIvHead2, topcIvHead, topicTitle, topicUperAvatar, topicUperLayout, topicUperName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
