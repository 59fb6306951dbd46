/*
 * Hosts one fragment that fills the window content. The fragment's class name and argument bundle
 * come from the intent extras "fragment_class_name" and "fragment_args", and the base context is
 * routed through Hooks.hookAttachContext before it is attached.
 */
package com.bilibili.lib.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bilibili.lib.tribe.core.internal.Hooks;

public class StubSingleFragmentActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup contentView = (ViewGroup)this.findViewById(android.R.id.content);
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a duplicate. The intent must carry extras
        // here.
        if(savedInstanceState == null) {
            Bundle intentExtras = this.getIntent().getExtras();
            this.getSupportFragmentManager().beginTransaction().add(contentView.getId(), Fragment.instantiate(this, intentExtras.getString("fragment_class_name"), intentExtras.getBundle("fragment_args"))).commit();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        Context hookedContext = Hooks.hookAttachContext(this, base);
        super.attachBaseContext(hookedContext);
    }
}
