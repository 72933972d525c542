// Stand-in for AdColony's com.adcolony.sdk.AdColonyAdSize.
package com.adcolony.sdk;

public enum AdColonyAdSize {
    BANNER, MEDIUM_RECTANGLE, LEADERBOARD, SKYSCRAPER
}
