/*
 * Base adapter for TopOn ads. Each prepare() first rebuilds the ignore list, then sets up the SDK
 * once per process, on the main thread, when a TopOn id and key are configured. updateIgnoreList
 * checks two package lists, a built-in one and the excludedPackages of the "ad_ctrl" AdConfig2,
 * keeps the ones installed on the device, and passes them to z1.a only when there is at least one.
 * canRequest reports whether the SDK class can be loaded.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anythink.core.api.z1;
import com.calrero.ads.AdConfig2;
import com.calrero.fwk.utils.LogUtils;
import com.calrero.fwk.utils.UpgradeChecker;

import java.util.ArrayList;
import java.util.List;

public abstract class ToponAdInitializer extends BaseAdAdapter {

    /**
     * Static, so once any instance has run initSdk, later prepare calls on any instance skip the
     * setup.
     */
    private static boolean topOnInited = false;

    private static final String[] defaultIgnoreList = new String[]{
            "com.idle.lucky.cat.tycoon",
            "com.mygame.block.puzzle.crash.casual",
            "com.billionaire.life.scratch.game",
            "com.happy.fishing.fungame.fish",
            "com.happy.block.fungame.puzzle",
            "com.go.fishing.let.is.go.game",
            "com.block.puzzle.puzzlegame.app",
            "com.hexa.puzzle.classic",
            "com.dog.condo.merge.idle.android",
            "com.lucky.party.xingyunpaidui",
            "com.super.plinko.game.app",
            "com.piggy.bank.game.android",
            "com.mygame.cube.crush",
            "ifitness.home.workout.body.exercise",
            "com.ball.adventure.tm.game",
            "com.daily.scratch.game",
    };

    private void initSdk(String toponId, String toponKey) {
        // Calls z1.a with the context, id and key, then with the debug flag, and only then sets
        // topOnInited.
        z1.a(getContext(), toponId, toponKey);
        z1.a(LogUtils.isDebug());
        log("topon--initializeSdk, isChinaSDK=" + z1.a());
        topOnInited = true;
    }

    private void collectInstalledApps(@NonNull List<String> installedBlackList,
                                      String[] packages) {
        if (packages == null || packages.length < 1)
            return;
        if (installedBlackList == null) {
            installedBlackList = new ArrayList<>();
        }
        // Empty names are skipped, a package is added at most once, and an exception from the
        // install check only skips that package.
        for (String name : packages) {
            if (TextUtils.isEmpty(name)) continue;
            try {
                if (UpgradeChecker.isInstalled(getContext(), name)) {
                    if (!installedBlackList.contains(name)) {
                        installedBlackList.add(name);
                        LogUtils.debug("AdsAPI", name + " 已安装，添加到忽略列表");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void prepare() {
        // The ignore list is rebuilt on every prepare, even after setup has already run.
        updateIgnoreList();

        if (topOnInited) return;
        String toponId = slotInfo.getToponId();
        String toponKeys = slotInfo.getToponKey();
        // Without both the id and the key, setup is skipped and topOnInited stays false, so a
        // later prepare will check again.
        if (TextUtils.isEmpty(toponId) || TextUtils.isEmpty(toponKeys)) {
            log("topon ad needs toponID and toponKey configuration");
            return;
        }
        final ToponAdInitializer instance = this;
        // The setup is posted to the main thread, so prepare returns before initSdk has run.
        ThreadHelper.postToMain(() -> {
            instance.initSdk(toponId, toponKeys);
        });
    }

    @Override
    protected boolean canRequest() {
        try {
            // Loading the class by name tells whether the SDK is present; Throwable is caught so
            // that linkage errors also give false.
            Class.forName("com.anythink.core.api.z1");
            return true;
        } catch (Throwable e) {
            log("topon sdk is not include:" + e.getMessage());
        }
        return false;
    }

    protected void updateIgnoreList() {
        final StringBuilder builder = new StringBuilder();
        builder.append("topon开始检查默认安装忽略列表: [");
        for (String name : defaultIgnoreList) {
            if (TextUtils.isEmpty(name)) continue;
            builder.append(name + " || ");
        }
        LogUtils.debug("AdsAPI", builder.append(" ]").toString());

        // One list is shared by both collectInstalledApps calls, so a package named in both lists
        // is added only once.
        List<String> blackList = new ArrayList<>();
        String[] appList = null;
        collectInstalledApps(blackList, defaultIgnoreList);
        // When this config is null, appList stays null and the second collectInstalledApps call
        // returns at once.
        final AdConfig2 config = ServiceLocator.getInstance().getConfig(
                "ad_ctrl", AdConfig2.class);

        StringBuilder consoleMsg = new StringBuilder();
        consoleMsg.append("topon开始检查ab下发安装忽略列表: [");
        if (config != null) {
            appList = config.getExcludedPackages();
            if (appList != null && appList.length > 0) {
                for (String name : appList) {
                    if (TextUtils.isEmpty(name)) continue;
                    consoleMsg.append(name + " || ");
                }
            }
        }
        LogUtils.debug("AdsAPI", consoleMsg.append(" ]").toString());
        collectInstalledApps(blackList, appList);
        if (blackList.size() > 0) {
            LogUtils.debug("AdsAPI", "设备已安装topon忽略列表中的应用:" + blackList);
            z1.a(blackList);
        } else {
            LogUtils.debug("AdsAPI", "设备未安装topon忽略列表中的任何应用");
        }
    }

}
