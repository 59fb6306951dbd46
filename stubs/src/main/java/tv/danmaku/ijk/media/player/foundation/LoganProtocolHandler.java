// Stand-in for the video engine's native log contract (tv.danmaku.ijk.media.player.foundation).
package tv.danmaku.ijk.media.player.foundation;

public interface LoganProtocolHandler {
    String getlogdir();

    void logan_init(String path, int max_memory, int is_memory, int priority, int day, int is_blog, int is_debug);

    void logan_debug(boolean is_debug);

    void logan_flush();

    void logan_open(String date);

    void logan_write(String tag, int level, String content, String threadName, String nameMethod, int line);

    void flush_end();

    void setOnLoganProtocolStatus(OnLoganProtocolStatus loganProtocolStatus);
}
