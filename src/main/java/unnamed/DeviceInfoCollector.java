/*
 * Builds one shared EventParams map of app, device and attribution fields in the constructor, then
 * serves it through the StatsSource methods. getParams returns that same map instance each time:
 * it fills uuid and memory only while they are still missing, and rewrites google_aid on every
 * call. When attribution changes, onAttributionUpdated overwrites the four attribution keys in the
 * map and asks the host's audio manager to refresh its A/B test. If the package lookup throws, the
 * constructor stops after setting host, so the map stays empty and the version fields keep their
 * defaults.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import com.calrero.fwk.utils.AttributionInfo;
import com.calrero.fwk.utils.DeviceIdUtil;
import com.calrero.fwk.utils.InstallTimeUtil;
import com.calrero.fwk.utils.MemoryUtil;
import com.calrero.fwk.utils.MidpDisplayUtils;
import com.calrero.fwk.utils.PrefsHelper;

import java.util.Locale;

public class DeviceInfoCollector implements StatsSource, AttributionInfo.AttributionListener {

    AppContextProvider host;

    EventParams params = new EventParams();
    String uuid;
    AttributionInfo attribution;

    long firstInstallTime = 0;
    long lastUpdateTime = 0;
    String versionName = "";
    int versionCode = 0;
    int memoryKb;

    public DeviceInfoCollector(AppContextProvider host) {
        try {
            this.host = host;
            Context context = host.getContext();
            String pkgName = context.getPackageName();
            // Any key put before this lookup would survive a NameNotFoundException, but none are,
            // so a failed lookup leaves params empty.
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            this.firstInstallTime = pkgInfo.firstInstallTime;
            this.lastUpdateTime = pkgInfo.lastUpdateTime;
            versionName = pkgInfo.versionName;
            versionCode = pkgInfo.versionCode;


            int productId = PrefsHelper.getProductId(context);
            params.put("product_id", productId);
            params.put("package_name", pkgName);
            params.put("os", 1);

            params.put("phone_model", TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);
            params.put("os_version", TextUtils.isEmpty(Build.VERSION.RELEASE) ? "" : Build.VERSION.RELEASE);

            params.put("imsi", getImsi());
            params.put("imei", getImei());

            uuid = getUuid();
            params.put("uuid", uuid);

            Resources res = context.getResources();
            Locale locale;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = res.getConfiguration().getLocales().get(0);
            } else {
                locale = Locale.getDefault();
            }
            params.put("os_language", locale.getLanguage());
            params.put("country", locale.getCountry());

            //screen info
            params.put("dpi", MidpDisplayUtils.getDensityDpi());

            Point screenWH = MidpDisplayUtils.getRealSize(context);
            params.put("screen_wh", screenWH.x + "\u00D7" + screenWH.y);

            params.put("screen_inchu", MidpDisplayUtils.getDiagonalInches(context));


            // Hashes the decimal string of the current millisecond time and keeps the remainder
            // modulo 1000, so separately built collectors usually carry different values.
            int processUuid = Math.abs((System.currentTimeMillis() + "").hashCode()) % 1000;
            params.put("process_uuid", processUuid);

            //abtest
            params.put("client_ab", host.getLogger().getAbTest());

            // These four keys depend on the install and update times read from PackageInfo above,
            // so this check has to come after them.
            if (isUpgradeUser()) {
                params.put("is_upgrade_user", 1);
                params.put("version_name", versionName);
                params.put("version_code", versionCode);

                params.put("stats_sdk_version", "0.0.8.40d9552");
            }

            attribution = AttributionInfo.get(context);
            params.put("media_source", attribution.getMediaSource());
            params.put("campaign", attribution.getCampaign());
            params.put("adset", attribution.getAdset());
            params.put("adgroup", attribution.getAdgroup());

            // Registers for later attribution changes, so onAttributionUpdated can overwrite the
            // four attribution keys above.
            attribution.addListener(this, false);
        } catch (PackageManager.NameNotFoundException ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Reads the preference cache first and queries DeviceIdUtil only on a miss. Only non-empty
     * results are stored, so a failed lookup is retried on the next call. The method returns ""
     * rather than null.
     */
    private String getImei() {
        String imei = host.getPreferences().getString("imei", null);
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceIdUtil.getImei(host.getContext());
            if (!TextUtils.isEmpty(imei)) {
                host.getPreferences().edit().putString("imei", imei).apply();
            } else {
                imei = "";
            }
        }
        return imei;
    }

    /**
     * Uses the same cache-then-query rule as getImei, under the "imsi" preference key.
     */
    private String getImsi() {
        String imsi = host.getPreferences().getString("imsi", null);
        if (TextUtils.isEmpty(imsi)) {
            imsi = DeviceIdUtil.getImsi(host.getContext());
            if (!TextUtils.isEmpty(imsi)) {
                host.getPreferences().edit().putString("imsi", imsi).apply();
            } else {
                imsi = "";
            }
        }
        return imsi;
    }

    @Override
    public int getDaysSinceInstall() {
        return InstallTimeUtil.getInstallDays(host.getContext(), System.currentTimeMillis());
    }

    @Override
    public int getInstallHours() {
        return InstallTimeUtil.InstallHours(host.getContext(), System.currentTimeMillis());
    }

    @Override
    public EventParams getParams() {
        // If the constructor got an empty uuid, each getParams call retries until a non-empty
        // value is cached and written into the map.
        if (TextUtils.isEmpty(uuid)) {
            uuid = getUuid();
            params.put("uuid", uuid);
        }

        //put GA
        params.put("google_aid", getGoogleAid());

        // Zero means the memory size has not been read yet. The total is divided by 1024 and cast
        // to int, so 8388608 gives 8192. A result of 0 is retried on the next call.
        if (memoryKb == 0) {
            memoryKb = (int) (MemoryUtil.getTotalMemory() / 1024);
            params.put("memory", memoryKb);
        }


        return params;
    }

    public String getUuid() {
        return DeviceIdUtil.getUuid(host.getContext());
    }

    public String getGoogleAid() {
        return DeviceIdUtil.getGoogleAid(host.getContext());
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public boolean isUpgradeUser() {
        // The check is strictly greater-than, so a fresh install with equal times, or a failed
        // lookup that leaves both at 0, gives false.
        return lastUpdateTime > firstInstallTime;
    }

    @Override
    public int getDaysSinceUpdate() {
        return InstallTimeUtil.getDaysSinceUpdate(host.getContext(), System.currentTimeMillis());
    }

    @Override
    public void onAttributionUpdated(AttributionInfo attributionInfo) {
        params.put("media_source", attributionInfo.getMediaSource());
        params.put("campaign", attributionInfo.getCampaign());
        params.put("adset", attributionInfo.getAdset());
        params.put("adgroup", attributionInfo.getAdgroup());

        host.getAudioManager().refreshAbTest();
    }
}
