/*
 * Declares the callbacks between a search view and its host. The outer interface covers exit,
 * reset and key dispatch, and the nested SearchCallback covers query submission, clearing and back
 * handling.
 */
package com.galrator.tv.yst.ui.search;

import android.view.KeyEvent;
import android.view.View;

public interface SearchViewListener {

    public interface SearchCallback {

        boolean isActive();

        void onQuerySubmitted(String query, String feedback);

        void onClearRequested();

        boolean onBackIntercepted(boolean backPressed);
    }

    void onExit();

    void onReset();

    /**
     * Returns a boxed Boolean, so null is a possible answer besides true and false.
     */
    Boolean dispatchKeyEvent(KeyEvent event, View previousFocus);

}
