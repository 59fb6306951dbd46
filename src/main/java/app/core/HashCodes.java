/*
 * Combines hash codes of several values with the multiplier 31, counting null as 0.
 */
package app.core;

import javax.annotation.Nullable;

public class HashCodes {

    public static int hashPair(@Nullable Object obj1, @Nullable Object obj2) {
        int hash1 = obj1 == null ? 0 : obj1.hashCode();
        int hash2 = obj2 == null ? 0 : obj2.hashCode();
        return mixHash(hash1, hash2);
    }

    public static int hashSix(@Nullable Object obj1, @Nullable Object obj2, @Nullable Object obj3, @Nullable Object obj4, @Nullable Object obj5, @Nullable Object obj6) {
        int hash1 = obj1 == null ? 0 : obj1.hashCode();
        int hash2 = obj2 == null ? 0 : obj2.hashCode();
        int hash3 = obj3 == null ? 0 : obj3.hashCode();
        int hash4 = obj4 == null ? 0 : obj4.hashCode();
        int hash5 = obj5 == null ? 0 : obj5.hashCode();
        int hash6 = obj6 == null ? 0 : obj6.hashCode();
        return mixHashSix(hash1, hash2, hash3, hash4, hash5, hash6);
    }

    /**
     * Computes (seed + 31) * 31 + hashCode with wrapping int arithmetic. Example: mixHash(1, 2) =
     * 32 * 31 + 2 = 994, and hashPair(null, null) = 31 * 31 = 961.
     */
    public static int mixHash(int seed, int hashCode) {
        return (seed + 31) * 31 + hashCode;
    }

    /**
     * Starts like mixHash on x1 and x2, then multiplies by 31 and adds each next value; order
     * matters, so swapping two arguments usually changes the result.
     */
    public static int mixHashSix(int x1, int x2, int x3, int x4, int x5, int x6) {
        int result = (x1 + 31) * 31 + x2;
        result = result * 31 + x3;
        result = result * 31 + x4;
        result = result * 31 + x5;
        result = result * 31 + x6;
        return result;
    }
}
