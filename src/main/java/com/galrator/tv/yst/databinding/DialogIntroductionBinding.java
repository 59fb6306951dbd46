/*
 * Binds the views of the dialog_introduction layout to typed fields, so callers can reach them
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or passes an already inflated view straight to bind. bind
 * finds each of the fourteen child views by ID in a fixed order. It builds the holder only when
 * all of them are present, and otherwise throws an error naming the first missing ID. getRoot then
 * returns the LinearLayout at the top of the layout.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

public final class DialogIntroductionBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to LinearLayout, so the layout's
   * top element must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the fields below are final and set once in the constructor. Each refers to a view
   * inside rootView that bind has already found.
   */
  @NonNull
  public final Button btnAgreeIntroduction;

  @NonNull
  public final TextView btnCollectUserInfo;

  @NonNull
  public final Button btnDisagreeIntroduction;

  @NonNull
  public final TextView btnPermission;

  @NonNull
  public final TextView btnPolicyIntroduction;

  @NonNull
  public final TextView btnProtocolIntroduction;

  @NonNull
  public final TextView btnShareUserInfo;

  @NonNull
  public final TextView introductionDesc;

  @NonNull
  public final TextView introductionTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvDot1;

  @NonNull
  public final TextView tvDot2;

  @NonNull
  public final TextView tvDot3;

  @NonNull
  public final TextView tvDot4;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DialogIntroductionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAgreeIntroduction, @NonNull TextView btnCollectUserInfo,
      @NonNull Button btnDisagreeIntroduction, @NonNull TextView btnPermission,
      @NonNull TextView btnPolicyIntroduction, @NonNull TextView btnProtocolIntroduction,
      @NonNull TextView btnShareUserInfo, @NonNull TextView introductionDesc,
      @NonNull TextView introductionTitle, @NonNull ScrollView scrollView, @NonNull TextView tvDot1,
      @NonNull TextView tvDot2, @NonNull TextView tvDot3, @NonNull TextView tvDot4) {
    this.rootView = rootView;
    this.btnAgreeIntroduction = btnAgreeIntroduction;
    this.btnCollectUserInfo = btnCollectUserInfo;
    this.btnDisagreeIntroduction = btnDisagreeIntroduction;
    this.btnPermission = btnPermission;
    this.btnPolicyIntroduction = btnPolicyIntroduction;
    this.btnProtocolIntroduction = btnProtocolIntroduction;
    this.btnShareUserInfo = btnShareUserInfo;
    this.introductionDesc = introductionDesc;
    this.introductionTitle = introductionTitle;
    this.scrollView = scrollView;
    this.tvDot1 = tvDot1;
    this.tvDot2 = tvDot2;
    this.tvDot3 = tvDot3;
    this.tvDot4 = tvDot4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no parent to build layout params from,
    // and the view is not attached anywhere. The caller must add it to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit
    // parent, while attaching is left to the next step. When attachToParent is true, parent must
    // be non-null because it receives the view.
    View root = inflater.inflate(R.layout.dialog_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and binding share one path, so a layout that lacks any required ID fails here just
    // as a direct bind call would.
    return bind(root);
  }

  @NonNull
  public static DialogIntroductionBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first required view that is missing.
    int id;
    // On success, the return inside the block skips the throw below. Example: if
    // btn_agree_introduction is found but btn_collect_user_info is not, id stays at
    // R.id.btn_collect_user_info and the later lookups never run.
    missingId: {
      id = R.id.btn_agree_introduction;
      Button btnAgreeIntroduction = rootView.findViewById(id);
      if (btnAgreeIntroduction == null) {
        break missingId;
      }

      id = R.id.btn_collect_user_info;
      TextView btnCollectUserInfo = rootView.findViewById(id);
      if (btnCollectUserInfo == null) {
        break missingId;
      }

      id = R.id.btn_disagree_introduction;
      Button btnDisagreeIntroduction = rootView.findViewById(id);
      if (btnDisagreeIntroduction == null) {
        break missingId;
      }

      id = R.id.btn_permission;
      TextView btnPermission = rootView.findViewById(id);
      if (btnPermission == null) {
        break missingId;
      }

      id = R.id.btn_policy_introduction;
      TextView btnPolicyIntroduction = rootView.findViewById(id);
      if (btnPolicyIntroduction == null) {
        break missingId;
      }

      id = R.id.btn_protocol_introduction;
      TextView btnProtocolIntroduction = rootView.findViewById(id);
      if (btnProtocolIntroduction == null) {
        break missingId;
      }

      id = R.id.btn_share_user_info;
      TextView btnShareUserInfo = rootView.findViewById(id);
      if (btnShareUserInfo == null) {
        break missingId;
      }

      id = R.id.introduction_desc;
      TextView introductionDesc = rootView.findViewById(id);
      if (introductionDesc == null) {
        break missingId;
      }

      id = R.id.introduction_title;
      TextView introductionTitle = rootView.findViewById(id);
      if (introductionTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_dot_1;
      TextView tvDot1 = rootView.findViewById(id);
      if (tvDot1 == null) {
        break missingId;
      }

      id = R.id.tv_dot_2;
      TextView tvDot2 = rootView.findViewById(id);
      if (tvDot2 == null) {
        break missingId;
      }

      id = R.id.tv_dot_3;
      TextView tvDot3 = rootView.findViewById(id);
      if (tvDot3 == null) {
        break missingId;
      }

      id = R.id.tv_dot_4;
      TextView tvDot4 = rootView.findViewById(id);
      if (tvDot4 == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed. A root of another type therefore
      // throws ClassCastException here, not the missing-view error.
      return new DialogIntroductionBinding((LinearLayout) rootView, btnAgreeIntroduction,
          btnCollectUserInfo, btnDisagreeIntroduction, btnPermission, btnPolicyIntroduction,
          btnProtocolIntroduction, btnShareUserInfo, introductionDesc, introductionTitle,
          scrollView, tvDot1, tvDot2, tvDot3, tvDot4);
    }
    // getResourceName turns the int ID into its full resource name (package, type and entry),
    // which makes the message readable instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
