/*
 * Wraps a layout whose root view is itself a TextView with no children to find; inflate produces
 * that view and hands it to bind, which only checks it for null and casts it.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;

public final class ItemFeedbackOptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemFeedbackOptionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_feedback_option, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly; the one-argument inflate passes null and false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackOptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a TextView, for example when bind is
    // given a view from another layout.
    return new ItemFeedbackOptionBinding((TextView) rootView);
  }
}
