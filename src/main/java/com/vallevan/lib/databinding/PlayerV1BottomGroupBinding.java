/*
 * Binds a bottom control bar layout, a LinearLayout root with eight required child views, among
 * them a SeekBar, an ImageView, a ThumLineScroll and two TvTextView labels. bind looks up all
 * eight by ID in a fixed order and either returns a binding with every field filled or throws at
 * the first missing child. Both inflate methods build the view from
 * LayoutIds.player_v1_bottom_group and finish through bind.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.player.thumnail.ThumLineScroll;
import com.galrator.tv.yst.widget.TvTextView;
import com.vallevan.lib.LayoutIds;
import com.vallevan.lib.LibViewIds;

public final class PlayerV1BottomGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSeekLayout;

  @NonNull
  public final LinearLayout openMenu;

  @NonNull
  public final ImageView playPause;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout thumbnailList;

  @NonNull
  public final ThumLineScroll thumbnailScrool;

  @NonNull
  public final TvTextView time;

  @NonNull
  public final TvTextView timeprogress11;

  private PlayerV1BottomGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSeekLayout, @NonNull LinearLayout openMenu,
      @NonNull ImageView playPause, @NonNull SeekBar seekBar,
      @NonNull LinearLayout thumbnailList, @NonNull ThumLineScroll thumbnailScrool,
      @NonNull TvTextView time, @NonNull TvTextView timeprogress11) {
    this.rootView = rootView;
    this.bottomSeekLayout = bottomSeekLayout;
    this.openMenu = openMenu;
    this.playPause = playPause;
    this.seekBar = seekBar;
    this.thumbnailList = thumbnailList;
    this.thumbnailScrool = thumbnailScrool;
    this.time = time;
    this.timeprogress11 = timeprogress11;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerV1BottomGroupBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookup order runs from bottom_seek_layout first to timeprogress11 last, and the first
    // absent ID in this order is the one reported, even when later ones are also absent.
    missingId: {
      id = LibViewIds.bottom_seek_layout;
      LinearLayout bottomSeekLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomSeekLayout == null) {
        break missingId;
      }

      id = LibViewIds.open_menu;
      LinearLayout openMenu = (LinearLayout) rootView.findViewById(id);
      if (openMenu == null) {
        break missingId;
      }

      id = LibViewIds.play_pause;
      ImageView playPause = (ImageView) rootView.findViewById(id);
      if (playPause == null) {
        break missingId;
      }

      id = LibViewIds.seek_bar;
      // Each cast assumes the layout declares the matching class, so a view found under the ID but
      // of another class throws ClassCastException instead of the missing-view error.
      SeekBar seekBar = (SeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = LibViewIds.thumbnail_list;
      LinearLayout thumbnailList = (LinearLayout) rootView.findViewById(id);
      if (thumbnailList == null) {
        break missingId;
      }

      id = LibViewIds.thumbnail_scrool;
      ThumLineScroll thumbnailScrool = (ThumLineScroll) rootView.findViewById(id);
      if (thumbnailScrool == null) {
        break missingId;
      }

      id = LibViewIds.time;
      TvTextView time = (TvTextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = LibViewIds.timeprogress11;
      TvTextView timeprogress11 = (TvTextView) rootView.findViewById(id);
      if (timeprogress11 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all eight lookups succeed, so a wrong
      // root class surfaces after the child checks.
      return new PlayerV1BottomGroupBinding((LinearLayout) rootView, bottomSeekLayout, openMenu,
          playPause, seekBar, thumbnailList, thumbnailScrool, time, timeprogress11);
    }
    // Example: if seek_bar is absent, the break at that check leaves id equal to
    // LibViewIds.seek_bar, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerV1BottomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerV1BottomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.player_v1_bottom_group, parent, false);
    // Inflation used attachToParent false, so the root is added here only on request, and a null
    // parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
