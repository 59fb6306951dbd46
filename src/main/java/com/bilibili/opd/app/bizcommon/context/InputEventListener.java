package com.bilibili.opd.app.bizcommon.context;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Sees a KFCAppCompatActivity's input first: true consumes the event.
 */
public interface InputEventListener {
    boolean dispatchGenericMotionEvent(MotionEvent event);

    boolean dispatchKeyEvent(KeyEvent event);

    boolean dispatchKeyShortcutEvent(KeyEvent event);

    boolean dispatchTouchEvent(MotionEvent event);

    boolean dispatchTrackballEvent(MotionEvent event);

    boolean onKeyDown(int keyCode, KeyEvent event);
}
