/*
 * Binds a coupon item view tree whose root is a FrameLayout and exposes its text fields,
 * background image and button containers as non-null fields. inflate builds the tree from
 * R.layout.coupon_usable_item_layout and passes it to bind. bind looks up each child by ID in
 * order and either builds the object through the private constructor or throws, naming the first
 * absent ID. The root is exposed twice, through getRoot and as couponFl.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.R;

public final class CouponUsableItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amountDes;

  @NonNull
  public final SimpleDraweeView couponBg;

  /**
   * Same object as rootView. bind assigns it by casting the root rather than by a lookup, so it
   * can never be reported missing, and any change made through it also affects getRoot().
   */
  @NonNull
  public final FrameLayout couponFl;

  @NonNull
  public final TextView couponPrice;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView expiryDate;

  @NonNull
  public final TextView lockedButton;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout unuseButton;

  private CouponUsableItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView amountDes,
      @NonNull SimpleDraweeView couponBg, @NonNull FrameLayout couponFl,
      @NonNull TextView couponPrice, @NonNull TextView currency, @NonNull TextView expiryDate,
      @NonNull TextView lockedButton, @NonNull TextView tips, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull LinearLayout unuseButton) {
    this.rootView = rootView;
    this.amountDes = amountDes;
    this.couponBg = couponBg;
    this.couponFl = couponFl;
    this.couponPrice = couponPrice;
    this.currency = currency;
    this.expiryDate = expiryDate;
    this.lockedButton = lockedButton;
    this.tips = tips;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.unuseButton = unuseButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponUsableItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters unless attachToParent is true. Passing true with a null
   * parent throws NullPointerException at addView, before any binding happens.
   */
  @NonNull
  public static CouponUsableItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coupon_usable_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponUsableItemLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its ID below.
    int id;
    // No ID is looked up for couponFl, so whether the root carries any particular ID is never
    // checked; only the children below are verified.
    missingId: {
      id = R.id.amount_des;
      TextView amountDes = (TextView) rootView.findViewById(id);
      if (amountDes == null) {
        break missingId;
      }

      id = R.id.coupon_bg;
      SimpleDraweeView couponBg = (SimpleDraweeView) rootView.findViewById(id);
      if (couponBg == null) {
        break missingId;
      }

      // This cast happens in the middle of the lookups. A root that is not a FrameLayout therefore
      // fails here with ClassCastException, even if later IDs such as coupon_price are also
      // missing.
      FrameLayout couponFl = (FrameLayout) rootView;

      id = R.id.coupon_price;
      TextView couponPrice = (TextView) rootView.findViewById(id);
      if (couponPrice == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = (TextView) rootView.findViewById(id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.expiry_date;
      TextView expiryDate = (TextView) rootView.findViewById(id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.locked_button;
      TextView lockedButton = (TextView) rootView.findViewById(id);
      if (lockedButton == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = (TextView) rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.unuse_button;
      LinearLayout unuseButton = (LinearLayout) rootView.findViewById(id);
      if (unuseButton == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; the result is the same object already
      // stored as couponFl.
      return new CouponUsableItemLayoutBinding((FrameLayout) rootView, amountDes, couponBg, couponFl,
          couponPrice, currency, expiryDate, lockedButton, tips, tvSubtitle, tvTitle, unuseButton);
    }
    // For example, a tree containing amount_des through locked_button but lacking tips gets here
    // with id equal to R.id.tips, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
