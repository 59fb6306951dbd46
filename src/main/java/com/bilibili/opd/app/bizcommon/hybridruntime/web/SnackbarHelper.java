/*
 * Shows one Snackbar at a time, with a dismiss action and up to four text lines, and offers two
 * URI checks.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime.web;

import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bilibili.opd.app.bizcommon.hybridruntime.StringIds;
import com.bilibili.opd.app.bizcommon.hybridruntime.ViewIds;
import com.google.android.material.snackbar.Snackbar;

/**
 * 显示 Snackbar 提示用的
 */
public class SnackbarHelper {

    private Resources resources;

    /**
     * The only Snackbar this helper tracks. It is replaced on each showMessage and cleared when
     * its action is tapped.
     */
    private Snackbar snackbar;

    public SnackbarHelper(Resources resources) {
        this.resources = resources;
    }

    public void dismiss() {
        if (null != snackbar && snackbar.isShownOrQueued()) {
            snackbar.dismiss();
        }
    }

    public boolean isSobotUri(Uri uri) {
        // Opaque URIs such as "mailto:a@b" have no host to compare, so they are rejected first.
        if (!uri.isHierarchical()) {
            return false;
        }

        return "www.sobot.com".equals(uri.getHost());
    }

    public boolean allowUri(Uri uri) {
        // Returns true for every URI, including null.
        return true;
    }

    public void showMessage(View view, String message) {
        if (null != snackbar && snackbar.isShownOrQueued()) {
            snackbar.dismiss();
        }

        // The duration is given directly in milliseconds (6000 ms here) rather than as one of
        // Snackbar's LENGTH constants.
        snackbar = Snackbar.make(view, message, 6000)
                .setAction(
                        resources.getString(StringIds.snackbar_action_text), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != snackbar) {
                                    snackbar.dismiss();
                                    // Nulling the field after dismissal lets the next showMessage
                                    // skip its dismiss step.
                                    snackbar = null;
                                }
                            }
                        }
                );
        TextView textView = snackbar.getView().findViewById(ViewIds.snackbar_text);
        textView.setMaxLines(4);
        snackbar.show();
    }
}
