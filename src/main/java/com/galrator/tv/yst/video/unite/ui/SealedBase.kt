/*
 * Declares an empty sealed class that serves only as a closed base type.
 */
package com.galrator.tv.yst.video.unite.ui

sealed class SealedBase
