/*
 * Orders watch points ascending by from; every element is cast to a watch point.
 */
package tv.danmaku.chronos.wrapper

class WatchPointComparator<T : Any?> : java.util.Comparator<T> {

    override fun compare(o1: T, o2: T): Int = compareValues((o1 as ChronosServiceImpl.ThumbnailInfo.WatchPoint).from, (o2 as ChronosServiceImpl.ThumbnailInfo.WatchPoint).from)

}
