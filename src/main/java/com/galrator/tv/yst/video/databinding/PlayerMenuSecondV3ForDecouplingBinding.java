/*
 * Binds a menu item layout whose views go straight into a parent the caller supplies: a dot image,
 * a BadgeView and a text view. inflate attaches these views to the parent and then calls bind on
 * that parent, so the parent serves as root. bind resolves the three children in order and builds
 * the binding only if every one is found. On the first missing child it throws, with a message
 * that includes that view's resource name.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.BadgeView;

public final class PlayerMenuSecondV3ForDecouplingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final BadgeView playBadge;

  @NonNull
  public final TextView text;

  private PlayerMenuSecondV3ForDecouplingBinding(@NonNull View rootView, @NonNull ImageView dot,
      @NonNull BadgeView playBadge, @NonNull TextView text) {
    this.rootView = rootView;
    this.dot = dot;
    this.playBadge = playBadge;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerMenuSecondV3ForDecouplingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation alone does not reject null at run time, so a null parent fails here
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added to parent during inflation. Lookups then cover the whole parent, not
    // only the views this call created.
    inflater.inflate(LayoutIds.PLAYER_MENU_SECOND_V3_FOR_DECOUPLING, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerMenuSecondV3ForDecouplingBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    missingId: {
      id = ViewIds.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      // Example: dot found, playBadge absent, so id keeps ViewIds.playBadge, text is skipped, and
      // the exception names playBadge's resource.
      id = ViewIds.playBadge;
      BadgeView playBadge = rootView.findViewById(id);
      if (playBadge == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The parent is stored without a cast, so a container of any View type is accepted.
      return new PlayerMenuSecondV3ForDecouplingBinding(rootView, dot, playBadge, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
