/*
 * Sorts the app's own activities for usage counting by reading the manifest once in the
 * constructor. Each declared activity goes into the counted set or the excluded set, depending on
 * its statics_app_wai meta-data flag. A main activity is taken from statics_app_main or, failing
 * that, from the launcher intent. shouldCount and isMainActivity then match a live Activity's
 * component class name against these sets, and both reject any activity that isWaiActivity flags,
 * whether through the manifest or through a jump_from_wai intent extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calrero.fwk.utils.LogUtils;

import java.util.HashSet;
import java.util.Set;

public class ActivityTracker implements ActivityFilter {

    /**
     * Fully qualified class name of the main screen; stays null if neither meta-data nor a
     * launcher intent names one.
     */
    String mainActivity;

    /**
     * Class names accepted by shouldCount; during construction each declared activity is put into
     * exactly one of these two sets.
     */
    Set<String> activities = new HashSet<>();
    Set<String> waiActivities = new HashSet<>();

    public void addActivity(String name) {
        activities.add(name);
    }

    @Override
    public boolean shouldCount(Activity activity) {
        if (activity == null) return false;
        // An excluded activity is rejected even if its class is also in activities, because this
        // check runs first.
        if (isWaiActivity(activity)) return false;
        return activities.contains(activity.getComponentName().getClassName());
    }

    public boolean isJumpFromWai(Intent intent) {
        if (intent != null) {
            // Lets a normally counted activity be excluded for one launch, when the intent that
            // started it carries jump_from_wai=true.
            return intent.getBooleanExtra("jump_from_wai", false);
        }
        return false;
    }

    public void addWaiActivity(String className) {
        waiActivities.add(className);
    }

    public ActivityTracker(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_META_DATA is needed so that info.metaData is filled; without it every
            // statics_app_* flag below would read as absent.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
            ActivityInfo[] activityInfos = pi.activities;
            for (ActivityInfo info : activityInfos) {
                //被忽略的 Acitivty
                if (info == null) continue;
                //废弃的属性
                if (info.metaData != null && info.metaData.containsKey("statics_app_timer")) {
                    LogUtils.print(Analytics.TAG, "可去除AndroidManifest中" + info.name + "的statics_app_timer配置（已废弃）");
                }
                // getBoolean returns false for a missing key, so activities without the flag land
                // in the counted set.
                if (info.metaData != null && info.metaData.getBoolean("statics_app_wai")) {
                    addWaiActivity(info.name);
                } else {
                    addActivity(info.name);
                }
                //找到标记为主界面的Activity
                if (mainActivity == null && info.metaData != null && info.metaData.getBoolean("statics_app_main")) {
                    mainActivity = info.name;
                }
            }
            //若没有声明主界面，则默认主动拉起的作为主界面处理，并打印提示
            if (TextUtils.isEmpty(this.mainActivity)) {
                // Fallback to the package's launcher activity; if there is none, mainActivity
                // stays null and isMainActivity returns false for every activity.
                Intent data = pm.getLaunchIntentForPackage(context.getPackageName());
                if (data != null && data.getComponent() != null) {
                    mainActivity = data.getComponent().getClassName();
                }
                if (!TextUtils.isEmpty(mainActivity)) {
                    LogUtils.print(Analytics.TAG, "检测到没statics_app_main配置，将" + mainActivity + "作为主界面统计，如需让其他Activity作为主界面时，请在对应的Activity配置<meta-data android:name=\"statics_app_main\"/>");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the sets stay as filled so far and mainActivity may stay null.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        if (activity == null) return false;
        if (isWaiActivity(activity)) return false;
        if (TextUtils.isEmpty(mainActivity)) return false;
        // Exact class-name match against the running component, e.g. mainActivity "a.b.Home"
        // matches only an activity whose component class is "a.b.Home".
        return this.mainActivity.equals(activity.getComponentName().getClassName());
    }

    public boolean isWaiActivity(Activity activity) {
        if (activity == null) return false;
        if (waiActivities.contains(activity.getComponentName().getClassName())) {
            return true;
        }
        // Falls back to the per-launch extra, so a single instance can be excluded without
        // changing the manifest.
        return isJumpFromWai(activity.getIntent());
    }
}
