/*
 * Binds the fragment_player_lab layout to typed fields. inflate builds the view tree from the
 * layout and hands its root to bind. bind looks up six child views by id and then casts the root
 * to NestedScrollView. A binding is built only after every lookup succeeds, so each public field
 * is non-null. A missing view ends in a NullPointerException that names it.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.video.ui.menuviews.SettingItem;
import com.galrator.tv.yst.widget.TvRecyclerView;

public final class FragmentPlayerLabBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView playerLabInfo;

  @NonNull
  public final TextView playerLabManualMemu;

  @NonNull
  public final SettingItem playerLabResetSetting;

  @NonNull
  public final TvRecyclerView playerLabSettingContainer;

  @NonNull
  public final LinearLayout playerLabSettingRoot;

  @NonNull
  public final TextView playerLabTitle;

  /**
   * This is the same object as rootView, because bind passes the cast root for both arguments, so
   * scrolling through this field acts on the layout root itself.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Private, so instances come only from bind after every lookup has passed; it stores the
   * arguments as given and checks nothing.
   */
  private FragmentPlayerLabBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView playerLabInfo, @NonNull TextView playerLabManualMemu,
      @NonNull SettingItem playerLabResetSetting,
      @NonNull TvRecyclerView playerLabSettingContainer,
      @NonNull LinearLayout playerLabSettingRoot, @NonNull TextView playerLabTitle,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.playerLabInfo = playerLabInfo;
    this.playerLabManualMemu = playerLabManualMemu;
    this.playerLabResetSetting = playerLabResetSetting;
    this.playerLabSettingContainer = playerLabSettingContainer;
    this.playerLabSettingRoot = playerLabSettingRoot;
    this.playerLabTitle = playerLabTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerLabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with false, so layout params can come from the parent while
    // this method decides on attaching; attachToParent true needs a non-null parent, or addView
    // fails.
    View root = inflater.inflate(R.layout.fragment_player_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerLabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is overwritten before each lookup, so at a break it names the view that failed: if
      // player_lab_info is found and player_lab_manual_memu is not, the message carries the
      // player_lab_manual_memu resource name.
      id = R.id.player_lab_info;
      TextView playerLabInfo = rootView.findViewById(id);
      if (playerLabInfo == null) {
        break missingId;
      }

      id = R.id.player_lab_manual_memu;
      TextView playerLabManualMemu = rootView.findViewById(id);
      if (playerLabManualMemu == null) {
        break missingId;
      }

      id = R.id.player_lab_reset_setting;
      SettingItem playerLabResetSetting = rootView.findViewById(id);
      if (playerLabResetSetting == null) {
        break missingId;
      }

      id = R.id.player_lab_setting_container;
      TvRecyclerView playerLabSettingContainer = rootView.findViewById(id);
      if (playerLabSettingContainer == null) {
        break missingId;
      }

      id = R.id.player_lab_setting_root;
      LinearLayout playerLabSettingRoot = rootView.findViewById(id);
      if (playerLabSettingRoot == null) {
        break missingId;
      }

      id = R.id.player_lab_title;
      TextView playerLabTitle = rootView.findViewById(id);
      if (playerLabTitle == null) {
        break missingId;
      }

      // The cast runs only after all six lookups pass, so a root that is not a NestedScrollView
      // throws ClassCastException here rather than the missing-view error.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new FragmentPlayerLabBinding((NestedScrollView) rootView, playerLabInfo,
          playerLabManualMemu, playerLabResetSetting, playerLabSettingContainer,
          playerLabSettingRoot, playerLabTitle, scrollView);
    }
    // Reached only by a break; getResourceName gives the full package:type/entry name of the
    // failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
