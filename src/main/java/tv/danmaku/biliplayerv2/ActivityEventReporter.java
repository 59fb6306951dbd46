package tv.danmaku.biliplayerv2;

/**
 * The layout of the timer-finished widget.
 */
public final class ActivityEventReporter {
    public static final int timingCompleteLayout = R.layout.player_timing_complete;

    private ActivityEventReporter() {
    }
}
