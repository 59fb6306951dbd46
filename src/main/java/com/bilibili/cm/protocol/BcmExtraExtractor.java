/*
 * Offers a static extractor per attribute letter, each taking a BcmExtraInfo; every one ignores
 * its argument and returns null, so each caller must treat the attribute as absent and handle
 * null.
 */
package com.bilibili.cm.protocol;

import androidx.annotation.Nullable;

public final class BcmExtraExtractor {
    @Nullable
    public static String extractAttrA(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrB(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrC(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrD(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrE(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrF(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrH(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrI(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrG(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrJ(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrK(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrL(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrM(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrN(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrO(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrP(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrQ(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrR(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrS(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrT(BcmExtraInfo bcmExtraInfo) {
        return null;
    }

    @Nullable
    public static String extractAttrU(BcmExtraInfo bcmExtraInfo) {
        // The @Nullable annotation lets lint flag callers that dereference this or any other
        // extractor's result without a null check.
        return null;
    }
}
