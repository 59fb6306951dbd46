/*
 * Holds a raw response body, its status and any exception. isValid requires no exception, a
 * non-zero status and non-empty data; status starts at 0, which counts as unset.
 */
package com.bilibili.lib.media.resolver.resolve.connect;

public abstract class ResponseHolder {

    protected Exception exception;

    protected int status = 0;

    protected byte[] data;

    public Exception getException() {
        return exception;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isValid() {
        return exception == null && status != 0 && data != null && data.length > 0;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
