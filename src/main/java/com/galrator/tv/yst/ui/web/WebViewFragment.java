/*
 * Shows a hybrid web page as one tab page of the main screen and coordinates D-pad focus between
 * that page and the tab bar above it. The page URL arrives in the fragment arguments, is read in
 * onAttach and gets a fullscreen marker before it is loaded. Key handling shares two flags.
 * tabFocusable decides whether a down key may hide the tab bar, and focusDelivered makes the first
 * key after focus returns go to deliveryFocus. The fragment also follows sign-in, sign-out and
 * account updates from onCreate until onDestroy and passes the new account, or null, to
 * changeUser.
 */
package com.galrator.tv.yst.ui.web;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.account.subscribe.PassportObserver;
import com.bilibili.lib.account.subscribe.Topic;
import com.bilibili.opd.app.bizcommon.hybridruntime.KFCHybridV2;
import com.bilibili.opd.app.bizcommon.hybridruntime.web.KFCWebFragmentV2;
import com.galrator.tv.yst.R;
import com.galrator.tv.yst.tab.TabMenuAnimator;
import com.galrator.tv.yst.ui.account.LoginType;
import com.galrator.tv.yst.ui.base.LoadingImageView;
import com.galrator.tv.yst.ui.base.Reloadable;
import com.galrator.tv.yst.ui.main.ITabViewGetter;
import com.galrator.tv.yst.ui.main.content.IMainPagerFragment;
import com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.vallevan.lib.IMain;

import org.chromium.base.ThreadUtils;

import java.util.concurrent.FutureTask;

public class WebViewFragment extends KFCWebFragmentV2 implements Reloadable, IMainPagerFragment {

    /**
     * Sign-out clears the user. Sign-in and account updates pass the cached account info, but only
     * while an activity is attached.
     */
    private PassportObserver passportObserver = new PassportObserver() {
        @Override
        public void onChange(@NonNull Topic topic) {
            if (Topic.SIGN_OUT == topic) {
                changeUser(null);
            } else if (Topic.SIGN_IN == topic || Topic.ACCOUNT_INFO_UPDATE == topic) {
                if (getActivity_2() != null) {
                    changeUser(BiliAccount.get(getActivity_2()).getAccountInfoFromCache());
                }
            }
        }
    };

    private String url = null;
    private TabMenuAnimator tabMenuAnimator = null;
    private boolean focusDelivered = false;
    /**
     * The duration passed to the tab animator each time the tab bar is shown or hidden.
     */
    private Long tabAnimDuration = 300L;
    /**
     * While true, down keys are checked against the tab bar. Once a down key is released inside
     * the page, it turns false and every key goes straight to the page.
     */
    private boolean tabFocusable = true;

    /**
     * The signature matches Callable<Boolean>, so it can run on the UI thread as a FutureTask.
     * Resetting tabFocusable lets the next down key hide the tab again.
     */
    private Boolean showTabAndScrollToTop() throws Exception {
        showTab(true);
        go2Top();
        tabFocusable = true;
        return true;
    }

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected String getQueryParameter(String key) {
        // Returns the page URL for any key, including the fullscreen marker once loadFullscreenUrl
        // has added it.
        return url;
    }

    protected boolean shouldLoadUrlOnCreate() {
        return true;
    }

    void loadFullscreenUrl() {
        if (TextUtils.isEmpty(url)) return;

        if (!url.contains("open_type")) {
            if (url.contains("?")) {
                url = url + "&open_type=fullscreen";
            } else {
                url = url + "?open_type=fullscreen";
            }
        }

        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public boolean canReload() {
        return true;
    }

    @Override
    public void showTab(boolean isShow) {
        // Requires tabMenuAnimator, which onViewCreated creates, so calls before the view exists
        // would hit a null animator.
        tabMenuAnimator.setShowState(isShow, tabAnimDuration);
    }

    @Override
    public void go2Top() {
        ((IMain) getActivity_2()).go2Title();
    }

    @Override
    public void onAttach(Context context) {
        // The URL is read before super.onAttach so the field is already set when the superclass
        // attach logic runs.
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag in WebViewActivity makes the hybrid runtime start only once across that
        // activity and this fragment.
        if (!WebViewActivity.isHybridInitialized()) {
            KFCHybridV2.init("default", KFCHybridV2.Configuration.create().debug(true));
            WebViewActivity.setHybridInitialized(true);
        }
        setHideTitleBarForce(true);
        if (getActivity_2() != null) {
            // The same three topics are unsubscribed in onDestroy. Both steps are skipped when no
            // activity is attached.
            BiliAccount.get(getActivity_2()).subscribe(passportObserver, Topic.SIGN_IN, Topic.ACCOUNT_INFO_UPDATE, Topic.SIGN_OUT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent fragment must implement ITabViewGetter, since the animator needs it to reach
        // the tab views.
        tabMenuAnimator = new TabMenuAnimator((ITabViewGetter)getParentFragment());
    }

    @Nullable
    @Override
    protected View onCreateContentView(LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater,container,savedInstanceState);
        // Loading after super has built the content view gives mWebView a chance to exist;
        // loadFullscreenUrl simply skips loading when it does not.
        if (shouldLoadUrlOnCreate()) {
            loadFullscreenUrl();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity_2() != null) {
            BiliAccount.get(getActivity_2()).unsubscribe(passportObserver, Topic.SIGN_IN, Topic.ACCOUNT_INFO_UPDATE, Topic.SIGN_OUT);
        }
    }

    @Override
    public boolean dispatchKeyEvent(@Nullable KeyEvent event, @Nullable View target) {
        if (tabFocusable) {
            // While tabFocusable is true, only down keys are handled here and every other key
            // returns false. A down press on a tab title hides the tab bar. A down release on a
            // tab title keeps tabFocusable. A down release anywhere else clears tabFocusable and
            // hands the event to the page.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (target instanceof CommonPagerTitleView) {
                        showTab(false);
                        return false;
                    }
                    return false;
                } else {
                    if (target instanceof CommonPagerTitleView) {
                        tabFocusable = true;
                        return false;
                    }
                    tabFocusable = false;
                    return dispatchKeyEvent(event);
                }
            }
        } else {
            return dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public boolean handleThrowKeyEvent(int keyCode) {
        // Clearing focusDelivered makes the next key dispatched to the page go through
        // deliveryFocus again.
        focusDelivered = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_BACK) {
            // On up or back, showTabAndScrollToTop runs on the UI thread and brings back the tab
            // bar, the title and tabFocusable.
            ThreadUtils.runOnUiThread(new FutureTask<>(WebViewFragment.this::showTabAndScrollToTop));
        }
        return super.handleThrowKeyEvent(keyCode);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first key after focusDelivered is cleared is routed to deliveryFocus; later
        // keys take the normal superclass path until handleThrowKeyEvent clears the flag again.
        if (!focusDelivered) {
            focusDelivered = true;
            return deliveryFocus(event);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void offsetFocusByNotifyDataChange() {

    }

    public void requestWebViewFocus() {
        if (mWebView != null) {
            mWebView.requestFocus();
        }
    }

    @Override
    protected View getErrorView() {
        // Returns no error view while detached, because the loading view needs an activity
        // context.
        if (getActivity_2() == null) {
            return null;
        }
        LoadingImageView view = new LoadingImageView(getActivity_2());
        view.setRefreshError(false, getActivity_2().getString(R.string.loading_error));
        return view;
    }

    @Override
    public void onLoginChanged(@NonNull LoginType loginType) {

    }

    @Nullable
    @Override
    public Boolean refreshData() {
        return null;
    }

    @Nullable
    @Override
    public View getRequestFocus() {
        // The web view is the view that takes focus when the main screen moves into this page.
        return mWebView;
    }

    @Override
    public boolean fixTopBar() {
        return false;
    }

    @Override
    public boolean fixTopBar(boolean f) {
        return false;
    }

    @Nullable
    @Override
    public View getTranslationContent() {
        return null;
    }
}
