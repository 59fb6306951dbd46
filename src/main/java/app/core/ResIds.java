/*
 * Four fixed int constants that callers reference by name instead of by literal value.
 */
package app.core;

public final class ResIds {
    public static final int resIdA = 2131296546;
    public static final int resIdB = 2131297358;
    public static final int resIdC = 2131297652;
    public static final int resIdD = 2131297680;
}
