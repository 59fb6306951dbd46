/*
 * Holds typed references to the views of the activity_pay layout, so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated tree straight to bind. bind
 * resolves all nineteen child views by resource ID and stops at the first absent one with a
 * NullPointerException naming it. Otherwise it hands every view to the private constructor. After
 * that the object only exposes final fields set once, so it carries no other state.
 */
package com.galrator.tv.yst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.R;
import com.galrator.tv.yst.widget.CircleImageView;
import com.galrator.tv.yst.widget.DrawRelativeLayout;
import com.galrator.tv.yst.widget.ScalableImageView;

public final class ActivityPayBinding implements ViewBinding {
    /**
     * Top of the inflated tree. bind casts the view it receives to LinearLayout, so a layout whose
     * root is another type fails with ClassCastException rather than the missing-view error.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final SimpleDraweeView bigVipBadge;

    @NonNull
    public final FrameLayout flPayPanel;

    /**
     * A ConstraintLayout Group is found by ID like the other views. Changing its visibility
     * changes the views it references, not a widget of its own.
     */
    @NonNull
    public final Group groupAvatar;

    @NonNull
    public final ScalableImageView ivCover;

    @NonNull
    public final ImageView ivQrcode;

    @NonNull
    public final DrawRelativeLayout qrErrorHolder;

    @NonNull
    public final ImageView qrErrorRefresh;

    @NonNull
    public final ProgressBar qrLoading;

    @NonNull
    public final TextView tvBottomPrice;

    @NonNull
    public final TextView tvCoverTitle;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvDevice;

    @NonNull
    public final TextView tvLoginNow;

    @NonNull
    public final TextView tvLoginPrompt;

    @NonNull
    public final TextView tvOpenVip;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvTopPrice;

    @NonNull
    public final View viewQrBg;

    private ActivityPayBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar,
            @NonNull SimpleDraweeView bigVipBadge, @NonNull FrameLayout flPayPanel,
            @NonNull Group groupAvatar, @NonNull ScalableImageView ivCover,
            @NonNull ImageView ivQrcode, @NonNull DrawRelativeLayout qrErrorHolder,
            @NonNull ImageView qrErrorRefresh, @NonNull ProgressBar qrLoading,
            @NonNull TextView tvBottomPrice, @NonNull TextView tvCoverTitle,
            @NonNull TextView tvDesc, @NonNull TextView tvDevice, @NonNull TextView tvLoginNow,
            @NonNull TextView tvLoginPrompt, @NonNull TextView tvOpenVip, @NonNull TextView tvPrice,
            @NonNull TextView tvTopPrice, @NonNull View viewQrBg) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.bigVipBadge = bigVipBadge;
        this.flPayPanel = flPayPanel;
        this.groupAvatar = groupAvatar;
        this.ivCover = ivCover;
        this.ivQrcode = ivQrcode;
        this.qrErrorHolder = qrErrorHolder;
        this.qrErrorRefresh = qrErrorRefresh;
        this.qrLoading = qrLoading;
        this.tvBottomPrice = tvBottomPrice;
        this.tvCoverTitle = tvCoverTitle;
        this.tvDesc = tvDesc;
        this.tvDevice = tvDevice;
        this.tvLoginNow = tvLoginNow;
        this.tvLoginPrompt = tvLoginPrompt;
        this.tvOpenVip = tvOpenVip;
        this.tvPrice = tvPrice;
        this.tvTopPrice = tvTopPrice;
        this.viewQrBg = viewQrBg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent the root gets no layout params from a container and is not attached. The
     * caller must add getRoot() to a hierarchy or set it as content.
     */
    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attachToParent is true, so the inflater
        // returns the layout's own root rather than parent, which is what bind must receive.
        // parent, when given, only supplies layout params.
        View root = inflater.inflate(R.layout.activity_pay, parent, false);
        // Attaching is done here instead. attachToParent true with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores its ID in id before searching, so when a search returns null the break
     * leaves id naming exactly that view. Searches run in a fixed order and only the first missing
     * view is reported. findViewById also matches rootView itself, and a found view of the wrong
     * type throws ClassCastException at its cast.
     */
    @NonNull
    public static ActivityPayBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block used as a forward jump: break missingId skips the return below and falls
        // through to the error path after the block.
        missingId: {
            id = R.id.avatar;
            CircleImageView avatar = (CircleImageView) rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.big_vip_badge;
            SimpleDraweeView bigVipBadge = (SimpleDraweeView) rootView.findViewById(id);
            if (bigVipBadge == null) {
                break missingId;
            }

            id = R.id.fl_pay_panel;
            FrameLayout flPayPanel = (FrameLayout) rootView.findViewById(id);
            if (flPayPanel == null) {
                break missingId;
            }

            id = R.id.group_avatar;
            Group groupAvatar = (Group) rootView.findViewById(id);
            if (groupAvatar == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ScalableImageView ivCover = (ScalableImageView) rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_qrcode;
            ImageView ivQrcode = (ImageView) rootView.findViewById(id);
            if (ivQrcode == null) {
                break missingId;
            }

            id = R.id.qr_error_holder;
            DrawRelativeLayout qrErrorHolder = (DrawRelativeLayout) rootView.findViewById(id);
            if (qrErrorHolder == null) {
                break missingId;
            }

            id = R.id.qr_error_refresh;
            ImageView qrErrorRefresh = (ImageView) rootView.findViewById(id);
            if (qrErrorRefresh == null) {
                break missingId;
            }

            id = R.id.qr_loading;
            ProgressBar qrLoading = (ProgressBar) rootView.findViewById(id);
            if (qrLoading == null) {
                break missingId;
            }

            id = R.id.tv_bottom_price;
            TextView tvBottomPrice = (TextView) rootView.findViewById(id);
            if (tvBottomPrice == null) {
                break missingId;
            }

            id = R.id.tv_cover_title;
            TextView tvCoverTitle = (TextView) rootView.findViewById(id);
            if (tvCoverTitle == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = (TextView) rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_device;
            TextView tvDevice = (TextView) rootView.findViewById(id);
            if (tvDevice == null) {
                break missingId;
            }

            id = R.id.tv_login_now;
            TextView tvLoginNow = (TextView) rootView.findViewById(id);
            if (tvLoginNow == null) {
                break missingId;
            }

            id = R.id.tv_login_prompt;
            TextView tvLoginPrompt = (TextView) rootView.findViewById(id);
            if (tvLoginPrompt == null) {
                break missingId;
            }

            id = R.id.tv_open_vip;
            TextView tvOpenVip = (TextView) rootView.findViewById(id);
            if (tvOpenVip == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = (TextView) rootView.findViewById(id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_top_price;
            TextView tvTopPrice = (TextView) rootView.findViewById(id);
            if (tvTopPrice == null) {
                break missingId;
            }

            id = R.id.view_qr_bg;
            // Kept as a plain View, so no cast and no type check applies to it.
            View viewQrBg = rootView.findViewById(id);
            if (viewQrBg == null) {
                break missingId;
            }

            // Reached only when all nineteen searches succeeded; rootView is cast only here, after
            // them.
            return new ActivityPayBinding((LinearLayout) rootView, avatar, bigVipBadge, flPayPanel,
                    groupAvatar, ivCover, ivQrcode, qrErrorHolder, qrErrorRefresh, qrLoading,
                    tvBottomPrice, tvCoverTitle, tvDesc, tvDevice, tvLoginNow, tvLoginPrompt,
                    tvOpenVip, tvPrice, tvTopPrice, viewQrBg);
        }
        // getResourceName turns the numeric ID into its full resource name. For example, a missing
        // tv_price yields a message ending in id/tv_price.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here surfaces a broken layout when bind runs, not later when a field is first
        // used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
