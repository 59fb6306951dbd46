package com.vallevan.cts;

/**
 * Strings of the cts module that its screens use, by the names they use.
 */
public final class CtsStrings {
    public static final int follow_login_tip = R.string.follow_login_tip;
    public static final int loggedInSwitchOff = R.string.loggedInSwitchOff;
    public static final int loggedInSwitchOn = R.string.loggedInSwitchOn;
    public static final int loggedOutSwitchOff = R.string.loggedOutSwitchOff;
    public static final int loggedOutSwitchOn = R.string.loggedOutSwitchOn;
}
