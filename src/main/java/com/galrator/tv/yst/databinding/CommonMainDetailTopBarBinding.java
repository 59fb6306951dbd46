/*
 * Wraps a top-bar view tree rooted at a LinearLayout and exposes each required child as a public
 * final field, so callers reach the children without repeated lookups. Instances come only from
 * bind, and both inflate overloads end there. inflate builds the tree from
 * R.layout.common_main_detail_top_bar, and bind finds every child by ID and hands them to the
 * private constructor. Binding is all-or-nothing: one absent ID aborts it with an exception naming
 * that ID, so a returned object never holds a null field.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bilibili.lib.image2.view.BiliImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.FeedbackView;
import com.galrator.tv.yst.widget.NetworkBadgeView;

public final class CommonMainDetailTopBarBinding implements ViewBinding {
  /**
   * The view that bind was given, cast to LinearLayout. The cast runs only after every child ID
   * has been found, so a root of another type throws ClassCastException even when all children are
   * present.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buyVipRegain;

  @NonNull
  public final TextView buyVipText;

  /**
   * Typed as plain View, so bind assigns it without a cast and accepts any view class carrying
   * dividing_line; vYst is bound the same way.
   */
  @NonNull
  public final View dividingLine;

  @NonNull
  public final FrameLayout flMineContainer;

  @NonNull
  public final SimpleDraweeView imageCouponBanner;

  @NonNull
  public final TextView info;

  @NonNull
  public final SimpleDraweeView ivBigVipBadge;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView ivSearchText;

  @NonNull
  public final LinearLayout layoutAccount;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutPersonal;

  @NonNull
  public final LinearLayout llBubbleContainer;

  @NonNull
  public final LottieAnimationView lottieLoginView;

  @NonNull
  public final LottieAnimationView lottiePurchuseVIPView;

  @NonNull
  public final TextView name;

  @NonNull
  public final NetworkBadgeView nbv;

  @NonNull
  public final TextView personalText;

  @NonNull
  public final LinearLayout searchIcon;

  @NonNull
  public final SimpleDraweeView svBuyVip;

  @NonNull
  public final SimpleDraweeView svLogin;

  /**
   * Unlike the SimpleDraweeView image fields around it, this one is cast to BiliImageView, so the
   * element with sv_portrait must be that class or a subclass or bind throws ClassCastException.
   */
  @NonNull
  public final BiliImageView svPortrait;

  @NonNull
  public final SVGAImageView svgaCouponBanner;

  @NonNull
  public final TextView time;

  @NonNull
  public final View vYst;

  @NonNull
  public final LinearLayout viewAdminSetting;

  @NonNull
  public final TextView viewAdminText;

  @NonNull
  public final FrameLayout viewCoupon;

  @NonNull
  public final FeedbackView viewFeedback;

  @NonNull
  public final LinearLayout viewTeenagerOut;

  @NonNull
  public final TextView viewTeenagerOutText;

  /**
   * Private, so bind is the only way to create an instance. It stores the references as handed
   * over without checking them and relies on bind having rejected nulls. The parameter order must
   * match the argument list at the end of bind: many neighbouring parameters share a type, so a
   * swap would still compile but bind the wrong views.
   */
  private CommonMainDetailTopBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buyVipRegain, @NonNull TextView buyVipText,
      @NonNull View dividingLine, @NonNull FrameLayout flMineContainer,
      @NonNull SimpleDraweeView imageCouponBanner, @NonNull TextView info,
      @NonNull SimpleDraweeView ivBigVipBadge, @NonNull ImageView ivRedDot,
      @NonNull ImageView ivSearch, @NonNull TextView ivSearchText,
      @NonNull LinearLayout layoutAccount, @NonNull LinearLayout layoutInfo,
      @NonNull LinearLayout layoutPersonal, @NonNull LinearLayout llBubbleContainer,
      @NonNull LottieAnimationView lottieLoginView,
      @NonNull LottieAnimationView lottiePurchuseVIPView, @NonNull TextView name,
      @NonNull NetworkBadgeView nbv, @NonNull TextView personalText,
      @NonNull LinearLayout searchIcon, @NonNull SimpleDraweeView svBuyVip,
      @NonNull SimpleDraweeView svLogin, @NonNull BiliImageView svPortrait,
      @NonNull SVGAImageView svgaCouponBanner, @NonNull TextView time, @NonNull View vYst,
      @NonNull LinearLayout viewAdminSetting, @NonNull TextView viewAdminText,
      @NonNull FrameLayout viewCoupon, @NonNull FeedbackView viewFeedback,
      @NonNull LinearLayout viewTeenagerOut, @NonNull TextView viewTeenagerOutText) {
    this.rootView = rootView;
    this.buyVipRegain = buyVipRegain;
    this.buyVipText = buyVipText;
    this.dividingLine = dividingLine;
    this.flMineContainer = flMineContainer;
    this.imageCouponBanner = imageCouponBanner;
    this.info = info;
    this.ivBigVipBadge = ivBigVipBadge;
    this.ivRedDot = ivRedDot;
    this.ivSearch = ivSearch;
    this.ivSearchText = ivSearchText;
    this.layoutAccount = layoutAccount;
    this.layoutInfo = layoutInfo;
    this.layoutPersonal = layoutPersonal;
    this.llBubbleContainer = llBubbleContainer;
    this.lottieLoginView = lottieLoginView;
    this.lottiePurchuseVIPView = lottiePurchuseVIPView;
    this.name = name;
    this.nbv = nbv;
    this.personalText = personalText;
    this.searchIcon = searchIcon;
    this.svBuyVip = svBuyVip;
    this.svLogin = svLogin;
    this.svPortrait = svPortrait;
    this.svgaCouponBanner = svgaCouponBanner;
    this.time = time;
    this.vYst = vYst;
    this.viewAdminSetting = viewAdminSetting;
    this.viewAdminText = viewAdminText;
    this.viewCoupon = viewCoupon;
    this.viewFeedback = viewFeedback;
    this.viewTeenagerOut = viewTeenagerOut;
    this.viewTeenagerOutText = viewTeenagerOutText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonMainDetailTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the root by hand. parent therefore only
   * supplies layout parameters for the root unless attachToParent is true. With attachToParent
   * true and a null parent, addView throws NullPointerException before bind runs.
   */
  @NonNull
  public static CommonMainDetailTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_main_detail_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing ID surfaces as an exception while the
    // root is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static CommonMainDetailTopBarBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its ID below.
    int id;
    // id is declared outside the block and every break directly follows an assignment to it, so
    // after the block it holds the ID of the lookup that failed.
    missingId: {
      id = R.id.buyVipRegain;
      LinearLayout buyVipRegain = (LinearLayout) rootView.findViewById(id);
      if (buyVipRegain == null) {
        break missingId;
      }

      id = R.id.buyVipText;
      TextView buyVipText = (TextView) rootView.findViewById(id);
      if (buyVipText == null) {
        break missingId;
      }

      // The ID entry is dividing_line while the field is dividingLine; iv_big_vip_badge,
      // layout_account and sv_portrait follow the same underscore form. The error message shows
      // the ID entry, not the field name.
      id = R.id.dividing_line;
      View dividingLine = rootView.findViewById(id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.flMineContainer;
      FrameLayout flMineContainer = (FrameLayout) rootView.findViewById(id);
      if (flMineContainer == null) {
        break missingId;
      }

      id = R.id.imageCouponBanner;
      SimpleDraweeView imageCouponBanner = (SimpleDraweeView) rootView.findViewById(id);
      if (imageCouponBanner == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = (TextView) rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.iv_big_vip_badge;
      SimpleDraweeView ivBigVipBadge = (SimpleDraweeView) rootView.findViewById(id);
      if (ivBigVipBadge == null) {
        break missingId;
      }

      id = R.id.ivRedDot;
      ImageView ivRedDot = (ImageView) rootView.findViewById(id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = (ImageView) rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_text;
      TextView ivSearchText = (TextView) rootView.findViewById(id);
      if (ivSearchText == null) {
        break missingId;
      }

      id = R.id.layout_account;
      LinearLayout layoutAccount = (LinearLayout) rootView.findViewById(id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = (LinearLayout) rootView.findViewById(id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_personal;
      LinearLayout layoutPersonal = (LinearLayout) rootView.findViewById(id);
      if (layoutPersonal == null) {
        break missingId;
      }

      id = R.id.llBubbleContainer;
      LinearLayout llBubbleContainer = (LinearLayout) rootView.findViewById(id);
      if (llBubbleContainer == null) {
        break missingId;
      }

      id = R.id.lottieLoginView;
      LottieAnimationView lottieLoginView = (LottieAnimationView) rootView.findViewById(id);
      if (lottieLoginView == null) {
        break missingId;
      }

      id = R.id.lottiePurchuseVIPView;
      LottieAnimationView lottiePurchuseVIPView = (LottieAnimationView) rootView.findViewById(id);
      if (lottiePurchuseVIPView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nbv;
      NetworkBadgeView nbv = (NetworkBadgeView) rootView.findViewById(id);
      if (nbv == null) {
        break missingId;
      }

      id = R.id.personal_text;
      TextView personalText = (TextView) rootView.findViewById(id);
      if (personalText == null) {
        break missingId;
      }

      id = R.id.search_icon;
      LinearLayout searchIcon = (LinearLayout) rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.sv_buy_vip;
      SimpleDraweeView svBuyVip = (SimpleDraweeView) rootView.findViewById(id);
      if (svBuyVip == null) {
        break missingId;
      }

      id = R.id.sv_login;
      SimpleDraweeView svLogin = (SimpleDraweeView) rootView.findViewById(id);
      if (svLogin == null) {
        break missingId;
      }

      id = R.id.sv_portrait;
      BiliImageView svPortrait = (BiliImageView) rootView.findViewById(id);
      if (svPortrait == null) {
        break missingId;
      }

      id = R.id.svgaCouponBanner;
      SVGAImageView svgaCouponBanner = (SVGAImageView) rootView.findViewById(id);
      if (svgaCouponBanner == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.v_yst;
      View vYst = rootView.findViewById(id);
      if (vYst == null) {
        break missingId;
      }

      id = R.id.view_admin_setting;
      LinearLayout viewAdminSetting = (LinearLayout) rootView.findViewById(id);
      if (viewAdminSetting == null) {
        break missingId;
      }

      id = R.id.view_admin_text;
      TextView viewAdminText = (TextView) rootView.findViewById(id);
      if (viewAdminText == null) {
        break missingId;
      }

      id = R.id.view_coupon;
      FrameLayout viewCoupon = (FrameLayout) rootView.findViewById(id);
      if (viewCoupon == null) {
        break missingId;
      }

      id = R.id.view_feedback;
      FeedbackView viewFeedback = (FeedbackView) rootView.findViewById(id);
      if (viewFeedback == null) {
        break missingId;
      }

      id = R.id.view_teenager_out;
      LinearLayout viewTeenagerOut = (LinearLayout) rootView.findViewById(id);
      if (viewTeenagerOut == null) {
        break missingId;
      }

      id = R.id.view_teenager_out_text;
      TextView viewTeenagerOutText = (TextView) rootView.findViewById(id);
      if (viewTeenagerOutText == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block, so every argument passed here is
      // non-null.
      return new CommonMainDetailTopBarBinding((LinearLayout) rootView, buyVipRegain, buyVipText,
          dividingLine, flMineContainer, imageCouponBanner, info, ivBigVipBadge, ivRedDot, ivSearch,
          ivSearchText, layoutAccount, layoutInfo, layoutPersonal, llBubbleContainer,
          lottieLoginView, lottiePurchuseVIPView, name, nbv, personalText, searchIcon, svBuyVip,
          svLogin, svPortrait, svgaCouponBanner, time, vYst, viewAdminSetting, viewAdminText,
          viewCoupon, viewFeedback, viewTeenagerOut, viewTeenagerOutText);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // shows an entry such as dividing_line rather than a number. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, so callers catching only other exception
    // types will not intercept a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
