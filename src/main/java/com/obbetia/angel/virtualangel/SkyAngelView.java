/*
 * A Lottie animation view that clears its image when it is detached from the window. It also
 * clears the image when drawing throws, instead of letting the exception leave onDraw.
 */
package com.obbetia.angel.virtualangel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

public class SkyAngelView extends LottieAnimationView {
    public SkyAngelView(Context context) {
        super(context);
    }

    public SkyAngelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkyAngelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets resource id 0, which an ImageView treats as no image, so a detached view keeps no
     * animation drawable.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.setImageResource(0);
    }

    /**
     * An Exception thrown by the Lottie draw is logged and printed, and the image is cleared so
     * later draws have nothing left to fail on.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            Log.d("SkyAngelView", "onDraw: Exception : " + e.toString());
            this.setImageResource(0);
            e.printStackTrace();
        }
    }
}
