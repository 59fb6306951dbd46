/*
 * Binds the fragment_kefu layout, a LinearLayout root holding one ImageView, to typed fields. The
 * inflate overloads inflate the layout and pass it to bind. bind finds the image by ID and throws
 * a NullPointerException naming iv_customer_qrcode if it is absent. getRoot returns the
 * LinearLayout.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;

public final class FragmentKefuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCustomerQrcode;

  private FragmentKefuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCustomerQrcode) {
    this.rootView = rootView;
    this.ivCustomerQrcode = ivCustomerQrcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKefuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKefuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but is attached to only through addView, and that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_kefu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKefuBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first required view that is missing.
    int id;
    missingId: {
      // This is the single required lookup, so any early exit reports iv_customer_qrcode.
      id = R.id.iv_customer_qrcode;
      ImageView ivCustomerQrcode = rootView.findViewById(id);
      if (ivCustomerQrcode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the image lookup succeeds.
      return new FragmentKefuBinding((LinearLayout) rootView, ivCustomerQrcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
