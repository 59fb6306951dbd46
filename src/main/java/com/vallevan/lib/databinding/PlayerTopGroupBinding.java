/*
 * Binds a top bar layout, a FrameLayout root holding a TvTextView clock and a FocusedTextView
 * title, each looked up by ID. The inflate methods build the view from LayoutIds.player_top_group
 * and hand it to bind, which either returns a binding with both fields set or throws.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.player.widget.FocusedTextView;
import com.galrator.tv.yst.widget.TvTextView;
import com.vallevan.lib.LayoutIds;
import com.vallevan.lib.LibViewIds;

public final class PlayerTopGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TvTextView clock;

  @NonNull
  public final FocusedTextView title;

  private PlayerTopGroupBinding(@NonNull FrameLayout rootView, @NonNull TvTextView clock,
      @NonNull FocusedTextView title) {
    this.rootView = rootView;
    this.clock = clock;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerTopGroupBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The clock is checked before the title, so if both are missing the error names the clock's
      // ID.
      id = LibViewIds.clock;
      TvTextView clock = (TvTextView) rootView.findViewById(id);
      if (clock == null) {
        break missingId;
      }

      id = LibViewIds.title;
      FocusedTextView title = (FocusedTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new PlayerTopGroupBinding((FrameLayout) rootView, clock, title);
    }
    // Example: the clock is found and the title is missing, so id is LibViewIds.title here, and
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerTopGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerTopGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.player_top_group, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
