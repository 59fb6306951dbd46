/*
 * Stamps each batch of outgoing events with consecutive sequence numbers and the current time. It
 * saves the next number to use, so numbering carries on across batches and across restarts. The
 * constructor reads the saved number from storage and reads two flags once. produce then advances
 * the shared counter once per event and writes the new value back.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.util.Iterator;
import java.util.List;

import tv.danmaku.android.log.BLog;

public class EventProducer {
    private final SequenceGenerator sequenceGenerator;
    private final com.bilibili.lib.neuron.internal.storage.a storage;
    private final boolean sampleEnabled;
    private final boolean debugEnabled;
    private long sequenceNumber;

    public EventProducer(@NonNull com.bilibili.lib.neuron.internal.storage.a storage) {
        this.storage = storage;
        this.sequenceGenerator = new SequenceGenerator();
        this.sampleEnabled = com.bilibili.lib.neuron.api.d.d().e();
        this.debugEnabled = com.bilibili.lib.neuron.util.e.f().e().b;
        this.sequenceNumber = storage.d();
        // A stored value of zero is treated as unset, so counting starts from the generator's
        // start sequence instead.
        if(this.sequenceNumber == 0L) {
            this.sequenceNumber = this.sequenceGenerator.getStartSequence();
        }

        BLog.ifmt("neuron.producer", "Producer init with sn=%d.", new Object[]{Long.valueOf(this.sequenceNumber)});
    }

    @WorkerThread
    public void produce(@NonNull List<NeuronEvent> events) {
        // Example: with sn 100 and three events, the events get 100, 101 and 102, storage receives
        // 103, and the debug log reports from 100 to 102. An empty list stores 100 again.
        long sn = this.sequenceNumber;

        for(Iterator<NeuronEvent> iterator = events.iterator(); iterator.hasNext(); ++this.sequenceNumber) {
            NeuronEvent event = iterator.next();
            event.B(this.sequenceNumber);
            event.D(System.currentTimeMillis());
            if(this.sampleEnabled) {
                event.i = 1;
            }
        }

        this.storage.c(this.sequenceNumber);
        if(this.debugEnabled) {
            BLog.vfmt("neuron.producer", "Produce events=%d, sn from=%d, to=%d.", new Object[]{Integer.valueOf(events.size()), Long.valueOf(sn), Long.valueOf(this.sequenceNumber - 1L)});
        }

    }
}
