package com.bilibili.lib.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * failReason is text, not an exception. Completion may come with no View, since display happens
 * only if one was specified.
 */
public interface ImageLoadingListener {

    /**
     * Is called when image loading task was started
     */
    public void onLoadingStarted(String imageUri, View view);

    /**
     * Is called when an error was occurred during image loading
     */
    public void onLoadingFailed(String imageUri, View view, String failReason);

    /**
     * Is called when image is loaded successfully (and displayed in View if one was specified)
     */
    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

}
