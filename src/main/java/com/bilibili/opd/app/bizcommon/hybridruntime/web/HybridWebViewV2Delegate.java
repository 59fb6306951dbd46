/*
 * Wraps a base hybrid client around a HybridWebViewV2, deferring refresh and URI loads through
 * MainThreadExecutor. loadUri hands the URI and reload flag to the view's hybrid context and then
 * calls onWebReload on the view. Without a context, the task is a no-op.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.core.BaseHybridClient;
import app.core.MainThreadExecutor;

public class HybridWebViewV2Delegate extends BaseHybridClient {

    private HybridWebViewV2 webViewV2;

    public HybridWebViewV2Delegate(@Nullable AppCompatActivity activity, @NonNull HybridWebViewV2 webView) {
        super(activity);
        this.webViewV2 = webView;
    }

    @Override
    public void refresh() {
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HybridWebViewV2Delegate.super.refresh();
            }
        });
    }

    @Override
    public void loadUri(final Uri uri, final boolean isReload) {
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The context is checked inside the task, so what counts is the view's state when
                // the task runs, not when loadUri was called.
                if (webViewV2.getHybridContext() != null) {
                    webViewV2.getHybridContext().loadUri(uri, isReload);
                    webViewV2.onWebReload();
                }
            }
        });


    }

}
