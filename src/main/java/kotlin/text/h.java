package kotlin.text;

import java.util.Collection;

import unnamed.ReadOnlyMarker;

/**
 * Read-only collection whose elements are g values.
 */
public interface h extends Collection<g>, ReadOnlyMarker {
}
