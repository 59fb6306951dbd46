/*
 * Binds the long-play message widget: a FrameLayout root with a LinearLayout confirm button, a
 * DrawTextView confirm view and a title TextView. inflate creates the tree and delegates to bind,
 * which resolves the three children by id. bind throws NullPointerException naming the first child
 * it cannot find. The binding's fields are final and fixed at construction.
 */
package com.galrator.tv.yst.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.video.LayoutIds;
import com.galrator.tv.yst.video.ViewIds;
import com.galrator.tv.yst.widget.DrawTextView;

public final class LayoutLongTimePlayMsgWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout longTimePlayConfirmButton;

  @NonNull
  public final DrawTextView longTimePlayConfirmView;

  @NonNull
  public final TextView longTimePlayTitle;

  private LayoutLongTimePlayMsgWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout longTimePlayConfirmButton,
      @NonNull DrawTextView longTimePlayConfirmView, @NonNull TextView longTimePlayTitle) {
    this.rootView = rootView;
    this.longTimePlayConfirmButton = longTimePlayConfirmButton;
    this.longTimePlayConfirmView = longTimePlayConfirmView;
    this.longTimePlayTitle = longTimePlayTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLongTimePlayMsgWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLongTimePlayMsgWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater does not attach. attachToParent is handled by the explicit
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_long_time_play_msg_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLongTimePlayMsgWidgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookup order is button, confirm view, title, and the first null one is the id reported. For
    // example, a layout lacking only long_time_play_title passes two checks and breaks with id set
    // to that title.
    missingId: {
      id = ViewIds.long_time_play_confirm_button;
      LinearLayout longTimePlayConfirmButton = rootView.findViewById(id);
      if (longTimePlayConfirmButton == null) {
        break missingId;
      }

      id = ViewIds.long_time_play_confirm_view;
      DrawTextView longTimePlayConfirmView = rootView.findViewById(id);
      if (longTimePlayConfirmView == null) {
        break missingId;
      }

      id = ViewIds.long_time_play_title;
      TextView longTimePlayTitle = rootView.findViewById(id);
      if (longTimePlayTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three lookups succeed.
      return new LayoutLongTimePlayMsgWidgetBinding((FrameLayout) rootView,
          longTimePlayConfirmButton, longTimePlayConfirmView, longTimePlayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
