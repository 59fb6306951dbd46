/*
 * Wraps the activity_dialog_ad layout, exposing its two buttons and its SimpleDraweeView as final
 * fields. inflate builds the view tree, attaches it to the parent only on request, and delegates
 * to bind. bind checks that all three children exist before any binding is created.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.R;

public final class ActivityDialogAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final SimpleDraweeView sdvCover;

  private ActivityDialogAdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLeft,
      @NonNull Button btnRight, @NonNull SimpleDraweeView sdvCover) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.sdvCover = sdvCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogAdBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the root; the explicit addView below
    // does it instead, once the root has its parent-derived layout params.
    View root = inflater.inflate(R.layout.activity_dialog_ad, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogAdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order btn_left, btn_right, sdv_cover, and the exception names only the
    // first one found missing, even if later ones are absent too.
    missingId: {
      id = R.id.btn_left;
      Button btnLeft = (Button) rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = (Button) rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.sdv_cover;
      SimpleDraweeView sdvCover = (SimpleDraweeView) rootView.findViewById(id);
      if (sdvCover == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be that type or the
      // cast throws.
      return new ActivityDialogAdBinding((ConstraintLayout) rootView, btnLeft, btnRight, sdvCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resolved resource name, giving a message such as the fixed prefix
    // followed by the package-qualified ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
