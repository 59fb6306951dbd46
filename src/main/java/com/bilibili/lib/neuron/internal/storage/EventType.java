/*
 * Maps protobuf enum numbers to event kinds and back, and gives the protobuf runtime a number
 * lookup through internalGetValueMap, which delegates to forNumber.
 */
package com.bilibili.lib.neuron.internal.storage;

import com.google.protobuf.Internal;

public enum EventType
        implements Internal.EnumLite {
    /**
     * <code>OTHER = 0;</code>
     */

    OTHER(0),
    /**
     * <code>PAGEVIEW = 1;</code>
     */

    PAGEVIEW(1),
    /**
     * <code>CLICK = 2;</code>
     */

    CLICK(2),
    /**
     * <code>EXPOSURE = 3;</code>
     */

    EXPOSURE(3),
    /**
     * <code>SYSTEM = 4;</code>
     */

    SYSTEM(4),
    /**
     * <code>TRACKER = 5;</code>
     */

    TRACKER(5),
    /**
     * <code>CUSTOM = 7;</code>
     */

    CUSTOM(7),
    /**
     * <code>COMPATIBLE = 8;</code>
     */

    COMPATIBLE(8),
    /**
     * <code>PLAYER = 9;</code>
     */

    PLAYER(9),
    /**
     * Stands for a number with no constant of its own; forNumber never returns it, and getNumber
     * reports -1 for it.
     */
    UNRECOGNIZED(-1);

    /**
     * <code>OTHER = 0;</code>
     */
    public static final int OTHER_VALUE = 0;
    /**
     * <code>PAGEVIEW = 1;</code>
     */
    public static final int PAGEVIEW_VALUE = 1;
    /**
     * <code>CLICK = 2;</code>
     */
    public static final int CLICK_VALUE = 2;
    /**
     * <code>EXPOSURE = 3;</code>
     */
    public static final int EXPOSURE_VALUE = 3;
    /**
     * <code>SYSTEM = 4;</code>
     */
    public static final int SYSTEM_VALUE = 4;
    /**
     * <code>TRACKER = 5;</code>
     */
    public static final int TRACKER_VALUE = 5;
    /**
     * <code>CUSTOM = 7;</code>
     */
    public static final int CUSTOM_VALUE = 7;
    /**
     * <code>COMPATIBLE = 8;</code>
     */
    public static final int COMPATIBLE_VALUE = 8;
    /**
     * <code>PLAYER = 9;</code>
     */
    public static final int PLAYER_VALUE = 9;
    /**
     * Lets the protobuf runtime look numbers up through forNumber, so an unknown number resolves
     * to null here too.
     */
    private static final Internal.EnumLiteMap<EventType> internalValueMap = new Internal.EnumLiteMap<EventType>() {
        @Override
        public EventType findValueByNumber(int number) {
            return forNumber(number);
        }
    };
    private final int value;

    EventType(int value) {
        this.value = value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static EventType valueOf(int value) {
        // Deprecated alias with the same result as forNumber, including null for unknown numbers.
        return forNumber(value);
    }

    /**
     * Returns null for any number without a constant, including 6 and -1, so callers must handle
     * null; for example forNumber(7) gives CUSTOM but forNumber(6) gives null.
     */
    public static EventType forNumber(int value) {
        switch (value) {
            case 0:
                return OTHER;
            case 1:
                return PAGEVIEW;
            case 2:
                return CLICK;
            case 3:
                return EXPOSURE;
            case 4:
                return SYSTEM;
            case 5:
                return TRACKER;
            case 7:
                return CUSTOM;
            case 8:
                return COMPATIBLE;
            case 9:
                return PLAYER;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<EventType> internalGetValueMap() {
        return internalValueMap;
    }

    @Override
    public final int getNumber() {
        // Returns the stored number with no check, so UNRECOGNIZED reports -1 rather than
        // throwing.
        return value;
    }
}
