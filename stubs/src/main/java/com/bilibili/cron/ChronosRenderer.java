// Stand-in for the interactive-overlay engine's renderer: a package runner that draws onto a surface; here it
// keeps the surface and scale and draws nothing.
package com.bilibili.cron;

import android.content.Context;
import android.view.Surface;

import androidx.annotation.Nullable;

public class ChronosRenderer extends ChronosPackageRunner {
    private float contentScale = 1f;
    @Nullable
    private Surface surface;

    public ChronosRenderer(Context context, @Nullable Object options) {
    }

    public float getContentScale() { return contentScale; }
    public void setContentScale(float scale) { contentScale = scale; }
    @Nullable public Surface getSurface() { return surface; }
    public void setSurface(@Nullable Surface surface) { this.surface = surface; }

    public void updateAndDraw(float timeStepSeconds, boolean async) {
    }
}
