/*
 * Declares storage for NeuronEvent records: callers save batches, load a bounded batch, remove one
 * by id or delete a list, and count stored events.
 */
package com.bilibili.lib.neuron.internal.storage;

import androidx.annotation.NonNull;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.util.List;

public interface EventStorage {
    void saveEvents(@NonNull List<NeuronEvent> events, boolean isReal);

    @NonNull
    List<NeuronEvent> loadEvents(int maxType, int size);

    boolean removeEvent(long id);

    void deleteEvents(@NonNull List<NeuronEvent> neuronEvent);

    long countEvents();
}
