/*
 * Binds a menu item layout made of a dot image, a BadgeView and a text view, added straight into a
 * parent the caller supplies. inflate attaches the views and then runs bind on the parent itself,
 * which becomes the root. bind resolves dot, playBadge and text in that order and constructs the
 * binding only if all three exist. Otherwise it throws a NullPointerException carrying the missing
 * view's resource name.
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

public final class PlayerMenuSecondV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final BadgeView playBadge;

  @NonNull
  public final TextView text;

  private PlayerMenuSecondV2Binding(@NonNull View rootView, @NonNull ImageView dot,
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
  public static PlayerMenuSecondV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a named exception, since the NonNull annotation does not stop a
    // null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent. Nothing separate is returned for binding, so the
    // lookups below run on parent.
    inflater.inflate(LayoutIds.PLAYER_MENU_SECOND_V2, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerMenuSecondV2Binding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    missingId: {
      // Example: if dot exists but playBadge does not, id holds ViewIds.playBadge when the block
      // is left, text is not searched, and the playBadge resource name is reported.
      id = ViewIds.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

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

      // No cast is applied, so the parent's own type does not matter to the binding.
      return new PlayerMenuSecondV2Binding(rootView, dot, playBadge, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
