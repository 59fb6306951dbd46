/*
 * Binds the fragment_advanced_setting layout to typed fields: a ScrollView, two LinearLayouts, two
 * ImageViews and four TextViews, all looked up by ID. The inflate overloads inflate the layout and
 * pass it to bind, which throws an error naming the first absent child. advanceSettingFrame is not
 * looked up like the other fields. bind passes the root FrameLayout itself, so rootView and
 * advanceSettingFrame hold the same object.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

public final class FragmentAdvancedSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView. It is taken from the root rather than found by ID, so bind can never
   * fail for it.
   */
  @NonNull
  public final FrameLayout advanceSettingFrame;

  @NonNull
  public final ScrollView advanceSettingScrollView;

  @NonNull
  public final TextView advanceSettingSubtitle;

  @NonNull
  public final TextView advanceSettingText;

  @NonNull
  public final LinearLayout advancedSwitchClose;

  @NonNull
  public final ImageView advancedSwitchCloseDot;

  @NonNull
  public final TextView advancedSwitchCloseText;

  @NonNull
  public final LinearLayout advancedSwitchOpen;

  @NonNull
  public final ImageView advancedSwitchOpenDot;

  @NonNull
  public final TextView advancedSwitchOpenText;

  /**
   * Private, so only bind creates instances, after all nine lookups have succeeded.
   */
  private FragmentAdvancedSettingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout advanceSettingFrame, @NonNull ScrollView advanceSettingScrollView,
      @NonNull TextView advanceSettingSubtitle, @NonNull TextView advanceSettingText,
      @NonNull LinearLayout advancedSwitchClose, @NonNull ImageView advancedSwitchCloseDot,
      @NonNull TextView advancedSwitchCloseText, @NonNull LinearLayout advancedSwitchOpen,
      @NonNull ImageView advancedSwitchOpenDot, @NonNull TextView advancedSwitchOpenText) {
    this.rootView = rootView;
    this.advanceSettingFrame = advanceSettingFrame;
    this.advanceSettingScrollView = advanceSettingScrollView;
    this.advanceSettingSubtitle = advanceSettingSubtitle;
    this.advanceSettingText = advanceSettingText;
    this.advancedSwitchClose = advancedSwitchClose;
    this.advancedSwitchCloseDot = advancedSwitchCloseDot;
    this.advancedSwitchCloseText = advancedSwitchCloseText;
    this.advancedSwitchOpen = advancedSwitchOpen;
    this.advancedSwitchOpenDot = advancedSwitchOpenDot;
    this.advancedSwitchOpenText = advancedSwitchOpenText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. It must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_advanced_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvancedSettingBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // even when every child is present. This is unlike the cast in the other bindings, which
      // comes last.
      FrameLayout root = (FrameLayout) rootView;

      // Lookups start at the scroll view because the frame needs none.
      id = R.id.advance_setting_scroll_view;
      ScrollView advanceSettingScrollView = rootView.findViewById(id);
      if (advanceSettingScrollView == null) {
        break missingId;
      }

      id = R.id.advance_setting_subtitle;
      TextView advanceSettingSubtitle = rootView.findViewById(id);
      if (advanceSettingSubtitle == null) {
        break missingId;
      }

      id = R.id.advance_setting_text;
      TextView advanceSettingText = rootView.findViewById(id);
      if (advanceSettingText == null) {
        break missingId;
      }

      // Each group is checked as container, then dot, then text, with the close group before the
      // open group. If both groups are missing, advanced_switch_close is the one reported.
      id = R.id.advanced_switch_close;
      LinearLayout advancedSwitchClose = rootView.findViewById(id);
      if (advancedSwitchClose == null) {
        break missingId;
      }

      id = R.id.advanced_switch_close_dot;
      ImageView advancedSwitchCloseDot = rootView.findViewById(id);
      if (advancedSwitchCloseDot == null) {
        break missingId;
      }

      id = R.id.advanced_switch_close_text;
      TextView advancedSwitchCloseText = rootView.findViewById(id);
      if (advancedSwitchCloseText == null) {
        break missingId;
      }

      id = R.id.advanced_switch_open;
      LinearLayout advancedSwitchOpen = rootView.findViewById(id);
      if (advancedSwitchOpen == null) {
        break missingId;
      }

      id = R.id.advanced_switch_open_dot;
      ImageView advancedSwitchOpenDot = rootView.findViewById(id);
      if (advancedSwitchOpenDot == null) {
        break missingId;
      }

      id = R.id.advanced_switch_open_text;
      TextView advancedSwitchOpenText = rootView.findViewById(id);
      if (advancedSwitchOpenText == null) {
        break missingId;
      }

      // The first two arguments are the same FrameLayout, and they become rootView and
      // advanceSettingFrame.
      return new FragmentAdvancedSettingBinding((FrameLayout) rootView, root,
          advanceSettingScrollView, advanceSettingSubtitle, advanceSettingText, advancedSwitchClose,
          advancedSwitchCloseDot, advancedSwitchCloseText, advancedSwitchOpen, advancedSwitchOpenDot,
          advancedSwitchOpenText);
    }
    // The message uses the resource name of the first missing ID, which was set just before the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
