/*
 * Wraps one untyped value that BesTVResult reads back as response text.
 */
package com.lanvezo.ott.beans;

public class HttpResult {
    public Object value = null;

    public HttpResult() {
    }

    public Object getValue() {
        return this.value;
    }
}
