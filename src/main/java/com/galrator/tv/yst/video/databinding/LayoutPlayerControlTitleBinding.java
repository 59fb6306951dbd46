/*
 * Binds the player control title row: a LinearLayout root holding a UniteCategoryLayout subtitle,
 * a TextView title and a ViewStub for a score. The inflate overloads reach bind, which resolves
 * these three under the root and either returns a fully populated binding or throws naming the
 * first missing ID. The score stub is handed over uninflated, and the caller inflates it.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.unite.UniteCategoryLayout;

public final class LayoutPlayerControlTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UniteCategoryLayout subTitle;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final ViewStub vsScore;

  private LayoutPlayerControlTitleBinding(@NonNull LinearLayout rootView,
      @NonNull UniteCategoryLayout subTitle, @NonNull TextView videoTitle,
      @NonNull ViewStub vsScore) {
    this.rootView = rootView;
    this.subTitle = subTitle;
    this.videoTitle = videoTitle;
    this.vsScore = vsScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerControlTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerControlTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_player_control_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerControlTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.sub_title;
      // Assigning the result of findViewById to a typed local casts it, so a view that has this ID
      // but a different class fails with ClassCastException instead of taking the missing-ID path.
      UniteCategoryLayout subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.video_title;
      TextView videoTitle = rootView.findViewById(id);
      if (videoTitle == null) {
        break missingId;
      }

      id = ViewIds.vs_score;
      ViewStub vsScore = rootView.findViewById(id);
      if (vsScore == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null, which backs the NonNull
      // annotations on the fields.
      return new LayoutPlayerControlTitleBinding((LinearLayout) rootView, subTitle, videoTitle,
          vsScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
