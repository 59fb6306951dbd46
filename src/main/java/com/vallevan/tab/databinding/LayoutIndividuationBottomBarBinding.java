/*
 * Binds a bottom bar layout of four FrameLayout containers plus an avatar, an image and four text
 * views, all inflated directly into a caller's container. inflate appends the layout to parent and
 * then binds parent itself, so getRoot returns that container and all ten lookups run over its
 * whole subtree. bind checks the ten IDs one by one in declaration order and throws a
 * NullPointerException naming the first missing one. A returned binding therefore always has every
 * field set.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.widget.CircleImageView;
import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

public final class LayoutIndividuationBottomBarBinding implements ViewBinding {
  /**
   * Declared as a plain View because the root is whatever container the caller passed in, not a
   * view this layout defines.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flJump;

  @NonNull
  public final FrameLayout flLike;

  @NonNull
  public final FrameLayout flUpFollow;

  @NonNull
  public final FrameLayout flUpper;

  @NonNull
  public final CircleImageView tabCiAvatar;

  @NonNull
  public final ImageView tabIvFollow;

  @NonNull
  public final TextView tabTvFollow;

  @NonNull
  public final TextView tabTvLike;

  @NonNull
  public final TextView tabTvUp;

  @NonNull
  public final TextView tvJump;

  /**
   * Private; bind is the only caller and supplies the root plus ten non-null children.
   */
  private LayoutIndividuationBottomBarBinding(@NonNull View rootView,
      @NonNull FrameLayout flJump, @NonNull FrameLayout flLike, @NonNull FrameLayout flUpFollow,
      @NonNull FrameLayout flUpper, @NonNull CircleImageView tabCiAvatar,
      @NonNull ImageView tabIvFollow, @NonNull TextView tabTvFollow, @NonNull TextView tabTvLike,
      @NonNull TextView tabTvUp, @NonNull TextView tvJump) {
    this.rootView = rootView;
    this.flJump = flJump;
    this.flLike = flLike;
    this.flUpFollow = flUpFollow;
    this.flUpper = flUpper;
    this.tabCiAvatar = tabCiAvatar;
    this.tabIvFollow = tabIvFollow;
    this.tabTvFollow = tabTvFollow;
    this.tabTvLike = tabTvLike;
    this.tabTvUp = tabTvUp;
    this.tvJump = tvJump;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIndividuationBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected up front with the message "parent", since the layout can only be attached to an
    // existing container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent during inflation. Calling this twice on one parent
    // adds a second copy, and bind then returns whichever matching view the search reaches first.
    inflater.inflate(LayoutIds.layout_individuation_bottom_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutIndividuationBottomBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups break out of this labeled block on the first null, with id still holding that
    // lookup's ID. For example, if fl_like is absent, only flJump has been found and the message
    // names fl_like.
    missingId: {
      id = ViewIds.fl_jump;
      FrameLayout flJump = rootView.findViewById(id);
      if (flJump == null) {
        break missingId;
      }

      id = ViewIds.fl_like;
      FrameLayout flLike = rootView.findViewById(id);
      if (flLike == null) {
        break missingId;
      }

      id = ViewIds.fl_up_follow;
      FrameLayout flUpFollow = rootView.findViewById(id);
      if (flUpFollow == null) {
        break missingId;
      }

      id = ViewIds.fl_upper;
      FrameLayout flUpper = rootView.findViewById(id);
      if (flUpper == null) {
        break missingId;
      }

      id = ViewIds.tab_ci_avatar;
      CircleImageView tabCiAvatar = rootView.findViewById(id);
      if (tabCiAvatar == null) {
        break missingId;
      }

      id = ViewIds.tab_iv_follow;
      ImageView tabIvFollow = rootView.findViewById(id);
      if (tabIvFollow == null) {
        break missingId;
      }

      id = ViewIds.tab_tv_follow;
      TextView tabTvFollow = rootView.findViewById(id);
      if (tabTvFollow == null) {
        break missingId;
      }

      id = ViewIds.tab_tv_like;
      TextView tabTvLike = rootView.findViewById(id);
      if (tabTvLike == null) {
        break missingId;
      }

      id = ViewIds.tab_tv_up;
      TextView tabTvUp = rootView.findViewById(id);
      if (tabTvUp == null) {
        break missingId;
      }

      id = ViewIds.tv_jump;
      TextView tvJump = rootView.findViewById(id);
      if (tvJump == null) {
        break missingId;
      }

      return new LayoutIndividuationBottomBarBinding(rootView, flJump, flLike, flUpFollow, flUpper,
          tabCiAvatar, tabIvFollow, tabTvFollow, tabTvLike, tabTvUp, tvJump);
    }
    // Resolves the ID to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
