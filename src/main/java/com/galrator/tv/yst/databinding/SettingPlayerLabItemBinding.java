/*
 * Inflates or wraps the player lab setting item and exposes its LinearLayout root, the
 * settingPlayerLabDesc TextView, a TvRecyclerView selector and the settingPlayerLabTitle TextView.
 * Both inflate overloads end in bind, which looks up the three ids in order and throws a
 * NullPointerException naming the first one not found, so a returned binding has no null field.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.TvRecyclerView;

public final class SettingPlayerLabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView settingPlayerLabDesc;

  @NonNull
  public final TvRecyclerView settingPlayerLabSelector;

  @NonNull
  public final TextView settingPlayerLabTitle;

  private SettingPlayerLabItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView settingPlayerLabDesc, @NonNull TvRecyclerView settingPlayerLabSelector,
      @NonNull TextView settingPlayerLabTitle) {
    this.rootView = rootView;
    this.settingPlayerLabDesc = settingPlayerLabDesc;
    this.settingPlayerLabSelector = settingPlayerLabSelector;
    this.settingPlayerLabTitle = settingPlayerLabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPlayerLabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPlayerLabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater. When it is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.setting_player_lab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPlayerLabItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if setting_player_lab_desc resolves and
    // setting_player_lab_selector does not, the error names the selector and the title is never
    // checked.
    missingId: {
      id = R.id.setting_player_lab_desc;
      TextView settingPlayerLabDesc = rootView.findViewById(id);
      if (settingPlayerLabDesc == null) {
        break missingId;
      }

      id = R.id.setting_player_lab_selector;
      TvRecyclerView settingPlayerLabSelector = rootView.findViewById(id);
      if (settingPlayerLabSelector == null) {
        break missingId;
      }

      id = R.id.setting_player_lab_title;
      TextView settingPlayerLabTitle = rootView.findViewById(id);
      if (settingPlayerLabTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed.
      return new SettingPlayerLabItemBinding((LinearLayout) rootView, settingPlayerLabDesc,
          settingPlayerLabSelector, settingPlayerLabTitle);
    }
    // getResourceName turns the int id into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
