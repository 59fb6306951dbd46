// Stand-in for the danmaku engine's fixed comment (master.flame.danmaku.danmaku.model): one that stays at the bottom
// for the given time, as subtitles do.
package master.flame.danmaku.danmaku.model;

public class TimedDanmaku extends BaseDanmaku {
    public TimedDanmaku(Duration duration) {
        super(duration);
    }

    @Override
    public int getType() {
        return 4;
    }
}
