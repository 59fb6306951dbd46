package tv.danmaku.ijk.media.player;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int ijkplayer_dummy = 0x7f0e00fd;
        public static final int app_name = 0x7f0e0046;

        private string() {
        }
    }
}
