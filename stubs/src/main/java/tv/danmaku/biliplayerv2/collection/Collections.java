// Stand-in for the player library's observer list (tv.danmaku.biliplayerv2.collection): a list that its members may
// leave (or others join) while it is being gone through.
package tv.danmaku.biliplayerv2.collection;

import java.util.ArrayList;
import java.util.List;

public final class Collections {
    private Collections() {
    }

    public interface IteratorAction<E> {
        void run(E element);
    }

    public static <E> SafeIteratorList<E> safeIteratorList(List<E> list) {
        return new SafeIteratorList<>(list);
    }

    /** Goes through a copy, so adding or removing during forEach changes only later passes. */
    public static final class SafeIteratorList<E> {
        private final List<E> mList;

        SafeIteratorList(List<E> list) {
            mList = list;
        }

        public synchronized boolean add(E element) {
            return mList.add(element);
        }

        public synchronized boolean remove(E element) {
            return mList.remove(element);
        }

        public synchronized boolean contains(E element) {
            return mList.contains(element);
        }

        public synchronized void clear() {
            mList.clear();
        }

        public synchronized int size() {
            return mList.size();
        }

        public synchronized boolean isEmpty() {
            return mList.isEmpty();
        }

        public void forEach(IteratorAction<E> action) {
            List<E> copy;
            synchronized (this) {
                copy = new ArrayList<>(mList);
            }
            for (E element : copy) action.run(element);
        }
    }
}
