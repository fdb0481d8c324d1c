/*
 * Exposes the event store and operations to flush pending work and schedule prioritized jobs.
 */
package app.storage;

import com.google.android.datatransport.Priority;

public interface StoreComponent {
    com.google.android.datatransport.runtime.scheduling.persistence.EventStore getEventStore();

    void flushPending();

    void scheduleJob(long time, Priority priority, String str);
}
