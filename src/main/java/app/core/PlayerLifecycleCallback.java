/*
 * Callback contract for player lifecycle, error, warning, event and finish notifications;
 * SessionProvider hands out an instance of it.
 */
package app.core;

public interface PlayerLifecycleCallback {

    public interface SessionProvider {
        PlayerLifecycleCallback get();
    }

    void onStart();
    void onStop();
    void onPause();
    void onResume();
    void onReset();
    void onError(Throwable error);
    void onWarning(Throwable error);
    void onEvent(String eventType, String eventData);
    void onException(Throwable error);
    void finish();
}
