package com.android.installreferrer.api;

/**
 * Stand-in for the Play Install Referrer library: the install's referrer.
 */
public class ReferrerDetails {
    private final String referrer;

    ReferrerDetails(String referrer) {
        this.referrer = referrer;
    }

    public String getInstallReferrer() {
        return referrer;
    }
}
