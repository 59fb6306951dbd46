package com.galrator.tv.yst.api.attention;

import androidx.annotation.Keep;

/**
 * An uploader's verification; role picks the verify icon (1, 2, 7 primary; 3 to 6 secondary).
 */
@Keep
public class OfficialInfo {
    public int role;
}
