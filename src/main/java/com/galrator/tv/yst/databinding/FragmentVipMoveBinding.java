/*
 * Binds fragment_vip_move. inflate builds the tree, and bind casts the root to FrameLayout and
 * then looks up twenty-two child views by id in a fixed order. These run from three account
 * groups, avatars and names to the prompt and day text views. The root appears twice, as getRoot
 * and as frame. Fields are set only when every lookup succeeds; otherwise bind throws a
 * NullPointerException naming the first id that was not found.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.BoldTextView;
import com.galrator.tv.yst.widget.CircleImageView;
import com.galrator.tv.yst.widget.DrawTextView;

public final class FragmentVipMoveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, taken from the cast at the start of bind rather than found by id.
   */
  @NonNull
  public final FrameLayout frame;

  /**
   * The three account groups are separate numbered fields, not an array, so code that shows or
   * hides one account slot must pick the matching number.
   */
  @NonNull
  public final Group groupAccount1;

  @NonNull
  public final Group groupAccount2;

  @NonNull
  public final Group groupAccount3;

  /**
   * Avatars, names and time prompts each come in sets numbered 1 to 3, while day labels come only
   * as 1 and 2; there is no tvDay3.
   */
  @NonNull
  public final CircleImageView ivAvatar1;

  @NonNull
  public final CircleImageView ivAvatar2;

  @NonNull
  public final CircleImageView ivAvatar3;

  @NonNull
  public final ImageView ivMove;

  /**
   * Found by id as a descendant, so unlike the scrollView in FragmentPlayerLabBinding it is not
   * the root and differs from rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvAccountSwitch;

  @NonNull
  public final TextView tvDay1;

  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final DrawTextView tvMove;

  @NonNull
  public final BoldTextView tvMoveDay;

  @NonNull
  public final BoldTextView tvName1;

  @NonNull
  public final BoldTextView tvName2;

  @NonNull
  public final BoldTextView tvName3;

  @NonNull
  public final BoldTextView tvNoMove;

  @NonNull
  public final TextView tvTimePrompt1;

  @NonNull
  public final TextView tvTimePrompt2;

  @NonNull
  public final TextView tvTimePrompt3;

  @NonNull
  public final BoldTextView tvUnloginPrompt;

  @NonNull
  public final TextView txLayout;

  /**
   * Reached only from bind; the argument order must match that call exactly, because many
   * neighbouring parameters share a type and a swap would still compile.
   */
  private FragmentVipMoveBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull Group groupAccount1, @NonNull Group groupAccount2, @NonNull Group groupAccount3,
      @NonNull CircleImageView ivAvatar1, @NonNull CircleImageView ivAvatar2,
      @NonNull CircleImageView ivAvatar3, @NonNull ImageView ivMove,
      @NonNull ScrollView scrollView, @NonNull TextView tvAccountSwitch,
      @NonNull TextView tvDay1, @NonNull TextView tvDay2, @NonNull DrawTextView tvMove,
      @NonNull BoldTextView tvMoveDay, @NonNull BoldTextView tvName1,
      @NonNull BoldTextView tvName2, @NonNull BoldTextView tvName3,
      @NonNull BoldTextView tvNoMove, @NonNull TextView tvTimePrompt1,
      @NonNull TextView tvTimePrompt2, @NonNull TextView tvTimePrompt3,
      @NonNull BoldTextView tvUnloginPrompt, @NonNull TextView txLayout) {
    this.rootView = rootView;
    this.frame = frame;
    this.groupAccount1 = groupAccount1;
    this.groupAccount2 = groupAccount2;
    this.groupAccount3 = groupAccount3;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivMove = ivMove;
    this.scrollView = scrollView;
    this.tvAccountSwitch = tvAccountSwitch;
    this.tvDay1 = tvDay1;
    this.tvDay2 = tvDay2;
    this.tvMove = tvMove;
    this.tvMoveDay = tvMoveDay;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvNoMove = tvNoMove;
    this.tvTimePrompt1 = tvTimePrompt1;
    this.tvTimePrompt2 = tvTimePrompt2;
    this.tvTimePrompt3 = tvTimePrompt3;
    this.tvUnloginPrompt = tvUnloginPrompt;
    this.txLayout = txLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipMoveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true adds the root below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_vip_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipMoveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when every child is present, and before any missing id can be
      // reported.
      FrameLayout frame = (FrameLayout) rootView;

      // Lookups go in the order below. A break at iv_avatar_2, for example, means the three groups
      // and iv_avatar_1 were found, and only that first missing view is named even if later ones
      // are missing too.
      id = R.id.group_account_1;
      Group groupAccount1 = rootView.findViewById(id);
      if (groupAccount1 == null) {
        break missingId;
      }

      id = R.id.group_account_2;
      Group groupAccount2 = rootView.findViewById(id);
      if (groupAccount2 == null) {
        break missingId;
      }

      id = R.id.group_account_3;
      Group groupAccount3 = rootView.findViewById(id);
      if (groupAccount3 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_1;
      CircleImageView ivAvatar1 = rootView.findViewById(id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_2;
      CircleImageView ivAvatar2 = rootView.findViewById(id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_3;
      CircleImageView ivAvatar3 = rootView.findViewById(id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.iv_move;
      ImageView ivMove = rootView.findViewById(id);
      if (ivMove == null) {
        break missingId;
      }

      // This is the android.widget ScrollView, looked up as a descendant of the root.
      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_account_switch;
      TextView tvAccountSwitch = rootView.findViewById(id);
      if (tvAccountSwitch == null) {
        break missingId;
      }

      id = R.id.tv_day_1;
      TextView tvDay1 = rootView.findViewById(id);
      if (tvDay1 == null) {
        break missingId;
      }

      id = R.id.tv_day_2;
      TextView tvDay2 = rootView.findViewById(id);
      if (tvDay2 == null) {
        break missingId;
      }

      id = R.id.tv_move;
      DrawTextView tvMove = rootView.findViewById(id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tv_move_day;
      BoldTextView tvMoveDay = rootView.findViewById(id);
      if (tvMoveDay == null) {
        break missingId;
      }

      id = R.id.tv_name_1;
      BoldTextView tvName1 = rootView.findViewById(id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name_2;
      BoldTextView tvName2 = rootView.findViewById(id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_name_3;
      BoldTextView tvName3 = rootView.findViewById(id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tv_no_move;
      BoldTextView tvNoMove = rootView.findViewById(id);
      if (tvNoMove == null) {
        break missingId;
      }

      id = R.id.tv_time_prompt_1;
      TextView tvTimePrompt1 = rootView.findViewById(id);
      if (tvTimePrompt1 == null) {
        break missingId;
      }

      id = R.id.tv_time_prompt_2;
      TextView tvTimePrompt2 = rootView.findViewById(id);
      if (tvTimePrompt2 == null) {
        break missingId;
      }

      id = R.id.tv_time_prompt_3;
      TextView tvTimePrompt3 = rootView.findViewById(id);
      if (tvTimePrompt3 == null) {
        break missingId;
      }

      id = R.id.tv_unlogin_prompt;
      BoldTextView tvUnloginPrompt = rootView.findViewById(id);
      if (tvUnloginPrompt == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all twenty-two children were
      // found.
      id = R.id.tx_layout;
      TextView txLayout = rootView.findViewById(id);
      if (txLayout == null) {
        break missingId;
      }

      // rootView and frame receive the same instance; the repeated cast names the same object.
      return new FragmentVipMoveBinding((FrameLayout) rootView, frame, groupAccount1, groupAccount2,
          groupAccount3, ivAvatar1, ivAvatar2, ivAvatar3, ivMove, scrollView, tvAccountSwitch,
          tvDay1, tvDay2, tvMove, tvMoveDay, tvName1, tvName2, tvName3, tvNoMove, tvTimePrompt1,
          tvTimePrompt2, tvTimePrompt3, tvUnloginPrompt, txLayout);
    }
    // Reached only via a break; getResourceName turns the integer id left by the failed lookup
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
