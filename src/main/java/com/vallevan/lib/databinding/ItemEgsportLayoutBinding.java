/*
 * Holds typed references to the views of the item_egsport_layout layout, so callers reach them
 * without repeating lookups. Callers either pass an inflater to inflate, which builds the view
 * tree and hands it to bind, or pass an already inflated tree straight to bind. bind resolves each
 * child by id in a fixed order and builds the binding only when every one is found. Otherwise it
 * throws, naming the first missing id. Every field is final and is set once by the private
 * constructor.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.vallevan.lib.LayoutIds;
import com.vallevan.lib.LibViewIds;

/**
 * Instances come only from bind, because the constructor is private; both inflate overloads also
 * end in bind.
 */
public final class ItemEgsportLayoutBinding implements ViewBinding {
  /**
   * This is the top view of the inflated layout; getRoot returns it, and bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout gameHome;

  /**
   * This is the same object as rootView, not a child: bind assigns the cast root here instead of
   * looking it up by id.
   */
  @NonNull
  public final LinearLayout gameLayout;

  @NonNull
  public final LinearLayout gameScore;

  @NonNull
  public final TextView gameState;

  @NonNull
  public final LinearLayout gameVisit;

  @NonNull
  public final TextView gameWin;

  @NonNull
  public final SimpleDraweeView imgGameHome;

  @NonNull
  public final SimpleDraweeView imgGameVisit;

  @NonNull
  public final SimpleDraweeView imgGameWinner;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView nameGameHome;

  @NonNull
  public final TextView nameGameVisit;

  @NonNull
  public final TextView nameGameWinner;

  @NonNull
  public final LinearLayout noSpecialGame;

  @NonNull
  public final TextView scoreTitle;

  @NonNull
  public final TextView spacialGameState;

  @NonNull
  public final LinearLayout specialGame;

  /**
   * Only stores views that bind has already checked for null; it does no lookups or checks of its
   * own.
   */
  private ItemEgsportLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout gameHome,
      @NonNull LinearLayout gameLayout, @NonNull LinearLayout gameScore,
      @NonNull TextView gameState, @NonNull LinearLayout gameVisit, @NonNull TextView gameWin,
      @NonNull SimpleDraweeView imgGameHome, @NonNull SimpleDraweeView imgGameVisit,
      @NonNull SimpleDraweeView imgGameWinner, @NonNull TextView itemTitle,
      @NonNull TextView nameGameHome, @NonNull TextView nameGameVisit,
      @NonNull TextView nameGameWinner, @NonNull LinearLayout noSpecialGame,
      @NonNull TextView scoreTitle, @NonNull TextView spacialGameState,
      @NonNull LinearLayout specialGame) {
    this.rootView = rootView;
    this.gameHome = gameHome;
    this.gameLayout = gameLayout;
    this.gameScore = gameScore;
    this.gameState = gameState;
    this.gameVisit = gameVisit;
    this.gameWin = gameWin;
    this.imgGameHome = imgGameHome;
    this.imgGameVisit = imgGameVisit;
    this.imgGameWinner = imgGameWinner;
    this.itemTitle = itemTitle;
    this.nameGameHome = nameGameHome;
    this.nameGameVisit = nameGameVisit;
    this.nameGameWinner = nameGameWinner;
    this.noSpecialGame = noSpecialGame;
    this.scoreTitle = scoreTitle;
    this.spacialGameState = spacialGameState;
    this.specialGame = specialGame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same top view that was passed to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ItemEgsportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root are not resolved against a
    // container, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEgsportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets matching layout parameters. Attaching
    // is deferred with false and done by the explicit addView below, so the inflater returns the
    // layout's own root, and bind receives that root either way.
    View root = inflater.inflate(LayoutIds.item_egsport_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEgsportLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path after it; only a
    // complete pass reaches the return inside.
    missingId: {
      // Lookups run in the fixed order below, so when several views are missing only the first one
      // in this order is reported. For example, with both game_state and special_game absent, the
      // message names game_state.
      id = LibViewIds.game_home;
      LinearLayout gameHome = rootView.findViewById(id);
      if (gameHome == null) {
        break missingId;
      }

      // There is no lookup here: the root itself serves as gameLayout. The cast throws
      // ClassCastException if the root is not a LinearLayout, which happens after game_home is
      // found but before any later id is checked.
      LinearLayout gameLayout = (LinearLayout) rootView;

      id = LibViewIds.game_score;
      LinearLayout gameScore = rootView.findViewById(id);
      if (gameScore == null) {
        break missingId;
      }

      id = LibViewIds.game_state;
      TextView gameState = rootView.findViewById(id);
      if (gameState == null) {
        break missingId;
      }

      id = LibViewIds.game_visit;
      LinearLayout gameVisit = rootView.findViewById(id);
      if (gameVisit == null) {
        break missingId;
      }

      id = LibViewIds.game_win;
      TextView gameWin = rootView.findViewById(id);
      if (gameWin == null) {
        break missingId;
      }

      id = LibViewIds.img_game_home;
      SimpleDraweeView imgGameHome = rootView.findViewById(id);
      if (imgGameHome == null) {
        break missingId;
      }

      id = LibViewIds.img_game_visit;
      SimpleDraweeView imgGameVisit = rootView.findViewById(id);
      if (imgGameVisit == null) {
        break missingId;
      }

      id = LibViewIds.img_game_winner;
      SimpleDraweeView imgGameWinner = rootView.findViewById(id);
      if (imgGameWinner == null) {
        break missingId;
      }

      id = LibViewIds.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = LibViewIds.name_game_home;
      TextView nameGameHome = rootView.findViewById(id);
      if (nameGameHome == null) {
        break missingId;
      }

      id = LibViewIds.name_game_visit;
      TextView nameGameVisit = rootView.findViewById(id);
      if (nameGameVisit == null) {
        break missingId;
      }

      id = LibViewIds.name_game_winner;
      TextView nameGameWinner = rootView.findViewById(id);
      if (nameGameWinner == null) {
        break missingId;
      }

      id = LibViewIds.no_special_game;
      LinearLayout noSpecialGame = rootView.findViewById(id);
      if (noSpecialGame == null) {
        break missingId;
      }

      id = LibViewIds.score_title;
      TextView scoreTitle = rootView.findViewById(id);
      if (scoreTitle == null) {
        break missingId;
      }

      id = LibViewIds.spacial_game_state;
      TextView spacialGameState = rootView.findViewById(id);
      if (spacialGameState == null) {
        break missingId;
      }

      id = LibViewIds.special_game;
      LinearLayout specialGame = rootView.findViewById(id);
      if (specialGame == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and gameLayout end up as the same object.
      return new ItemEgsportLayoutBinding((LinearLayout) rootView, gameHome, gameLayout, gameScore,
          gameState, gameVisit, gameWin, imgGameHome, imgGameVisit, imgGameWinner, itemTitle,
          nameGameHome, nameGameVisit, nameGameWinner, noSpecialGame, scoreTitle, spacialGameState,
          specialGame);
    }
    // id still holds the value set just before the failed lookup, and getResourceName maps it to
    // the full resource name. For example, a missing score_title gives a name ending in
    // id/score_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning, means a caller never receives a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
