/*
 * Wraps an InputConnection and forwards calls unchanged, except that setSelection with a negative
 * start or end is dropped and reported as handled by returning true.
 */
package app.core;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class SafeInputConnection extends InputConnectionWrapper {
    public SafeInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    // Negative selection bounds are ignored
    @Override
    public boolean setSelection(int start, int end) {
        return start < 0 | end < 0 ? true : super.setSelection(start, end);
    }
}
