/*
 * Binds a ConstraintLayout root with two SimpleDraweeView children, indexCover and indexOverlay.
 * inflate builds the layout and delegates to bind. bind checks indexCover first and indexOverlay
 * second, and builds the binding only if both exist; otherwise it throws a NullPointerException
 * naming the first id it failed to find.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

public final class ItemIndexSixBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView indexCover;

  @NonNull
  public final SimpleDraweeView indexOverlay;

  private ItemIndexSixBinding(@NonNull ConstraintLayout rootView,
                              @NonNull SimpleDraweeView indexCover, @NonNull SimpleDraweeView indexOverlay) {
    this.rootView = rootView;
    this.indexCover = indexCover;
    this.indexOverlay = indexOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexSixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexSixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so the value returned is the layout root that
    // bind expects, not the parent.
    View root = inflater.inflate(LayoutIds.item_index_six, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexSixBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Setting id before each lookup lets the code after this block report which of the two views
    // was missing.
    missingId: {
      id = ViewIds.index_cover;
      SimpleDraweeView indexCover = rootView.findViewById(id);
      if (indexCover == null) {
        break missingId;
      }

      id = ViewIds.index_overlay;
      SimpleDraweeView indexOverlay = rootView.findViewById(id);
      if (indexOverlay == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw.
      return new ItemIndexSixBinding((ConstraintLayout) rootView, indexCover, indexOverlay);
    }
    // Runs only after a failed lookup; the readable resource name replaces the raw integer in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
