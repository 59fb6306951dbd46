/*
 * Maps log kinds to the int numbers stored on the wire, as a protobuf lite enum. forNumber turns a
 * number back into a constant, and internalGetValueMap passes the same lookup to the library.
 */
package com.bilibili.infoc.protobuf;

import com.google.protobuf.Internal;

public enum LogType implements Internal.EnumLite {
    OTHER(0),
    PAGEVIEW(1),
    CLICK(2),
    EXPOSURE(3),
    SYSTEM(4),
    TRACKER(5),
    CUSTOM(7),
    COMPATIBLE(8),
    PLAYER(9),
    /**
     * forNumber never returns this constant, even for -1, and it has no _VALUE field.
     */
    UNRECOGNIZED(-1);
    
    public static final int CLICK_VALUE = 2;
    public static final int COMPATIBLE_VALUE = 8;
    public static final int CUSTOM_VALUE = 7;
    public static final int EXPOSURE_VALUE = 3;
    public static final int OTHER_VALUE = 0;
    public static final int PAGEVIEW_VALUE = 1;
    public static final int PLAYER_VALUE = 9;
    public static final int SYSTEM_VALUE = 4;
    public static final int TRACKER_VALUE = 5;
    /**
     * Only delegates to forNumber, so an unknown number gives null here too.
     */
    private static final Internal.EnumLiteMap<LogType> internalValueMap = new Internal.EnumLiteMap<LogType>() {
        @Override
        public LogType findValueByNumber(int number) {
            return LogType.forNumber(number);
        }
    };
    private final int value;

    public static Internal.EnumLiteMap<LogType> internalGetValueMap() {
        return internalValueMap;
    }

    private LogType(int value2) {
        this.value = value2;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static LogType valueOf(int value2) {
        return forNumber(value2);
    }

    /**
     * Returns null for any number without a constant, for example 6, 10 or -1, so callers must
     * check for null.
     */
    public static LogType forNumber(int value2) {
        if (value2 == 0) {
            return OTHER;
        }
        if (value2 == 1) {
            return PAGEVIEW;
        }
        if (value2 == 2) {
            return CLICK;
        }
        if (value2 == 3) {
            return EXPOSURE;
        }
        if (value2 == 4) {
            return SYSTEM;
        }
        if (value2 == 5) {
            return TRACKER;
        }
        if (value2 == 7) {
            return CUSTOM;
        }
        if (value2 == 8) {
            return COMPATIBLE;
        }
        if (value2 != 9) {
            return null;
        }
        return PLAYER;
    }
}
