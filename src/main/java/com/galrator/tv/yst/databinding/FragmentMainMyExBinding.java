/*
 * Turns the fragment_main_my_ex layout into a typed holder of its views. Either inflate overload
 * builds the view tree from the layout resource, optionally adds it to a parent, and hands the
 * root to bind. bind looks up each required ID under that root in a fixed order and casts each
 * result to its declared widget type. At the first ID that finds nothing, it throws a
 * NullPointerException naming that resource. When every lookup succeeds, bind passes the views to
 * the private constructor, which stores them in final fields. The root itself must be a
 * NestedScrollView and is exposed through both getRoot and the scrollView field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrator.tv.yst.R;
import com.galrator.tv.yst.person.PersonalOverlapCover;
import com.galrator.tv.yst.widget.BaseRecyclerView;
import com.galrator.tv.yst.widget.BoldTextView;
import com.galrator.tv.yst.widget.CircleImageView;

import tv.danmaku.bili.widget.MsgView;

/**
 * Implements the AndroidX ViewBinding contract, whose one required method is getRoot. Because the
 * constructor is private, instances come only from the static bind method, called directly or
 * through either inflate overload. Every field is final and assigned once, so a binding keeps
 * pointing at the views found at bind time even if the hierarchy is later rearranged.
 */
public final class FragmentMainMyExBinding implements ViewBinding {
    /**
     * FrameLayout found under R.id.avatar_layout_new. It is the first lookup in bind, so a layout
     * without this ID fails before any other view is checked, and the exception names this ID.
     */
    @NonNull
    public final FrameLayout avatarLayoutNew;
    /**
     * Typed as plain View, so the element with R.id.barrier may be of any view class and bind
     * performs no cast for it. Callers that need a specific subclass must cast this reference
     * themselves.
     */
    @NonNull
    public final View barrier;
    /**
     * ConstraintLayout looked up by R.id.container_favorite. If a layout element of a different
     * class carries this ID, bind fails with ClassCastException rather than the missing-view
     * message.
     */
    @NonNull
    public final ConstraintLayout containerFavorite;
    /**
     * ConstraintLayout from R.id.container_favorite_v2. It is a separate required lookup from
     * containerFavorite, so both the plain and v2 IDs must exist in the layout for bind to
     * succeed.
     */
    @NonNull
    public final ConstraintLayout containerFavoriteV2;
    /**
     * ConstraintLayout from R.id.container_follow, checked right after the two favorite containers
     * in bind's order.
     */
    @NonNull
    public final ConstraintLayout containerFollow;
    /**
     * FrameLayout from R.id.container_follow_avatar. It is distinct from avatarLayoutNew and from
     * the other avatar frames, and each of these has its own ID and its own null check.
     */
    @NonNull
    public final FrameLayout containerFollowAvatar;
    /**
     * ConstraintLayout from R.id.container_follow_v2, looked up after containerFollowAvatar. As
     * with the favorite pair, both follow containers are required.
     */
    @NonNull
    public final ConstraintLayout containerFollowV2;
    /**
     * FrameLayout from R.id.container_follow_v2_avatar, paired by ID with containerFollowV2 in the
     * same way containerFollowAvatar pairs with containerFollow.
     */
    @NonNull
    public final FrameLayout containerFollowV2Avatar;
    /**
     * ConstraintLayout from R.id.container_hot. It is looked up after the v2 follow avatar frame.
     */
    @NonNull
    public final ConstraintLayout containerHot;
    /**
     * FrameLayout from R.id.container_hot_avatar. It is the last avatar frame checked before the
     * watch-later container.
     */
    @NonNull
    public final FrameLayout containerHotAvatar;
    /**
     * ConstraintLayout from R.id.container_watch_later. Unlike the follow and hot containers, it
     * has no paired avatar-frame field in this binding.
     */
    @NonNull
    public final ConstraintLayout containerWatchLater;
    /**
     * Typed with MsgView from tv.danmaku.bili.widget and bound from R.id.coupon_bage. The field
     * keeps that ID's spelling, so trace it in resources as coupon_bage.
     */
    @NonNull
    public final MsgView couponBage;
    /**
     * ImageView from R.id.coupon_bage_bg, looked up immediately after couponBage and sharing its
     * ID spelling.
     */
    @NonNull
    public final ImageView couponBageBg;
    /**
     * BoldTextView from R.id.coupon_button. For the cast in bind to succeed, the element in the
     * layout must be that class or a subclass of it.
     */
    @NonNull
    public final BoldTextView couponButton;
    /**
     * LinearLayout from R.id.debug_switch. It is as required as every other view here, so a layout
     * variant that drops this element makes bind throw.
     */
    @NonNull
    public final LinearLayout debugSwitch;
    /**
     * TextView from R.id.favorite_description. The cast is to TextView, so any TextView subclass
     * placed under this ID in the layout satisfies it.
     */
    @NonNull
    public final TextView favoriteDescription;
    /**
     * TextView from R.id.favorite_description_v2, looked up directly after the non-v2 description.
     */
    @NonNull
    public final TextView favoriteDescriptionV2;
    /**
     * TextView from R.id.favorite_login.
     */
    @NonNull
    public final TextView favoriteLogin;
    /**
     * PersonalOverlapCover, from the app's person package, bound from R.id.favorite_overlap. It is
     * the only field of that type in this binding.
     */
    @NonNull
    public final PersonalOverlapCover favoriteOverlap;
    /**
     * BoldTextView from R.id.favorite_title.
     */
    @NonNull
    public final BoldTextView favoriteTitle;
    /**
     * BoldTextView from R.id.favorite_title_v2. It is the last of the favorite group, checked
     * before the role-mode container.
     */
    @NonNull
    public final BoldTextView favoriteTitleV2;
    /**
     * FrameLayout bound from R.id.flRoleModeContainer, an ID written in camel case. The field name
     * matches that ID letter for letter rather than being converted from snake case.
     */
    @NonNull
    public final FrameLayout flRoleModeContainer;
    /**
     * TextView from R.id.follow_description, the first of the follow text views in bind's order.
     */
    @NonNull
    public final TextView followDescription;
    /**
     * TextView from R.id.follow_login.
     */
    @NonNull
    public final TextView followLogin;
    /**
     * BoldTextView from R.id.follow_title. Its bold type differs from the TextView-typed
     * description and login fields beside it, so the layout element must match this class.
     */
    @NonNull
    public final BoldTextView followTitle;
    /**
     * TextView from R.id.follow_v2_description.
     */
    @NonNull
    public final TextView followV2Description;
    /**
     * TextView from R.id.follow_v2_login.
     */
    @NonNull
    public final TextView followV2Login;
    /**
     * BoldTextView from R.id.follow_v2_title. It closes the follow group in bind's order.
     */
    @NonNull
    public final BoldTextView followV2Title;
    /**
     * BaseRecyclerView, from the app's widget package, bound from R.id.history_rv. The cast is to
     * that class, so a plain RecyclerView under this ID fails, unlike settingRv, which accepts any
     * RecyclerView.
     */
    @NonNull
    public final BaseRecyclerView historyRv;
    /**
     * BoldTextView from R.id.history_title.
     */
    @NonNull
    public final BoldTextView historyTitle;
    /**
     * TextView from R.id.hot_description.
     */
    @NonNull
    public final TextView hotDescription;
    /**
     * TextView from R.id.hot_login.
     */
    @NonNull
    public final TextView hotLogin;
    /**
     * BoldTextView from R.id.hot_title.
     */
    @NonNull
    public final BoldTextView hotTitle;
    /**
     * CircleImageView, from the app's widget package, bound from R.id.img_avatar.
     */
    @NonNull
    public final CircleImageView imgAvatar;
    /**
     * ConstraintLayout from R.id.info_bar.
     */
    @NonNull
    public final ConstraintLayout infoBar;
    /**
     * ImageView from R.id.iv_level.
     */
    @NonNull
    public final ImageView ivLevel;
    /**
     * ImageView bound from the camel-case ID R.id.ivRedDot, not a snake-case form of it.
     */
    @NonNull
    public final ImageView ivRedDot;
    /**
     * ConstraintLayout from R.id.level_container.
     */
    @NonNull
    public final ConstraintLayout levelContainer;
    /**
     * BoldTextView from R.id.logout_tip.
     */
    @NonNull
    public final BoldTextView logoutTip;
    /**
     * BoldTextView bound from R.id.main_may_fragment_teenager_exit. The field name follows that
     * ID's spelling exactly.
     */
    @NonNull
    public final BoldTextView mainMayFragmentTeenagerExit;
    /**
     * TextView from R.id.main_my_admin_name.
     */
    @NonNull
    public final TextView mainMyAdminName;
    /**
     * TextView from R.id.main_my_current_mode.
     */
    @NonNull
    public final TextView mainMyCurrentMode;
    /**
     * BoldTextView from the short ID R.id.name. It is searched like any other ID, so if several
     * views share it, the first one in findViewById's depth-first order is the one bound.
     */
    @NonNull
    public final BoldTextView name;
    /**
     * ProgressBar from R.id.pb_level. It is the only ProgressBar-typed field in this binding.
     */
    @NonNull
    public final ProgressBar pbLevel;
    /**
     * TextView from R.id.privacy_settings.
     */
    @NonNull
    public final TextView privacySettings;
    /**
     * Typed TextView and bound from R.id.privacy_settings_tip_bg. Code working with this element
     * goes through the TextView reference and its API.
     */
    @NonNull
    public final TextView privacySettingsTipBg;
    /**
     * ImageView from R.id.privacy_settings_tip_triangle, the third of the privacy-settings
     * lookups.
     */
    @NonNull
    public final ImageView privacySettingsTipTriangle;
    /**
     * BoldTextView from R.id.privilege_button. It is the last view looked up before bind takes the
     * root itself as scrollView.
     */
    @NonNull
    public final BoldTextView privilegeButton;
    /**
     * Private backing field for getRoot. bind passes the same object here as it passes for
     * scrollView, so the two references are identical.
     */
    @NonNull
    private final NestedScrollView rootView;
    /**
     * Not found by ID: bind casts the root view it was given, so this is the same NestedScrollView
     * that getRoot returns. A root of any other class makes bind throw ClassCastException.
     */
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Plain RecyclerView from R.id.setting_rv. It is the first lookup after the root cast, so any
     * subclass of RecyclerView in the layout passes.
     */
    @NonNull
    public final RecyclerView settingRv;
    /**
     * BoldTextView from R.id.settings_title.
     */
    @NonNull
    public final BoldTextView settingsTitle;
    /**
     * Space from androidx.legacy.widget, bound from the camel-case ID R.id.spaceRedDotBarrie. The
     * cast targets that class specifically, so a different Space class used under this ID, such as
     * android.widget.Space, would not pass.
     */
    @NonNull
    public final Space spaceRedDotBarrie;
    /**
     * TextView from R.id.switch_account.
     */
    @NonNull
    public final TextView switchAccount;
    /**
     * TextView from R.id.tv_app_config.
     */
    @NonNull
    public final TextView tvAppConfig;
    /**
     * TextView from R.id.tv_chronos_config.
     */
    @NonNull
    public final TextView tvChronosConfig;
    /**
     * TextView from R.id.tv_fawkes_config.
     */
    @NonNull
    public final TextView tvFawkesConfig;
    /**
     * BoldTextView from R.id.tv_level, while most tv-prefixed fields here are TextView. The tv
     * prefix says nothing about the cast, which follows the declared type.
     */
    @NonNull
    public final BoldTextView tvLevel;
    /**
     * TextView bound from the camel-case ID R.id.tvNotificationCenter, unlike the snake-case tv_
     * IDs around it.
     */
    @NonNull
    public final TextView tvNotificationCenter;
    /**
     * TextView from R.id.tv_tribe_config.
     */
    @NonNull
    public final TextView tvTribeConfig;
    /**
     * TextView from R.id.tv_uid.
     */
    @NonNull
    public final TextView tvUid;
    /**
     * Typed ImageView despite the tv prefix, and bound from R.id.tv_uid_header_bg.
     */
    @NonNull
    public final ImageView tvUidHeaderBg;
    /**
     * ConstraintLayout from R.id.tv_uid_layout, also despite its tv prefix. It is the third of the
     * tv_uid lookups.
     */
    @NonNull
    public final ConstraintLayout tvUidLayout;
    /**
     * TextView from R.id.tv_vip_deadline.
     */
    @NonNull
    public final TextView tvVipDeadline;
    /**
     * SimpleDraweeView from the Fresco drawee package, bound from R.id.vip_background.
     */
    @NonNull
    public final SimpleDraweeView vipBackground;
    /**
     * ConstraintLayout from R.id.vip_bar.
     */
    @NonNull
    public final ConstraintLayout vipBar;
    /**
     * SimpleDraweeView bound from R.id.vip_bar_title. This field and vipBackground are the two
     * drawee views in this binding.
     */
    @NonNull
    public final SimpleDraweeView vipBarTitle;
    /**
     * BoldTextView from R.id.vip_buy_btn.
     */
    @NonNull
    public final BoldTextView vipBuyBtn;
    /**
     * TextView from R.id.watch_later_description.
     */
    @NonNull
    public final TextView watchLaterDescription;
    /**
     * BoldTextView from R.id.watch_later_title. It is the final lookup in bind, so the binding is
     * constructed once this view is found.
     */
    @NonNull
    public final BoldTextView watchLaterTitle;

    private FragmentMainMyExBinding(@NonNull NestedScrollView rootView, @NonNull FrameLayout avatarLayoutNew, @NonNull View barrier, @NonNull ConstraintLayout containerFavorite, @NonNull ConstraintLayout containerFavoriteV2, @NonNull ConstraintLayout containerFollow, @NonNull FrameLayout containerFollowAvatar, @NonNull ConstraintLayout containerFollowV2, @NonNull FrameLayout containerFollowV2Avatar, @NonNull ConstraintLayout containerHot, @NonNull FrameLayout containerHotAvatar, @NonNull ConstraintLayout containerWatchLater, @NonNull MsgView couponBage, @NonNull ImageView couponBageBg, @NonNull BoldTextView couponButton, @NonNull LinearLayout debugSwitch, @NonNull TextView favoriteDescription, @NonNull TextView favoriteDescriptionV2, @NonNull TextView favoriteLogin, @NonNull PersonalOverlapCover favoriteOverlap, @NonNull BoldTextView favoriteTitle, @NonNull BoldTextView favoriteTitleV2, @NonNull FrameLayout flRoleModeContainer, @NonNull TextView followDescription, @NonNull TextView followLogin, @NonNull BoldTextView followTitle, @NonNull TextView followV2Description, @NonNull TextView followV2Login, @NonNull BoldTextView followV2Title, @NonNull BaseRecyclerView historyRv, @NonNull BoldTextView historyTitle, @NonNull TextView hotDescription, @NonNull TextView hotLogin, @NonNull BoldTextView hotTitle, @NonNull CircleImageView imgAvatar, @NonNull ConstraintLayout infoBar, @NonNull ImageView ivLevel, @NonNull ImageView ivRedDot, @NonNull ConstraintLayout levelContainer, @NonNull BoldTextView logoutTip, @NonNull BoldTextView mainMayFragmentTeenagerExit, @NonNull TextView mainMyAdminName, @NonNull TextView mainMyCurrentMode, @NonNull BoldTextView name, @NonNull ProgressBar pbLevel, @NonNull TextView privacySettings, @NonNull TextView privacySettingsTipBg, @NonNull ImageView privacySettingsTipTriangle, @NonNull BoldTextView privilegeButton, @NonNull NestedScrollView scrollView, @NonNull RecyclerView settingRv, @NonNull BoldTextView settingsTitle, @NonNull Space spaceRedDotBarrie, @NonNull TextView switchAccount, @NonNull TextView tvAppConfig, @NonNull TextView tvChronosConfig, @NonNull TextView tvFawkesConfig, @NonNull BoldTextView tvLevel, @NonNull TextView tvNotificationCenter, @NonNull TextView tvTribeConfig, @NonNull TextView tvUid, @NonNull ImageView tvUidHeaderBg, @NonNull ConstraintLayout tvUidLayout, @NonNull TextView tvVipDeadline, @NonNull SimpleDraweeView vipBackground, @NonNull ConstraintLayout vipBar, @NonNull SimpleDraweeView vipBarTitle, @NonNull BoldTextView vipBuyBtn, @NonNull TextView watchLaterDescription, @NonNull BoldTextView watchLaterTitle) {
        // rootView and scrollView receive the same object from bind, in the first and scrollView
        // positions. Assigning both keeps getRoot and the scrollView field pointing at one view.
        this.rootView = rootView;
        this.avatarLayoutNew = avatarLayoutNew;
        this.barrier = barrier;
        this.containerFavorite = containerFavorite;
        this.containerFavoriteV2 = containerFavoriteV2;
        this.containerFollow = containerFollow;
        this.containerFollowAvatar = containerFollowAvatar;
        this.containerFollowV2 = containerFollowV2;
        this.containerFollowV2Avatar = containerFollowV2Avatar;
        this.containerHot = containerHot;
        this.containerHotAvatar = containerHotAvatar;
        this.containerWatchLater = containerWatchLater;
        this.couponBage = couponBage;
        this.couponBageBg = couponBageBg;
        this.couponButton = couponButton;
        this.debugSwitch = debugSwitch;
        this.favoriteDescription = favoriteDescription;
        this.favoriteDescriptionV2 = favoriteDescriptionV2;
        this.favoriteLogin = favoriteLogin;
        this.favoriteOverlap = favoriteOverlap;
        this.favoriteTitle = favoriteTitle;
        this.favoriteTitleV2 = favoriteTitleV2;
        this.flRoleModeContainer = flRoleModeContainer;
        this.followDescription = followDescription;
        this.followLogin = followLogin;
        this.followTitle = followTitle;
        this.followV2Description = followV2Description;
        this.followV2Login = followV2Login;
        this.followV2Title = followV2Title;
        this.historyRv = historyRv;
        this.historyTitle = historyTitle;
        this.hotDescription = hotDescription;
        this.hotLogin = hotLogin;
        this.hotTitle = hotTitle;
        this.imgAvatar = imgAvatar;
        this.infoBar = infoBar;
        this.ivLevel = ivLevel;
        this.ivRedDot = ivRedDot;
        this.levelContainer = levelContainer;
        this.logoutTip = logoutTip;
        this.mainMayFragmentTeenagerExit = mainMayFragmentTeenagerExit;
        this.mainMyAdminName = mainMyAdminName;
        this.mainMyCurrentMode = mainMyCurrentMode;
        this.name = name;
        this.pbLevel = pbLevel;
        this.privacySettings = privacySettings;
        this.privacySettingsTipBg = privacySettingsTipBg;
        this.privacySettingsTipTriangle = privacySettingsTipTriangle;
        this.privilegeButton = privilegeButton;
        // Same reference as rootView, stored again under a public name so callers can reach the
        // scroll container as a field as well as through getRoot.
        this.scrollView = scrollView;
        this.settingRv = settingRv;
        this.settingsTitle = settingsTitle;
        this.spaceRedDotBarrie = spaceRedDotBarrie;
        this.switchAccount = switchAccount;
        this.tvAppConfig = tvAppConfig;
        this.tvChronosConfig = tvChronosConfig;
        this.tvFawkesConfig = tvFawkesConfig;
        this.tvLevel = tvLevel;
        this.tvNotificationCenter = tvNotificationCenter;
        this.tvTribeConfig = tvTribeConfig;
        this.tvUid = tvUid;
        this.tvUidHeaderBg = tvUidHeaderBg;
        this.tvUidLayout = tvUidLayout;
        this.tvVipDeadline = tvVipDeadline;
        this.vipBackground = vipBackground;
        this.vipBar = vipBar;
        this.vipBarTitle = vipBarTitle;
        this.vipBuyBtn = vipBuyBtn;
        this.watchLaterDescription = watchLaterDescription;
        this.watchLaterTitle = watchLaterTitle;
    }

    /**
     * Narrows ViewBinding's View return type to NestedScrollView through a covariant override, so
     * callers get the scroll container without casting.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public NestedScrollView getRoot() {
        // Returns the root exactly as it was given to bind, not a fresh lookup. After inflate it
        // is the inflated layout root, already inside the parent when attachToParent was true.
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment; the caller must add the returned root to a
     * container itself.
     */
    @NonNull
    public static FragmentMainMyExBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no container to build LayoutParams from the root
        // element's layout_ attributes. The returned root therefore carries none until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent, the
     * addView call below throws NullPointerException after inflation has already run.
     */
    @NonNull
    public static FragmentMainMyExBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, so inflate returns the layout's own
        // root rather than the parent. The parent is still passed, so the root gets LayoutParams
        // that the parent generates from the root's layout_ attributes. With true, the returned
        // view would be the parent, and bind would search from the parent and cast it to
        // NestedScrollView.
        View root = inflater.inflate(R.layout.fragment_main_my_ex, parent, false);
        // Attachment is done by hand only when requested, so the false path leaves the root
        // detached while still carrying the parent-generated LayoutParams.
        if (attachToParent) {
            // Adding after inflation keeps the LayoutParams set during inflation, so the root
            // joins the parent under that parent's layout rules.
            parent.addView(root);
        }
        // bind runs after attachment, so if a required view is missing, the exception comes from
        // bind after the root has already been added to the parent.
        return bind(root);
    }

    /**
     * Accepts any view, but it must be the NestedScrollView root of this layout: each ID is
     * searched in its subtree, and the root itself is cast for scrollView. On success it returns a
     * binding. It throws NullPointerException naming the first missing ID, or ClassCastException
     * if the root or a found view has the wrong class.
     */
    @NonNull
    public static FragmentMainMyExBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup and left unchanged after a success. Whenever a
        // null check fails, it still holds the ID that found nothing, which the throw at the end
        // reports.
        int id = R.id.avatar_layout_new;
        // findViewById checks the view itself and then its descendants depth-first and returns the
        // first match. With duplicate IDs, the earliest view in that order is bound and the rest
        // are ignored.
        FrameLayout avatarLayoutNew = (FrameLayout) rootView.findViewById(id);
        // Each found view opens one more nested if. A null at any level skips every remaining
        // lookup and falls through all the closing braces to the throw at the end of the method.
        if (avatarLayoutNew != null) {
            id = R.id.barrier;
            // No cast here, matching the View-typed barrier field, so this step can fail only by
            // returning null.
            View barrier = rootView.findViewById(id);
            if (barrier != null) {
                id = R.id.container_favorite;
                // From here on, each result is cast to a concrete class before its null check.
                // Casting null succeeds in Java, so an absent view reaches the check and produces
                // the missing-view message, while a present view of the wrong class stops bind
                // with ClassCastException at the cast itself.
                ConstraintLayout containerFavorite = (ConstraintLayout) rootView.findViewById(id);
                if (containerFavorite != null) {
                    id = R.id.container_favorite_v2;
                    ConstraintLayout containerFavoriteV2 = (ConstraintLayout) rootView.findViewById(id);
                    if (containerFavoriteV2 != null) {
                        id = R.id.container_follow;
                        ConstraintLayout containerFollow = (ConstraintLayout) rootView.findViewById(id);
                        if (containerFollow != null) {
                            id = R.id.container_follow_avatar;
                            FrameLayout containerFollowAvatar = (FrameLayout) rootView.findViewById(id);
                            if (containerFollowAvatar != null) {
                                id = R.id.container_follow_v2;
                                ConstraintLayout containerFollowV2 = (ConstraintLayout) rootView.findViewById(id);
                                if (containerFollowV2 != null) {
                                    id = R.id.container_follow_v2_avatar;
                                    FrameLayout containerFollowV2Avatar = (FrameLayout) rootView.findViewById(id);
                                    if (containerFollowV2Avatar != null) {
                                        id = R.id.container_hot;
                                        ConstraintLayout containerHot = (ConstraintLayout) rootView.findViewById(id);
                                        if (containerHot != null) {
                                            id = R.id.container_hot_avatar;
                                            FrameLayout containerHotAvatar = (FrameLayout) rootView.findViewById(id);
                                            if (containerHotAvatar != null) {
                                                id = R.id.container_watch_later;
                                                ConstraintLayout containerWatchLater = (ConstraintLayout) rootView.findViewById(id);
                                                if (containerWatchLater != null) {
                                                    id = R.id.coupon_bage;
                                                    // The cast targets MsgView from a library package,
                                                    // so the layout must declare that exact class, or a
                                                    // subclass, under R.id.coupon_bage.
                                                    MsgView couponBage = (MsgView) rootView.findViewById(id);
                                                    if (couponBage != null) {
                                                        id = R.id.coupon_bage_bg;
                                                        ImageView couponBageBg = (ImageView) rootView.findViewById(id);
                                                        if (couponBageBg != null) {
                                                            id = R.id.coupon_button;
                                                            BoldTextView couponButton = (BoldTextView) rootView.findViewById(id);
                                                            if (couponButton != null) {
                                                                id = R.id.debug_switch;
                                                                LinearLayout debugSwitch = (LinearLayout) rootView.findViewById(id);
                                                                if (debugSwitch != null) {
                                                                    id = R.id.favorite_description;
                                                                    TextView favoriteDescription = (TextView) rootView.findViewById(id);
                                                                    if (favoriteDescription != null) {
                                                                        id = R.id.favorite_description_v2;
                                                                        TextView favoriteDescriptionV2 = (TextView) rootView.findViewById(id);
                                                                        if (favoriteDescriptionV2 != null) {
                                                                            id = R.id.favorite_login;
                                                                            TextView favoriteLogin = (TextView) rootView.findViewById(id);
                                                                            if (favoriteLogin != null) {
                                                                                id = R.id.favorite_overlap;
                                                                                // Cast to the app's PersonalOverlapCover; a layout
                                                                                // that swaps in a general view class under
                                                                                // R.id.favorite_overlap fails at this line, not at
                                                                                // the null check.
                                                                                PersonalOverlapCover favoriteOverlap = (PersonalOverlapCover) rootView.findViewById(id);
                                                                                if (favoriteOverlap != null) {
                                                                                    id = R.id.favorite_title;
                                                                                    BoldTextView favoriteTitle = (BoldTextView) rootView.findViewById(id);
                                                                                    if (favoriteTitle != null) {
                                                                                        id = R.id.favorite_title_v2;
                                                                                        BoldTextView favoriteTitleV2 = (BoldTextView) rootView.findViewById(id);
                                                                                        if (favoriteTitleV2 != null) {
                                                                                            // The ID constant is R.id.flRoleModeContainer in
                                                                                            // camel case. The layout must declare it under that
                                                                                            // exact name, since snake-case IDs elsewhere in the
                                                                                            // file do not change how this one is written.
                                                                                            id = R.id.flRoleModeContainer;
                                                                                            FrameLayout flRoleModeContainer = (FrameLayout) rootView.findViewById(id);
                                                                                            if (flRoleModeContainer != null) {
                                                                                                id = R.id.follow_description;
                                                                                                TextView followDescription = (TextView) rootView.findViewById(id);
                                                                                                if (followDescription != null) {
                                                                                                    id = R.id.follow_login;
                                                                                                    TextView followLogin = (TextView) rootView.findViewById(id);
                                                                                                    if (followLogin != null) {
                                                                                                        id = R.id.follow_title;
                                                                                                        BoldTextView followTitle = (BoldTextView) rootView.findViewById(id);
                                                                                                        if (followTitle != null) {
                                                                                                            id = R.id.follow_v2_description;
                                                                                                            TextView followV2Description = (TextView) rootView.findViewById(id);
                                                                                                            if (followV2Description != null) {
                                                                                                                id = R.id.follow_v2_login;
                                                                                                                TextView followV2Login = (TextView) rootView.findViewById(id);
                                                                                                                if (followV2Login != null) {
                                                                                                                    id = R.id.follow_v2_title;
                                                                                                                    BoldTextView followV2Title = (BoldTextView) rootView.findViewById(id);
                                                                                                                    if (followV2Title != null) {
                                                                                                                        id = R.id.history_rv;
                                                                                                                        // Cast to BaseRecyclerView rather than RecyclerView,
                                                                                                                        // so the R.id.history_rv element must be that
                                                                                                                        // subclass.
                                                                                                                        BaseRecyclerView historyRv = (BaseRecyclerView) rootView.findViewById(id);
                                                                                                                        if (historyRv != null) {
                                                                                                                            id = R.id.history_title;
                                                                                                                            BoldTextView historyTitle = (BoldTextView) rootView.findViewById(id);
                                                                                                                            if (historyTitle != null) {
                                                                                                                                id = R.id.hot_description;
                                                                                                                                TextView hotDescription = (TextView) rootView.findViewById(id);
                                                                                                                                if (hotDescription != null) {
                                                                                                                                    id = R.id.hot_login;
                                                                                                                                    TextView hotLogin = (TextView) rootView.findViewById(id);
                                                                                                                                    if (hotLogin != null) {
                                                                                                                                        id = R.id.hot_title;
                                                                                                                                        BoldTextView hotTitle = (BoldTextView) rootView.findViewById(id);
                                                                                                                                        if (hotTitle != null) {
                                                                                                                                            id = R.id.img_avatar;
                                                                                                                                            CircleImageView imgAvatar = (CircleImageView) rootView.findViewById(id);
                                                                                                                                            if (imgAvatar != null) {
                                                                                                                                                id = R.id.info_bar;
                                                                                                                                                ConstraintLayout infoBar = (ConstraintLayout) rootView.findViewById(id);
                                                                                                                                                if (infoBar != null) {
                                                                                                                                                    id = R.id.iv_level;
                                                                                                                                                    ImageView ivLevel = (ImageView) rootView.findViewById(id);
                                                                                                                                                    if (ivLevel != null) {
                                                                                                                                                        id = R.id.ivRedDot;
                                                                                                                                                        ImageView ivRedDot = (ImageView) rootView.findViewById(id);
                                                                                                                                                        if (ivRedDot != null) {
                                                                                                                                                            id = R.id.level_container;
                                                                                                                                                            ConstraintLayout levelContainer = (ConstraintLayout) rootView.findViewById(id);
                                                                                                                                                            if (levelContainer != null) {
                                                                                                                                                                id = R.id.logout_tip;
                                                                                                                                                                BoldTextView logoutTip = (BoldTextView) rootView.findViewById(id);
                                                                                                                                                                if (logoutTip != null) {
                                                                                                                                                                    id = R.id.main_may_fragment_teenager_exit;
                                                                                                                                                                    BoldTextView mainMayFragmentTeenagerExit = (BoldTextView) rootView.findViewById(id);
                                                                                                                                                                    if (mainMayFragmentTeenagerExit != null) {
                                                                                                                                                                        id = R.id.main_my_admin_name;
                                                                                                                                                                        TextView mainMyAdminName = (TextView) rootView.findViewById(id);
                                                                                                                                                                        if (mainMyAdminName != null) {
                                                                                                                                                                            id = R.id.main_my_current_mode;
                                                                                                                                                                            TextView mainMyCurrentMode = (TextView) rootView.findViewById(id);
                                                                                                                                                                            if (mainMyCurrentMode != null) {
                                                                                                                                                                                id = R.id.name;
                                                                                                                                                                                // The R.id.name search follows the same depth-first
                                                                                                                                                                                // rule, so a nested element reusing this common ID
                                                                                                                                                                                // ahead of the intended one in tree order would be
                                                                                                                                                                                // bound instead.
                                                                                                                                                                                BoldTextView name = (BoldTextView) rootView.findViewById(id);
                                                                                                                                                                                if (name != null) {
                                                                                                                                                                                    id = R.id.pb_level;
                                                                                                                                                                                    ProgressBar pbLevel = (ProgressBar) rootView.findViewById(id);
                                                                                                                                                                                    if (pbLevel != null) {
                                                                                                                                                                                        id = R.id.privacy_settings;
                                                                                                                                                                                        TextView privacySettings = (TextView) rootView.findViewById(id);
                                                                                                                                                                                        if (privacySettings != null) {
                                                                                                                                                                                            id = R.id.privacy_settings_tip_bg;
                                                                                                                                                                                            TextView privacySettingsTipBg = (TextView) rootView.findViewById(id);
                                                                                                                                                                                            if (privacySettingsTipBg != null) {
                                                                                                                                                                                                id = R.id.privacy_settings_tip_triangle;
                                                                                                                                                                                                ImageView privacySettingsTipTriangle = (ImageView) rootView.findViewById(id);
                                                                                                                                                                                                if (privacySettingsTipTriangle != null) {
                                                                                                                                                                                                    id = R.id.privilege_button;
                                                                                                                                                                                                    BoldTextView privilegeButton = (BoldTextView) rootView.findViewById(id);
                                                                                                                                                                                                    if (privilegeButton != null) {
                                                                                                                                                                                                        // No findViewById and no null check: the root passed
                                                                                                                                                                                                        // in is cast directly. A root of another class
                                                                                                                                                                                                        // throws ClassCastException here, after all earlier
                                                                                                                                                                                                        // views were found. id still holds
                                                                                                                                                                                                        // R.id.privilege_button but is only used if a later
                                                                                                                                                                                                        // lookup fails and replaces it.
                                                                                                                                                                                                        NestedScrollView scrollView = (NestedScrollView) rootView;
                                                                                                                                                                                                        // Lookups resume after the root cast. From this
                                                                                                                                                                                                        // point a failure reports a later ID, such as
                                                                                                                                                                                                        // R.id.setting_rv, so the order of checks decides
                                                                                                                                                                                                        // which missing view is named when several are
                                                                                                                                                                                                        // absent.
                                                                                                                                                                                                        id = R.id.setting_rv;
                                                                                                                                                                                                        RecyclerView settingRv = (RecyclerView) rootView.findViewById(id);
                                                                                                                                                                                                        if (settingRv != null) {
                                                                                                                                                                                                            id = R.id.settings_title;
                                                                                                                                                                                                            BoldTextView settingsTitle = (BoldTextView) rootView.findViewById(id);
                                                                                                                                                                                                            if (settingsTitle != null) {
                                                                                                                                                                                                                id = R.id.spaceRedDotBarrie;
                                                                                                                                                                                                                Space spaceRedDotBarrie = (Space) rootView.findViewById(id);
                                                                                                                                                                                                                if (spaceRedDotBarrie != null) {
                                                                                                                                                                                                                    id = R.id.switch_account;
                                                                                                                                                                                                                    TextView switchAccount = (TextView) rootView.findViewById(id);
                                                                                                                                                                                                                    if (switchAccount != null) {
                                                                                                                                                                                                                        id = R.id.tv_app_config;
                                                                                                                                                                                                                        TextView tvAppConfig = (TextView) rootView.findViewById(id);
                                                                                                                                                                                                                        if (tvAppConfig != null) {
                                                                                                                                                                                                                            id = R.id.tv_chronos_config;
                                                                                                                                                                                                                            TextView tvChronosConfig = (TextView) rootView.findViewById(id);
                                                                                                                                                                                                                            if (tvChronosConfig != null) {
                                                                                                                                                                                                                                id = R.id.tv_fawkes_config;
                                                                                                                                                                                                                                TextView tvFawkesConfig = (TextView) rootView.findViewById(id);
                                                                                                                                                                                                                                if (tvFawkesConfig != null) {
                                                                                                                                                                                                                                    id = R.id.tv_level;
                                                                                                                                                                                                                                    BoldTextView tvLevel = (BoldTextView) rootView.findViewById(id);
                                                                                                                                                                                                                                    if (tvLevel != null) {
                                                                                                                                                                                                                                        id = R.id.tvNotificationCenter;
                                                                                                                                                                                                                                        TextView tvNotificationCenter = (TextView) rootView.findViewById(id);
                                                                                                                                                                                                                                        if (tvNotificationCenter != null) {
                                                                                                                                                                                                                                            id = R.id.tv_tribe_config;
                                                                                                                                                                                                                                            TextView tvTribeConfig = (TextView) rootView.findViewById(id);
                                                                                                                                                                                                                                            if (tvTribeConfig != null) {
                                                                                                                                                                                                                                                id = R.id.tv_uid;
                                                                                                                                                                                                                                                TextView tvUid = (TextView) rootView.findViewById(id);
                                                                                                                                                                                                                                                if (tvUid != null) {
                                                                                                                                                                                                                                                    id = R.id.tv_uid_header_bg;
                                                                                                                                                                                                                                                    ImageView tvUidHeaderBg = (ImageView) rootView.findViewById(id);
                                                                                                                                                                                                                                                    if (tvUidHeaderBg != null) {
                                                                                                                                                                                                                                                        id = R.id.tv_uid_layout;
                                                                                                                                                                                                                                                        ConstraintLayout tvUidLayout = (ConstraintLayout) rootView.findViewById(id);
                                                                                                                                                                                                                                                        if (tvUidLayout != null) {
                                                                                                                                                                                                                                                            id = R.id.tv_vip_deadline;
                                                                                                                                                                                                                                                            TextView tvVipDeadline = (TextView) rootView.findViewById(id);
                                                                                                                                                                                                                                                            if (tvVipDeadline != null) {
                                                                                                                                                                                                                                                                id = R.id.vip_background;
                                                                                                                                                                                                                                                                SimpleDraweeView vipBackground = (SimpleDraweeView) rootView.findViewById(id);
                                                                                                                                                                                                                                                                if (vipBackground != null) {
                                                                                                                                                                                                                                                                    id = R.id.vip_bar;
                                                                                                                                                                                                                                                                    ConstraintLayout vipBar = (ConstraintLayout) rootView.findViewById(id);
                                                                                                                                                                                                                                                                    if (vipBar != null) {
                                                                                                                                                                                                                                                                        id = R.id.vip_bar_title;
                                                                                                                                                                                                                                                                        SimpleDraweeView vipBarTitle = (SimpleDraweeView) rootView.findViewById(id);
                                                                                                                                                                                                                                                                        if (vipBarTitle != null) {
                                                                                                                                                                                                                                                                            id = R.id.vip_buy_btn;
                                                                                                                                                                                                                                                                            BoldTextView vipBuyBtn = (BoldTextView) rootView.findViewById(id);
                                                                                                                                                                                                                                                                            if (vipBuyBtn != null) {
                                                                                                                                                                                                                                                                                id = R.id.watch_later_description;
                                                                                                                                                                                                                                                                                TextView watchLaterDescription = (TextView) rootView.findViewById(id);
                                                                                                                                                                                                                                                                                if (watchLaterDescription != null) {
                                                                                                                                                                                                                                                                                    // Last lookup. The check right below it is the
                                                                                                                                                                                                                                                                                    // innermost if and guards the only return in the
                                                                                                                                                                                                                                                                                    // method.
                                                                                                                                                                                                                                                                                    id = R.id.watch_later_title;
                                                                                                                                                                                                                                                                                    BoldTextView watchLaterTitle = (BoldTextView) rootView.findViewById(id);
                                                                                                                                                                                                                                                                                    if (watchLaterTitle != null) {
                                                                                                                                                                                                                                                                                        // Reached only when every lookup and cast has
                                                                                                                                                                                                                                                                                        // succeeded. scrollView is passed twice, first as
                                                                                                                                                                                                                                                                                        // the constructor's root and again in its own
                                                                                                                                                                                                                                                                                        // position, so this argument list must mirror the
                                                                                                                                                                                                                                                                                        // constructor's parameter list exactly.
                                                                                                                                                                                                                                                                                        return new FragmentMainMyExBinding(scrollView, avatarLayoutNew, barrier, containerFavorite, containerFavoriteV2, containerFollow, containerFollowAvatar, containerFollowV2, containerFollowV2Avatar, containerHot, containerHotAvatar, containerWatchLater, couponBage, couponBageBg, couponButton, debugSwitch, favoriteDescription, favoriteDescriptionV2, favoriteLogin, favoriteOverlap, favoriteTitle, favoriteTitleV2, flRoleModeContainer, followDescription, followLogin, followTitle, followV2Description, followV2Login, followV2Title, historyRv, historyTitle, hotDescription, hotLogin, hotTitle, imgAvatar, infoBar, ivLevel, ivRedDot, levelContainer, logoutTip, mainMayFragmentTeenagerExit, mainMyAdminName, mainMyCurrentMode, name, pbLevel, privacySettings, privacySettingsTipBg, privacySettingsTipTriangle, privilegeButton, scrollView, settingRv, settingsTitle, spaceRedDotBarrie, switchAccount, tvAppConfig, tvChronosConfig, tvFawkesConfig, tvLevel, tvNotificationCenter, tvTribeConfig, tvUid, tvUidHeaderBg, tvUidLayout, tvVipDeadline, vipBackground, vipBar, vipBarTitle, vipBuyBtn, watchLaterDescription, watchLaterTitle);
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed null check, since the success path returns inside the
        // innermost if. getResourceName expands the numeric id into the package:type/entry form.
        // For example, if R.id.favorite_login was the first ID to find nothing, id still equals it
        // here and the name ends in id/favorite_login.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throws a NullPointerException carrying the resource name, so callers see which view was
        // missing only in the message text. No partially filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
