package com.android.installreferrer.api;

/**
 * Stand-in for the Play Install Referrer library: hears that the referrer service is connected or lost.
 */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
