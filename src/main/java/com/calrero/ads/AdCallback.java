package com.calrero.ads;

/**
 * The listener a client hands to an ad position: the full AdListener2, with clicks and rewards.
 */
public interface AdCallback extends AdListener2 {
}
