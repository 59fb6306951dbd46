/*
 * Binds the item_setting layout into a parent supplied by the caller rather than into a root of
 * its own. inflate adds the layout's views to parent, and bind then searches parent for the dot
 * image and the text view.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

public final class ItemSettingBinding implements ViewBinding {
  /**
   * Typed as a plain View because here the root is the parent passed in, not a view made from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView settingItemText;

  private ItemSettingBinding(@NonNull View rootView, @NonNull ImageView dot,
      @NonNull TextView settingItemText) {
    this.rootView = rootView;
    this.dot = dot;
    this.settingItemText = settingItemText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check fails early with a named
    // message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the inflated views to parent
    // itself.
    inflater.inflate(R.layout.item_setting, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dot;
      ImageView dot = (ImageView) rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.setting_item_text;
      TextView settingItemText = (TextView) rootView.findViewById(id);
      if (settingItemText == null) {
        break missingId;
      }

      return new ItemSettingBinding(rootView, dot, settingItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
