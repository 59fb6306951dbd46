/*
 * Binds the item_main_title layout, a ConstraintLayout holding three decoration views, a title
 * TextView and a ViewStub. The inflate overloads inflate the layout and pass its root to bind,
 * which resolves the five ids one after another. It builds the holder only if none is missing;
 * otherwise it throws, naming the id that was not found.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

public final class ItemMainTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View redLine;

  @NonNull
  public final View redLineImg;

  @NonNull
  public final View redPoint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the ViewStub itself, not whatever view it inflates later.
   */
  @NonNull
  public final ViewStub vsImageTitleView;

  private ItemMainTitleBinding(@NonNull ConstraintLayout rootView, @NonNull View redLine,
      @NonNull View redLineImg, @NonNull View redPoint, @NonNull TextView tvTitle,
      @NonNull ViewStub vsImageTitleView) {
    this.rootView = rootView;
    this.redLine = redLine;
    this.redLineImg = redLineImg;
    this.redPoint = redPoint;
    this.tvTitle = tvTitle;
    this.vsImageTitleView = vsImageTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only sets layout parameters. The optional addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainTitleBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order red_line, red_line_img, red_point, tv_title, vsImageTitleView.
    // id always holds the one just tried, so a break reports that exact view.
    missingId: {
      id = R.id.red_line;
      View redLine = rootView.findViewById(id);
      if (redLine == null) {
        break missingId;
      }

      id = R.id.red_line_img;
      View redLineImg = rootView.findViewById(id);
      if (redLineImg == null) {
        break missingId;
      }

      id = R.id.red_point;
      View redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vsImageTitleView;
      ViewStub vsImageTitleView = (ViewStub) rootView.findViewById(id);
      if (vsImageTitleView == null) {
        break missingId;
      }

      return new ItemMainTitleBinding((ConstraintLayout) rootView, redLine, redLineImg, redPoint,
          tvTitle, vsImageTitleView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
