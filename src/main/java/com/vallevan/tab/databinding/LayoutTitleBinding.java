/*
 * Binds a layout whose root is itself the module title text view, so no child lookups by ID are
 * needed.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.widget.BoldTextView;
import com.vallevan.tab.LayoutIds;

public final class LayoutTitleBinding implements ViewBinding {
  @NonNull
  private final BoldTextView rootView;

  /**
   * Refers to the same object as rootView, since the layout consists of that one view.
   */
  @NonNull
  public final BoldTextView tvModuleTitle;

  private LayoutTitleBinding(@NonNull BoldTextView rootView, @NonNull BoldTextView tvModuleTitle) {
    this.rootView = rootView;
    this.tvModuleTitle = tvModuleTitle;
  }

  @Override
  @NonNull
  public BoldTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand only when asked; if
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(LayoutIds.layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBinding bind(@NonNull View rootView) {
    // Without this check, a null would pass both casts silently and produce a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a BoldTextView throws ClassCastException here; no ID is checked.
    BoldTextView tvModuleTitle = (BoldTextView) rootView;

    return new LayoutTitleBinding((BoldTextView) rootView, tvModuleTitle);
  }
}
