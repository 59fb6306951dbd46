/*
 * Inflates or wraps the personal setting item and exposes its FrameLayout root, the same root
 * again as content, an image and two TextViews. Both inflate overloads hand the inflated view to
 * bind, which checks img, text and tv_prompt in that order and throws an error naming the first
 * one not found.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

public final class RecyclerViewItemPersonalSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvPrompt;

  private RecyclerViewItemPersonalSettingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content, @NonNull ImageView img, @NonNull TextView text,
      @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.content = content;
    this.img = img;
    this.text = text;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemPersonalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemPersonalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The addView below is the only attach, and it requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_item_personal_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemPersonalSettingBinding bind(@NonNull View rootView) {
    // content and rootView are the same object. Casting first means a root that is not a
    // FrameLayout throws ClassCastException before any id is checked.
    FrameLayout content = (FrameLayout) rootView;

    int id;
    // id tracks the current lookup so the error after a break can name it; for example, a missing
    // tv_prompt leaves id at R.id.tv_prompt.
    missingId: {
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = rootView.findViewById(id);
      if (tvPrompt == null) {
        break missingId;
      }

      return new RecyclerViewItemPersonalSettingBinding((FrameLayout) rootView, content, img, text,
          tvPrompt);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
