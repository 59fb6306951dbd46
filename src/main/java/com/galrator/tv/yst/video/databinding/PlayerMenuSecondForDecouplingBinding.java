/*
 * Binds a layout whose views are attached straight into a parent the caller supplies. After
 * inflating, the binding is made against that parent, so getRoot returns the parent, not a view
 * created from the layout. bind looks up a dot image, a BadgeView and a text view and throws
 * naming the first id it cannot find. There is no parent-less inflate, because the views must be
 * added to a container.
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

public final class PlayerMenuSecondForDecouplingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final BadgeView playBadge;

  @NonNull
  public final TextView text;

  private PlayerMenuSecondForDecouplingBinding(@NonNull View rootView, @NonNull ImageView dot,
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
  public static PlayerMenuSecondForDecouplingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. bind then searches all of parent,
    // including any views it already held, for the required ids.
    inflater.inflate(LayoutIds.PLAYER_MENU_SECOND_FOR_DECOUPLING, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerMenuSecondForDecouplingBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    missingId: {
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

      // rootView is kept as given, without a cast, so any View type can serve as root.
      return new PlayerMenuSecondForDecouplingBinding(rootView, dot, playBadge, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
