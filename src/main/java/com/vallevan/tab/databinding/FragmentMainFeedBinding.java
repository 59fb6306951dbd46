/*
 * Binds six child views of the layout at LayoutIds.fragmentMainFeed into the non-null fields of a
 * ViewBinding. Both inflate overloads end in bind, which checks the children from adLayer through
 * playView in field order and throws a NullPointerException naming the first one that is absent.
 * getRoot returns the root as a FrameLayout, the type bind casts it to.
 */
package com.vallevan.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.widget.IdvAdLayer;
import com.galrator.tv.yst.widget.MainPlayView;
import com.galrator.tv.yst.widget.unite.UnitTitleLayout;
import com.vallevan.tab.LayoutIds;
import com.vallevan.tab.ViewIds;

/**
 * Holds views only: every field is final and is set once through bind.
 */
public final class FragmentMainFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IdvAdLayer adLayer;

  @NonNull
  public final UnitTitleLayout cardTitle;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Both tip frames are required views, so the layout must define each id.
   */
  @NonNull
  public final FrameLayout flFullKeyTip;

  @NonNull
  public final FrameLayout flNoFullKeyTip;

  @NonNull
  public final MainPlayView playView;

  /**
   * Private; reached only from bind, after every argument has been checked as non-null.
   */
  private FragmentMainFeedBinding(@NonNull FrameLayout rootView, @NonNull IdvAdLayer adLayer,
      @NonNull UnitTitleLayout cardTitle, @NonNull FrameLayout flContent,
      @NonNull FrameLayout flFullKeyTip, @NonNull FrameLayout flNoFullKeyTip,
      @NonNull MainPlayView playView) {
    this.rootView = rootView;
    this.adLayer = adLayer;
    this.cardTitle = cardTitle;
    this.flContent = flContent;
    this.flFullKeyTip = flFullKeyTip;
    this.flNoFullKeyTip = flNoFullKeyTip;
    this.playView = playView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attach.
   */
  @NonNull
  public static FragmentMainFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when requested, is done by the addView below,
    // so the same root object reaches bind either way.
    View root = inflater.inflate(LayoutIds.fragmentMainFeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainFeedBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps past the return to the error path, with id still set to the failing
    // entry.
    missingId: {
      id = ViewIds.adLayer;
      IdvAdLayer adLayer = rootView.findViewById(id);
      if (adLayer == null) {
        break missingId;
      }

      id = ViewIds.cardTitle;
      UnitTitleLayout cardTitle = rootView.findViewById(id);
      if (cardTitle == null) {
        break missingId;
      }

      id = ViewIds.flContent;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = ViewIds.flFullKeyTip;
      FrameLayout flFullKeyTip = rootView.findViewById(id);
      if (flFullKeyTip == null) {
        break missingId;
      }

      id = ViewIds.flNoFullKeyTip;
      FrameLayout flNoFullKeyTip = rootView.findViewById(id);
      if (flNoFullKeyTip == null) {
        break missingId;
      }

      id = ViewIds.playView;
      MainPlayView playView = rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all six lookups succeed.
      return new FragmentMainFeedBinding((FrameLayout) rootView, adLayer, cardTitle, flContent,
          flFullKeyTip, flNoFullKeyTip, playView);
    }
    // For example, if cardTitle is absent, id was last set to ViewIds.cardTitle, so its resource
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
