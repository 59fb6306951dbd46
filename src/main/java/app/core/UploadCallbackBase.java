package app.core;

/**
 * The outcome of one upload of stored stats events: the server's result, or an error code and
 * message.
 */
abstract class UploadCallbackBase<T> {
    protected abstract void onFailure(int code, String msg);

    protected abstract void onSuccess(T result);
}
