/*
 * Binds the views of the layout at LayoutIds.fragmentMine, whose root is a ScrollView. bind looks
 * up three list views and two titles by id, uses the root itself as svRoot, and then builds the
 * binding. The first missing id, in order, ends in a NullPointerException that names it.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.widget.BoldTextView;
import com.galrator.tv.yst.widget.TvRecyclerView;
import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TvRecyclerView rvMy;

  @NonNull
  public final TvRecyclerView rvPgc;

  @NonNull
  public final TvRecyclerView rvUp;

  /**
   * The same object as rootView; it is the root cast, not a child found by id.
   */
  @NonNull
  public final ScrollView svRoot;

  @NonNull
  public final BoldTextView tvPgcTitle;

  @NonNull
  public final BoldTextView tvUpTitle;

  /**
   * Private; bind is the only caller.
   */
  private FragmentMineBinding(@NonNull ScrollView rootView, @NonNull TvRecyclerView rvMy,
      @NonNull TvRecyclerView rvPgc, @NonNull TvRecyclerView rvUp, @NonNull ScrollView svRoot,
      @NonNull BoldTextView tvPgcTitle, @NonNull BoldTextView tvUpTitle) {
    this.rootView = rootView;
    this.rvMy = rvMy;
    this.rvPgc = rvPgc;
    this.rvUp = rvUp;
    this.svRoot = svRoot;
    this.tvPgcTitle = tvPgcTitle;
    this.tvUpTitle = tvUpTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params and must be non-null when attachToParent is true, because
   * addView is called on it.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentMine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path after the block can name it.
    int id;
    // Any null lookup breaks here, skipping the constructor call.
    missingId: {
      id = ViewIds.rvMy;
      TvRecyclerView rvMy = rootView.findViewById(id);
      if (rvMy == null) {
        break missingId;
      }

      id = ViewIds.rvPgc;
      TvRecyclerView rvPgc = rootView.findViewById(id);
      if (rvPgc == null) {
        break missingId;
      }

      id = ViewIds.rvUp;
      TvRecyclerView rvUp = rootView.findViewById(id);
      if (rvUp == null) {
        break missingId;
      }

      // No lookup or null check for svRoot: the root is cast directly, so a root that is not a
      // ScrollView throws ClassCastException here, between the rvUp and tvPgcTitle checks.
      ScrollView svRoot = (ScrollView) rootView;

      id = ViewIds.tvPgcTitle;
      BoldTextView tvPgcTitle = rootView.findViewById(id);
      if (tvPgcTitle == null) {
        break missingId;
      }

      id = ViewIds.tvUpTitle;
      BoldTextView tvUpTitle = rootView.findViewById(id);
      if (tvUpTitle == null) {
        break missingId;
      }

      // rootView and svRoot receive the same object.
      return new FragmentMineBinding((ScrollView) rootView, rvMy, rvPgc, rvUp, svRoot, tvPgcTitle,
          tvUpTitle);
    }
    // For example, if tvUpTitle is the only absent view, all earlier checks pass and the message
    // names tvUpTitle's entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
