/*
 * Binds a dialog view tree with a FrameLayout root, a RecyclerView child and a placeholder view.
 * It follows the same path as the other bindings: inflate builds the tree from
 * R.layout.dialog_account_choose, and bind checks each ID in turn and throws with the first
 * missing one's name.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

public final class DialogAccountChooseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final View vPlaceholder;

  /**
   * Refers to the root itself. bind sets it by a cast rather than a lookup, so vRoot and getRoot()
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout vRoot;

  private DialogAccountChooseBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rv,
      @NonNull View vPlaceholder, @NonNull FrameLayout vRoot) {
    this.rootView = rootView;
    this.rv = rv;
    this.vPlaceholder = vPlaceholder;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_account_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountChooseBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its ID below.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = (RecyclerView) rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // Bound as plain View, so any view class with the v_placeholder ID is accepted without a
      // cast.
      id = R.id.v_placeholder;
      View vPlaceholder = rootView.findViewById(id);
      if (vPlaceholder == null) {
        break missingId;
      }

      // Both child lookups have already succeeded by this point, so a root of any type other than
      // FrameLayout throws ClassCastException here rather than a missing-view error.
      FrameLayout vRoot = (FrameLayout) rootView;

      return new DialogAccountChooseBinding((FrameLayout) rootView, rv, vPlaceholder, vRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
