/*
 * Holds two fixed resource ids as constants set in a static initializer.
 */
package tv.danmaku.biliplayerimpl;

public final class PlayerResIds {
    public static final int controlLayoutRes;
    public static final int seekBarRes;

    static {
        controlLayoutRes = 2131296448;
        seekBarRes = 2131298088;
    }
}
