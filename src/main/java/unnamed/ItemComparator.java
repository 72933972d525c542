/*
 * Comparator over AdSourceConfig objects that adds no members of its own.
 */
package unnamed;

import java.util.Comparator;

public interface ItemComparator extends Comparator<AdSourceConfig> {

}
