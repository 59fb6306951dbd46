/*
 * Binds the dialog_login layout to typed fields. Its FrameLayout root holds an AccountView, a
 * PhoneNumberView, a QRView and three TextViews. The inflate overloads inflate the layout and pass
 * it to bind, and bind can also take a view inflated elsewhere. bind resolves all six children by
 * ID in a fixed order and throws a NullPointerException naming the first absent one. A caller that
 * receives an instance can therefore use every field without null checks. getRoot returns the
 * FrameLayout root.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrator.tv.yst.R;
import com.galrator.tv.yst.ui.account.AccountView;
import com.galrator.tv.yst.ui.account.PhoneNumberView;
import com.galrator.tv.yst.ui.account.QRView;

public final class DialogLoginBinding implements ViewBinding {
  /**
   * Typed as FrameLayout. bind casts the supplied root, so a layout whose top element is another
   * type fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AccountView accountView;

  @NonNull
  public final PhoneNumberView phoneNumberView;

  @NonNull
  public final QRView qrView;

  @NonNull
  public final TextView tvAccountLogin;

  @NonNull
  public final TextView tvPhoneLogin;

  @NonNull
  public final TextView tvQrLogin;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private DialogLoginBinding(@NonNull FrameLayout rootView, @NonNull AccountView accountView,
      @NonNull PhoneNumberView phoneNumberView, @NonNull QRView qrView,
      @NonNull TextView tvAccountLogin, @NonNull TextView tvPhoneLogin,
      @NonNull TextView tvQrLogin) {
    this.rootView = rootView;
    this.accountView = accountView;
    this.phoneNumberView = phoneNumberView;
    this.qrView = qrView;
    this.tvAccountLogin = tvAccountLogin;
    this.tvPhoneLogin = tvPhoneLogin;
    this.tvQrLogin = tvQrLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent shape the layout params. Attaching
    // happens only through the addView below, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.account_view;
      // findViewById returns the view already typed as AccountView. If a view with this ID exists
      // but is of another class, the assignment throws ClassCastException before the null check is
      // reached.
      AccountView accountView = rootView.findViewById(id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.phone_number_view;
      PhoneNumberView phoneNumberView = rootView.findViewById(id);
      if (phoneNumberView == null) {
        break missingId;
      }

      id = R.id.qr_view;
      QRView qrView = rootView.findViewById(id);
      if (qrView == null) {
        break missingId;
      }

      id = R.id.tv_account_login;
      TextView tvAccountLogin = rootView.findViewById(id);
      if (tvAccountLogin == null) {
        break missingId;
      }

      id = R.id.tv_phone_login;
      TextView tvPhoneLogin = rootView.findViewById(id);
      if (tvPhoneLogin == null) {
        break missingId;
      }

      id = R.id.tv_qr_login;
      TextView tvQrLogin = rootView.findViewById(id);
      if (tvQrLogin == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step, after all six views are found.
      return new DialogLoginBinding((FrameLayout) rootView, accountView, phoneNumberView, qrView,
          tvAccountLogin, tvPhoneLogin, tvQrLogin);
    }
    // Builds the error text from the full resource name of the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
