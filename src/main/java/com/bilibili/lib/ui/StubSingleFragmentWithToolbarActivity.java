/*
 * Same single-fragment host as the plain stub, but it inflates the layout ResourceIds.firstResId,
 * adds a toolbar with a back button, and places the fragment in
 * FragmentContainerRes.fragmentContainer. The fragment class and arguments come from the same
 * intent extras.
 */
package com.bilibili.lib.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.FragmentContainerRes;
import app.core.ResourceIds;

import com.bilibili.lib.tribe.core.internal.Hooks;

public class StubSingleFragmentWithToolbarActivity extends BaseToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.firstResId);
        this.ensureToolbar();
        this.showBackButton();
        // Skipped on recreation because the restored fragment manager already holds the fragment.
        // The container id must exist in the layout set above, so setContentView has to come
        // first.
        if(savedInstanceState == null) {
            Bundle intentExtras = this.getIntent().getExtras();
            this.getSupportFragmentManager().beginTransaction().add(FragmentContainerRes.fragmentContainer, Fragment.instantiate(this, intentExtras.getString("fragment_class_name"), intentExtras.getBundle("fragment_args"))).commit();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        Context hookedContext = Hooks.hookAttachContext(this, base);
        super.attachBaseContext(hookedContext);
    }
}
