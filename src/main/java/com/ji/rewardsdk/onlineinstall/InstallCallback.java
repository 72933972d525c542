/*
 * Receives each stage of an online install: download progress, download result, install result and
 * app launch result.
 */
package com.ji.rewardsdk.onlineinstall;

import java.io.File;

public interface InstallCallback {
    void onDownloaded(File file);

    void onProgress(int progress);

    void onDownloadError(String errorMsg);

    void onInstalled();

    void onInstallError(String errorMsg);

    void onLaunched();

    void onLaunchError(String errorMsg);
}
