/*
 * Holds a fixed layout resource id as a constant set in a static initializer.
 */
package tv.danmaku.biliplayerimpl;

public final class PlayerLayoutIds {
    public static final int overlayLayoutRes;

    static {
        overlayLayoutRes = 2131492987;
    }
}
