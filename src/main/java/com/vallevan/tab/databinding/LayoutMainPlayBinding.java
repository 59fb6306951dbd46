/*
 * Binds a playback layout of a FrameLayout, a SeekBar and a title-cover layout, inflated straight
 * into a caller's container. inflate adds the views to parent and binds parent itself, so the
 * binding's root is that container. bind requires all three IDs and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.widget.unite.UniteTitleCoverLayout;
import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

public final class LayoutMainPlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flPlay;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final UniteTitleCoverLayout uniteTitleCover;

  private LayoutMainPlayBinding(@NonNull View rootView, @NonNull FrameLayout flPlay,
      @NonNull SeekBar seekBar, @NonNull UniteTitleCoverLayout uniteTitleCover) {
    this.rootView = rootView;
    this.flPlay = flPlay;
    this.seekBar = seekBar;
    this.uniteTitleCover = uniteTitleCover;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainPlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message "parent" before inflating, because inflation here always attaches to
    // the container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.layout_main_play, parent);
    // Binding parent rather than a new root means the three lookups search every child of parent.
    return bind(parent);
  }

  @NonNull
  public static LayoutMainPlayBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks to the shared error path with id left at the failing lookup. If only
    // seek_bar is missing, flPlay has been found and the message names seek_bar.
    missingId: {
      id = ViewIds.fl_play;
      FrameLayout flPlay = rootView.findViewById(id);
      if (flPlay == null) {
        break missingId;
      }

      id = ViewIds.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.unite_title_cover;
      UniteTitleCoverLayout uniteTitleCover = rootView.findViewById(id);
      if (uniteTitleCover == null) {
        break missingId;
      }

      return new LayoutMainPlayBinding(rootView, flPlay, seekBar, uniteTitleCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
