/*
 * Declares event persistence: bulk and single inserts, a count, clearing, and draining into
 * cursors that hand out events through next and expose release.
 */
package com.bilibili.lib.infoeyes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

interface EventStore {

    @Nullable
    StoreCursor[] drainBatches(boolean testing);

    void store(@NonNull List<InfoEyesEvent> events);

    int storeEvents(@NonNull List<InfoEyesEvent> events, boolean compressed);

    void insert(@NonNull InfoEyesEvent event);

    int count();

    void clear();

    abstract interface StoreCursor {

        void release();

        @Nullable
        InfoEyesEvent next(long paramLong)
                throws InfoEyesException;
    }
}
