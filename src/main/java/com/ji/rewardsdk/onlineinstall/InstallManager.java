/*
 * Downloads, installs and launches one APK identified by its URL, reporting each step to an
 * InstallCallback. startDownload either reuses a cached APK or downloads it through FileDownloader
 * to a name made from the URL's hash, renaming it to .apk only once the download has finished.
 * install reads the package name from the archive, opens the system installer, and registers a
 * receiver that, when that package is added, deletes the APK and launches the app. The callback
 * and packageName fields are shared state: the most recently supplied callback receives every
 * later event, and packageName must be set by install before the receiver can match anything.
 */
package com.ji.rewardsdk.onlineinstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class InstallManager {
    private Context context;
    private String url;
    private InstallCallback callback;
    /**
     * Package name read from the downloaded archive in install; the receiver compares broadcasts
     * against it.
     */
    private String packageName;


    public InstallManager(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    private void notifyDownloadError(String errMsg) {
        if (callback != null)
            callback.onDownloadError(errMsg);
    }

    /**
     * FileDownloader writes to the path without an extension, and renaming it to the .apk path
     * only after success means isDownloaded and getApkFile never see a partial download.
     */
    private void renameApkFile() {
        File apkF = new File(getApkBasePath());
        if (apkF.exists()) {
            apkF.renameTo(new File(apkF.getParent(), apkF.getName() + ".apk"));
        }
    }

    /**
     * For example the download directory plus a separator plus the decimal digits of the URL's
     * hash; getApkFile appends .apk to this.
     */
    private String getApkBasePath() {
        return getDownloadDir() + File.separator + getFileName();
    }

    private void notifyLaunched() {
        if (callback != null)
            callback.onLaunched();
    }

    /**
     * The cached APK is deleted once the package is installed, so a later startDownload downloads
     * it again.
     */
    private void handleInstalled() {
        if (callback != null)
            callback.onInstalled();
        try {
            getApkFile().delete();
        } catch (Exception e) {

        }
    }

    /**
     * Package broadcasts carry data of the form package:<name>, so the filter needs the package
     * scheme or no broadcast would match.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(installReceiver, filter);
    }

    /**
     * Exceptions are swallowed because launchApp calls this even when no receiver was registered.
     */
    private void unregisterPackageReceiver() {
        try {
            context.unregisterReceiver(installReceiver);
        } catch (Exception e) {
            //防止未注册没有解绑
        }
    }

    private BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also admits replace and remove broadcasts, but only a package being added
            // goes further.
            if (intent == null || !TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.getAction())) {
                return;
            }
            if (intent.getData() == null) {
                return;
            }

            // The scheme-specific part of package:<name> is the package name itself.
            final String pkg = intent.getData().getSchemeSpecificPart();
            if (packageName.equals(pkg)) {
                handleInstalled();
                launchApp(pkg);
            }
        }
    };


    /**
     * True only once a download has completed and been renamed to .apk.
     */
    public boolean isDownloaded() {
        return getApkFile().exists();
    }

    private void notifyInstallError(String errorMsg) {
        if (callback != null)
            callback.onInstallError(errorMsg);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Same URL gives the same name, which is what lets an earlier download be found again as a
     * cached file.
     */
    public String getFileName() {
        return "" + Math.abs(url.hashCode());
    }


    private void notifyLaunchError(String errorMsg) {
        if (callback != null)
            callback.onLaunchError(errorMsg);
    }


    /**
     * From Android N on, the APK lives in the app's cache dir and is shared through FileProvider;
     * older versions use the OBB dir with a plain file URI.
     */
    public String getDownloadDir() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getCacheDir().getAbsolutePath() + File.separator + "download";
        } else {
            return context.getObbDir() + File.separator + "download";
        }
    }

    public void install() {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            File apkFile = getApkFile();
            PackageManager pm = context.getPackageManager();
            // If the archive cannot be parsed, info is null and the resulting exception is
            // reported as an install error.
            PackageInfo info = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_ACTIVITIES);
            packageName = info.packageName;

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the host app's package name plus .online_down; getUriForFile
                // throws if no provider with that authority covers the file, which ends in
                // onInstallError.
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName()+".online_down", apkFile);
                // Without the read grant, the installer could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
            // The receiver is registered only after the installer has been started, so a failure
            // before this point leaves nothing registered.
            registerPackageReceiver();
        } catch (Exception e) {
            notifyInstallError(e.getMessage());
        }
    }

    public File getApkFile() {
        return new File(getApkBasePath() + ".apk");
    }

    /**
     * Uses the URL already stored in the instance, whether from the constructor or setUrl.
     */
    public void startCached(boolean install, InstallCallback callback) {
        startDownload(url, callback, install);
    }

    public void start(String url, InstallCallback callback) {
        startDownload(url, callback, true);
    }

    /**
     * Stores callback and url first, because both the cached path and the download path read those
     * fields.
     */
    public void startDownload(String url, InstallCallback callback, boolean autoInstall) {
        this.callback = callback;
        this.url = url;
        if (isDownloaded()) {
            onDownloadComplete(autoInstall);
        } else {
            // The URL is passed along, but the directory and file name are computed here from the
            // stored fields, so they must match what getApkFile later reads.
            downloadApk(this.url, getDownloadDir(), getFileName(), autoInstall);
        }
    }

    private void downloadApk(String url, String dir, String fileName, boolean install) {
        FileDownloader downloader = new FileDownloader();
        downloader.download(url, dir, fileName, new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {
                notifyProgress(progress);
            }

            @Override
            public void onDownloaded(File file) {
                // Must happen before onDownloadComplete, which hands out and installs the .apk
                // path.
                renameApkFile();
                onDownloadComplete(install);
            }

            @Override
            public void onError(Exception e) {
                notifyDownloadError(e.getMessage());
            }
        });
    }

    /**
     * Reports the .apk file first, then starts the installer only when install is true.
     */
    private void onDownloadComplete(boolean install) {
        if (callback != null)
            callback.onDownloaded(getApkFile());
        if (install) install();
    }

    private void notifyProgress(int progress) {
        if (callback != null)
            callback.onProgress(progress);
    }

    /**
     * Installs an already cached APK while routing its events to the given callback.
     */
    public void setCallbackAndInstall(InstallCallback callback) {
        this.callback = callback;
        install();
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launcher activity, and
     * startActivity then throws, so that case is reported as a launch error.
     */
    public void launchApp(String packageName) {
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(launch);
        } catch (Exception e) {
            notifyLaunchError(e.getMessage());
            return;
        } finally {
            // The receiver is unregistered whether or not the launch succeeded, and the return in
            // catch skips notifyLaunched only after this runs.
            unregisterPackageReceiver();
        }
        notifyLaunched();
    }

}
