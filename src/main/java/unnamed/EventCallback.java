/*
 * Receives loaded event records, either alone or with a caller-supplied tag.
 */
package unnamed;

import java.util.List;

public interface EventCallback {
    void onEventsLoaded(List<EventRecord> eventRecord);

    void onEventsLoadedWithTag(List<EventRecord> eventRecord, String tag);
}
