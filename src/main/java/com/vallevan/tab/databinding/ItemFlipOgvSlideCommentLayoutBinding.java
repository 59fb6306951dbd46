/*
 * Binds a layout whose root is a ConstraintLayout holding one required TextView, storing both in
 * final fields. bind looks the text view up by id and throws with its resource name if it is
 * absent.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallevan.tab.ViewIds;
import com.vallevan.tab.LayoutIds;

public final class ItemFlipOgvSlideCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOgvFlipText;

  private ItemFlipOgvSlideCommentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvOgvFlipText) {
    this.rootView = rootView;
    this.tvOgvFlipText = tvOgvFlipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlipOgvSlideCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlipOgvSlideCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.itemFlipOgvSlideCommentLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlipOgvSlideCommentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tvOgvFlipText;
      TextView tvOgvFlipText = rootView.findViewById(id);
      if (tvOgvFlipText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the text view is found, so a wrong root
      // type throws ClassCastException here.
      return new ItemFlipOgvSlideCommentLayoutBinding((ConstraintLayout) rootView, tvOgvFlipText);
    }
    // id can only hold the text view's id, since it is the single lookup in bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
