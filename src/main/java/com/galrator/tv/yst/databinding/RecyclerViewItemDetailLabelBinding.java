/*
 * Inflates or wraps the detail label row and exposes typed references to its root LinearLayout,
 * its image and its title. Both inflate overloads end in bind, which looks up each child by id and
 * throws with the missing id's resource name, so no binding holds a null view.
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
import com.galrator.tv.yst.widget.ScalableImageView;

public final class RecyclerViewItemDetailLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout detailLabel;

  @NonNull
  public final ScalableImageView img;

  @NonNull
  public final TextView title;

  private RecyclerViewItemDetailLabelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout detailLabel, @NonNull ScalableImageView img, @NonNull TextView title) {
    this.rootView = rootView;
    this.detailLabel = detailLabel;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewItemDetailLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewItemDetailLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. The view is
    // added below only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_view_item_detail_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewItemDetailLabelBinding bind(@NonNull View rootView) {
    // detailLabel is the root itself. This cast runs before any lookup, so a root that is not a
    // LinearLayout fails with ClassCastException rather than the missing-view error.
    LinearLayout detailLabel = (LinearLayout) rootView;

    int id;
    // id keeps the last id tried, so a break reports the first view not found: with img found and
    // title absent, the message names title.
    missingId: {
      id = R.id.img;
      ScalableImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new RecyclerViewItemDetailLabelBinding((LinearLayout) rootView, detailLabel, img,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
