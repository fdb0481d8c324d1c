package app.storage;

import events.JobRequest;
import events.StoreSnapshot;

/**
 * Gives dependents the event store, a way to flush pending work, and job scheduling.
 */
public interface StoreComponent {
    StoreSnapshot getEventStore();

    void flushPending();

    void scheduleJob(long time, JobRequest.Priority priority, String str);
}
