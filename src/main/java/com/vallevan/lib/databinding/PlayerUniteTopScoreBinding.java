/*
 * Binds a score row laid out as a LinearLayout root with a home side and a visiting side, each
 * having a CircleImageView, a name TextView and a score TextView. bind finds the six children by
 * ID in a fixed order and throws on the first missing one, so a returned binding has every field
 * set. The root itself also serves as llScore, so those two fields refer to the same object.
 */
package com.vallevan.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.widget.CircleImageView;
import com.vallevan.lib.LayoutIds;
import com.vallevan.lib.LibViewIds;

public final class PlayerUniteTopScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as getRoot(), so layout changes made through either are visible through the other.
   */
  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final CircleImageView sdvHome;

  @NonNull
  public final CircleImageView sdvVisiting;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final TextView tvHomeScore;

  @NonNull
  public final TextView tvVisitingName;

  @NonNull
  public final TextView tvVisitingScore;

  private PlayerUniteTopScoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llScore, @NonNull CircleImageView sdvHome,
      @NonNull CircleImageView sdvVisiting, @NonNull TextView tvHomeName,
      @NonNull TextView tvHomeScore, @NonNull TextView tvVisitingName,
      @NonNull TextView tvVisitingScore) {
    this.rootView = rootView;
    this.llScore = llScore;
    this.sdvHome = sdvHome;
    this.sdvVisiting = sdvVisiting;
    this.tvHomeName = tvHomeName;
    this.tvHomeScore = tvHomeScore;
    this.tvVisitingName = tvVisitingName;
    this.tvVisitingScore = tvVisitingScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerUniteTopScoreBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // llScore is not searched for by ID. It is the root cast to LinearLayout, so it can never be
      // missing, and a root of another class throws ClassCastException here before any lookup.
      LinearLayout llScore = (LinearLayout) rootView;

      // Home views are checked before visiting views, so if sdv_home and tv_visiting_score are
      // both absent, the error names sdv_home.
      id = LibViewIds.sdv_home;
      CircleImageView sdvHome = (CircleImageView) rootView.findViewById(id);
      if (sdvHome == null) {
        break missingId;
      }

      id = LibViewIds.sdv_visiting;
      CircleImageView sdvVisiting = (CircleImageView) rootView.findViewById(id);
      if (sdvVisiting == null) {
        break missingId;
      }

      id = LibViewIds.tv_home_name;
      TextView tvHomeName = (TextView) rootView.findViewById(id);
      if (tvHomeName == null) {
        break missingId;
      }

      id = LibViewIds.tv_home_score;
      TextView tvHomeScore = (TextView) rootView.findViewById(id);
      if (tvHomeScore == null) {
        break missingId;
      }

      id = LibViewIds.tv_visiting_name;
      TextView tvVisitingName = (TextView) rootView.findViewById(id);
      if (tvVisitingName == null) {
        break missingId;
      }

      id = LibViewIds.tv_visiting_score;
      TextView tvVisitingScore = (TextView) rootView.findViewById(id);
      if (tvVisitingScore == null) {
        break missingId;
      }

      return new PlayerUniteTopScoreBinding((LinearLayout) rootView, llScore, sdvHome, sdvVisiting,
          tvHomeName, tvHomeScore, tvVisitingName, tvVisitingScore);
    }
    // id holds the last ID tried, which after a break is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerUniteTopScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerUniteTopScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters here, and attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(LayoutIds.player_unite_top_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
