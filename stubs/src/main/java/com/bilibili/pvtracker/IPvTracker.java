// Stand-in for the page-view tracking SDK's page contract (com.bilibili.pvtracker.IPvTracker): a screen that is
// reported as a page view names its event id and extras, and may opt out.
package com.bilibili.pvtracker;

import android.os.Bundle;

public interface IPvTracker {
    String getPvEventId();

    Bundle getPvExtra();

    default boolean shouldReport() {
        return true;
    }
}
