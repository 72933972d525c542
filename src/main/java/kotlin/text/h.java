package kotlin.text;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Read-only collection whose elements are MatchGroup values.
 */
public interface h extends Collection<MatchGroup>, KMappedMarker {
}
