/*
 * init calls the base init and then builds an Adjust config for the production environment. It
 * registers this instance as the attribution listener and then starts Adjust. Each attribution
 * that Adjust delivers is reduced to an organic flag, campaign, network and ad group. These are
 * passed to the inherited reportInstall.
 */
package unnamed;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;
import com.calrero.fwk.utils.PrefsHelper;

import org.json.JSONObject;

/**
 * Starts the Adjust SDK with the "adjust_token" of the fwk config's "from_sdk" section and reports
 * the install's attribution it answers.
 */
public class AdjustTracker extends AttributionReporter implements OnAttributionChangedListener {
    private static final AdjustTracker INSTANCE = new AdjustTracker();

    public static AdjustTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        JSONObject config = PrefsHelper.getDefaultConfig(context).optJSONObject("from_sdk");
        // When there is no "from_sdk" section, the token is an empty string.
        String token = config != null ? config.optString("adjust_token") : "";
        // Uses the context field inherited from AttributionReporter, not the argument passed to
        // init.
        AdjustConfig adjustConfig = new AdjustConfig(this.context, token, AdjustConfig.ENVIRONMENT_PRODUCTION);
        adjustConfig.setOnAttributionChangedListener(this);
        Adjust.onCreate(adjustConfig);
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        // The match ignores case, so "organic" or "ORGANIC" as the network also counts as organic.
        boolean isOrganic = "Organic".equalsIgnoreCase(attribution.network);
        // Only the organic flag, campaign, network and ad group carry values; the other flags are
        // false and the other strings are empty.
        reportInstall(false, false, false, false, false, false, false, isOrganic, attribution.campaign, attribution.network,
                "", "", "", "", attribution.adgroup, "", "");
    }
}
