/*
 * Relays activity lifecycle events to a PageLifecycleHostV2 and a WebBridge, the same way as
 * HybridLifecycleObserver but through the V2 host and the bridge's dispatch. Resume and pause also
 * run a guarded script for the page's appear and disappear hooks. Destroy unregisters the
 * observer. Activity results go to the lifecycle host before the bridge.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.core.AuthCallback;
import com.bilibili.opd.app.bizcommon.hybridruntime.web.HybridHostBase;
import app.core.PageLifecycleHostV2;
import app.core.WebBridge;

import com.bilibili.opd.app.bizcommon.context.KFCAppCompatActivity;

/**
 * KFC 页面生命周期 监听器
 */
public class HybridLifecycleObserverV2 implements HybridHostBase.ActivityLifecycleListener {

    private PageLifecycleHostV2 lifecycleHost;
    private WebBridge eventLogger;
    private BaseHybridWebHost host;

    private AuthCallback scriptRunner;

    /**
     * Package-private constructor. Every argument is marked non-null and is kept for the
     * observer's lifetime.
     */
    HybridLifecycleObserverV2(
            @NonNull PageLifecycleHostV2 lifecycleHost, @NonNull WebBridge eventLogger,
            @NonNull BaseHybridWebHost host, @NonNull AuthCallback scriptRunner
    ) {
        this.lifecycleHost = lifecycleHost;
        this.eventLogger = eventLogger;
        this.host = host;
        this.scriptRunner = scriptRunner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityResumed(Activity activity) {
        lifecycleHost.onResume();
        eventLogger.dispatch("onResume");
        // Runs after the host and the bridge have seen onResume; the if-guard skips pages without
        // window.onWebviewAppear.
        scriptRunner.onError("if(window.onWebviewAppear){window.onWebviewAppear()}");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        lifecycleHost.onPause();
        eventLogger.dispatch("onPause");
        scriptRunner.onError("if(window.onWebviewDisappear){window.onWebviewDisappear()}");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and stop reach only the host and the bridge; no page script runs for them.
        lifecycleHost.onStart();
        eventLogger.dispatch("onStart");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        lifecycleHost.onStop();
        eventLogger.dispatch("onStop");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppCompatActivity hostActivity = host.getActivity();
        // A null or non-KFC activity goes to the else branch, since isInstance is false for null.
        if (KFCAppCompatActivity.class.isInstance(hostActivity)) {
            ((KFCAppCompatActivity) hostActivity).removeLifecycleCallback(this);
        } else {
            host.removeLifecycleListener(this);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A result consumed by the lifecycle host never reaches the bridge.
        if (lifecycleHost.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        if (eventLogger.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
    }
}
