/*
 * Empty interface with no methods, used only as a type that classes can implement.
 */
package unnamed;

public interface Marker {
}
