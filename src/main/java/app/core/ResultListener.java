/*
 * Callback that receives a ResultData through onResult.
 */
package app.core;

public interface ResultListener {
    void onResult(ResultData data);
}
