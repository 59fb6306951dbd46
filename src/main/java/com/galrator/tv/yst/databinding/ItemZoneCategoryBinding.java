/*
 * Binds the item_zone_category layout, a LinearLayout root holding a divider container, an image,
 * an indicator view and a text label. The inflate overloads inflate the layout and pass its root
 * to bind, which finds the four children by id in turn. It builds the holder, or throws naming the
 * first id not found.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

public final class ItemZoneCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final ImageView img;

  @NonNull
  public final View redIndicator;

  @NonNull
  public final TextView text;

  private ItemZoneCategoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout divider,
      @NonNull ImageView img, @NonNull View redIndicator, @NonNull TextView text) {
    this.rootView = rootView;
    this.divider = divider;
    this.img = img;
    this.redIndicator = redIndicator;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZoneCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZoneCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. attachToParent decides whether addView runs,
    // which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_zone_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZoneCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, img, red_indicator, text. For example, if only red_indicator is absent,
    // divider and img are found first and the exception names red_indicator.
    missingId: {
      id = R.id.divider;
      LinearLayout divider = (LinearLayout) rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = (ImageView) rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.red_indicator;
      // Kept as a plain View, so any widget type under this id is accepted.
      View redIndicator = rootView.findViewById(id);
      if (redIndicator == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ItemZoneCategoryBinding((LinearLayout) rootView, divider, img, redIndicator, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
