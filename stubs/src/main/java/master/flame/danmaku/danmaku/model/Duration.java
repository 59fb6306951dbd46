// Stand-in for the danmaku engine's on-screen time of a comment (master.flame.danmaku.danmaku.model).
package master.flame.danmaku.danmaku.model;

public class Duration {
    public long value;

    public Duration(long value) {
        this.value = value;
    }
}
