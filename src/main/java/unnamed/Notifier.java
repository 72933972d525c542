/*
 * Declares a package-private abstract type whose subclasses implement a no-argument fire callback.
 */
package unnamed;

abstract class Notifier {
    abstract void fire();
}
