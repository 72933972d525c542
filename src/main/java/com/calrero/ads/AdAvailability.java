/*
 * A single check reporting whether something is available at this moment.
 */
package com.calrero.ads;

public interface AdAvailability {
    boolean isAvailable();
}
