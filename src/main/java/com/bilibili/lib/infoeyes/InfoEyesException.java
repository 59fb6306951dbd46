package com.bilibili.lib.infoeyes;

/**
 * A stored event that can't be read back.
 */
public class InfoEyesException extends Exception {
    public InfoEyesException(String message) {
        super(message);
    }
}
