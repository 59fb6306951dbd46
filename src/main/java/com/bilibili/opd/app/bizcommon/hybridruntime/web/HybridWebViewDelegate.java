/*
 * Wraps a base hybrid client around a HybridWebView so that refresh and URI loads are deferred
 * through MainThreadExecutor. loadUri passes the URI and reload flag to the view's hybrid context
 * and then releases the view's bridge. When the view has no context, the task does nothing.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.core.BaseHybridClient;
import app.core.MainThreadExecutor;

public class HybridWebViewDelegate extends BaseHybridClient {

    private HybridWebView webView;

    public HybridWebViewDelegate(@Nullable AppCompatActivity activity, @NonNull HybridWebView webView) {
        super(activity);
        this.webView = webView;
    }

    @Override
    public void refresh() {
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Qualified super is required because a plain super here would refer to the
                // anonymous Runnable's superclass.
                HybridWebViewDelegate.super.refresh();
            }
        });
    }

    @Override
    public void loadUri(final Uri uri, final boolean isReload) {
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (webView.getHybridContext() != null) {
                    webView.getHybridContext().loadUri(uri, isReload);
                    webView.releaseBridge();
                }
            }
        });
    }
}
