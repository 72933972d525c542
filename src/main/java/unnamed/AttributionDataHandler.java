package unnamed;

import android.content.Context;

import com.calrero.fwk.utils.LogUtils;

import java.util.Map;

/**
 * AppsFlyer's raw attribution data, beyond the fields AttributionReporter keeps: logged, as
 * nothing else reads it.
 */
class AttributionDataHandler {

    /**
     * The whole map is logged through its toString under the "FromAPI" tag.
     */
    static void onOpenAttribution(Map<String, String> data) {
        LogUtils.log("FromAPI", "AF-open:" + data);
    }

    static void onConversionData(Context context, Map<String, String> data) {
        LogUtils.log("FromAPI", "AF-conversion:" + data);
    }
}
