/*
 * Holds a standard listener, a custom listener and a redirect rule as public mutable fields; the
 * constructor ignores its context, so all three start null.
 */
package app.core;

import android.content.Context;

import com.velrevo.platinum.api.interfaces.IOnCustomCommandListener;
import com.velrevo.platinum.api.interfaces.IOnStandardCommandListener;

public class CommandListeners {
    public IOnStandardCommandListener standardListener;
    public IOnCustomCommandListener customListener;
    public RedirectRule handler;

    public CommandListeners(Context context) {
    }
}
