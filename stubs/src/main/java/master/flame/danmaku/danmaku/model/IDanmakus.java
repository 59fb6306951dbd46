// Stand-in for the danmaku engine's set of comments (master.flame.danmaku.danmaku.model.IDanmakus), as a tap hands
// the ones under the finger.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    int size();

    boolean isEmpty();

    BaseDanmaku first();

    Collection<BaseDanmaku> getCollection();
}
