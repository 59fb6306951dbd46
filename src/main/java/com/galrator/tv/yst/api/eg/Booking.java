package com.galrator.tv.yst.api.eg;

import androidx.annotation.Keep;

/**
 * The answer of the e-sports call that returns it; no caller reads a field yet.
 */
@Keep
public class Booking {
}
