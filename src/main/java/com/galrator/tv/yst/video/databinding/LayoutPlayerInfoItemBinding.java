/*
 * Binds one key/value row of player info: a FrameLayout root with two TextViews. The inflate
 * overloads create and optionally attach the root, then bind resolves the key view first and the
 * value view second. The first lookup that returns null leaves the labeled block, and the ID
 * stored at that point becomes a resource name in the thrown NullPointerException.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;

public final class LayoutPlayerInfoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView infoTextKey;

  @NonNull
  public final TextView infoTextValue;

  private LayoutPlayerInfoItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView infoTextKey, @NonNull TextView infoTextValue) {
    this.rootView = rootView;
    this.infoTextKey = infoTextKey;
    this.infoTextValue = infoTextValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_player_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.info_text_key;
      TextView infoTextKey = rootView.findViewById(id);
      if (infoTextKey == null) {
        break missingId;
      }

      // id is reused for this step, so if only the value view is missing, the message names
      // info_text_value even though the key lookup succeeded.
      id = ViewIds.info_text_value;
      TextView infoTextValue = rootView.findViewById(id);
      if (infoTextValue == null) {
        break missingId;
      }

      // The FrameLayout cast is applied to the root itself, so a root of a different type throws
      // ClassCastException.
      return new LayoutPlayerInfoItemBinding((FrameLayout) rootView, infoTextKey, infoTextValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
