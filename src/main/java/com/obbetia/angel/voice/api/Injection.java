/*
 * Supplies a token and a component name for a registered callback.
 */
package com.obbetia.angel.voice.api;

import android.content.ComponentName;

public interface Injection {
    String getToken();
    ComponentName getComponentName();
}
