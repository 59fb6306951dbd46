/*
 * Static device checks that read DeviceInfo: a vendor match ignoring case, the other-STB flag, and
 * bits 1 and 2 of the feature bitmask.
 */
package app.core;

public class DeviceFlags {

    public static boolean isOtherStb() {
        return DeviceInfo.getInstance().isOtherStb();
    }

    public static boolean isJsydStb() {
        return matchesType("JSYD") && isOtherStb();
    }
    public static boolean hasFeatureBitOne() {
        return (DeviceInfo.getInstance().getFeatureBits() & 1L) > 0L;
    }

    public static boolean hasFeatureBitTwo() {
        return (DeviceInfo.getInstance().getFeatureBits() & 2L) > 0L;
    }

    public static boolean matchesType(String type) {
        return type.equalsIgnoreCase(DeviceInfo.getInstance().getVendor());
    }
}
