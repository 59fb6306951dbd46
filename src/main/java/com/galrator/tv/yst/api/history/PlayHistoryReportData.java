/*
 * A plain field holder for one playback report. @Keep stops shrinking tools from removing or
 * renaming it.
 */
package com.galrator.tv.yst.api.history;

import androidx.annotation.Keep;

@Keep
public class PlayHistoryReportData {
    public long aid;
    public long progress;
    public int type;
    public long seasonId;
    public String title;
    public long timestamp;
    public long upperId;
    public String upperName;
    public long duration;
}
