package unnamed;

import android.app.Activity;
import android.content.Context;

import com.calrero.ads.Style;

import java.util.Set;

/**
 * What a position's next request asks for: its ids, switch and styles from the position config,
 * as changed by the position's A/B config (module, switch, configure and trace ids), the order
 * of its sources and the activity and context it was given.
 */
public class AdRequestParams {
    public int serverId;
    public boolean adSwitchOn;
    public int positionId;
    public String positionName;
    public int moduleId;
    public Set<Style> supportStyles;
    public Set<Style> unsupportStyles;
    public int retryTimes;
    public boolean noCache;
    public SourceStyleConfig sourceConfig;
    public ItemComparator comparator;
    public Activity activity;
    public Context context;
    /**
     * AdEventContext reads abData as the configure id and abOptions as the trace id.
     */
    public int abData;
    public int abOptions;

    /**
     * A module id above 0 replaces the current one.
     */
    public void applyModule(int moduleId) {
        // 0 or less keeps the current module, so applyModule(0) changes nothing.
        if (moduleId > 0) {
            this.moduleId = moduleId;
        }
    }

    /**
     * The next request keeps the configured order of the sources.
     */
    public void reset() {
        comparator = null;
    }
}
