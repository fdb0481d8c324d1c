/*
 * Declares a closeable store of transport events keyed by TransportContext, where events are
 * persisted, loaded in batches, then marked sent or failed, and each context keeps a next call
 * time.
 */
package app.storage;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import java.io.Closeable;

public interface EventStore extends Closeable {
    Iterable<TransportContext> getAllTransportContexts();

    int getEventCount();

    Iterable<PersistedEvent> loadBatch(TransportContext transportContext);

    boolean hasPendingEvents(TransportContext transportContext);

    PersistedEvent persist(TransportContext transportContext, EventInternal event);

    void recordFailure(Iterable<PersistedEvent> iterable);

    void recordSent(Iterable<PersistedEvent> iterable);

    /**
     * Paired with getNextCallTime, and both are keyed by TransportContext.
     */
    void setNextCallTime(TransportContext transportContext, long time);

    long getNextCallTime(TransportContext transportContext);
}
