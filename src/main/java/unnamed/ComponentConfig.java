/*
 * Keeps one position's A/B settings, updating them from each configured JSON item.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A position's A/B config (its server id is the position's serverId): ad switch, module, source
 * re-sorting, show limits, and the configure and trace ids of the A/B answer.
 */
public class ComponentConfig extends ConfigBase {
    private boolean adSwitch = true;
    private int moduleId;
    private boolean resort = true;
    private int showTime;
    private int splitTime;
    private int splitCount = -1;
    private int configureId = -1;
    private int userTraceId = -1;

    /**
     * A key missing from the item keeps its current value, so items applied in turn let later ones
     * win; index is unused. Before any item arrives, the ad switch and resorting are on; split
     * count, configure id and trace id are -1; everything else is 0.
     */
    @Override
    public void onConfigure(int index, JSONObject item) {
        adSwitch = item.optBoolean("adSwitch", adSwitch);
        moduleId = item.optInt("moduleId", moduleId);
        resort = item.optBoolean("resort", resort);
        showTime = item.optInt("show_time", showTime);
        splitTime = item.optInt("split_time", splitTime);
        splitCount = item.optInt("split_count", splitCount);
        configureId = item.optInt("configure_id", configureId);
        userTraceId = item.optInt("user_trace_id", userTraceId);
    }

    public boolean isAdSwitchOn() {
        return adSwitch;
    }

    public int getModuleId() {
        return moduleId;
    }

    public boolean isResortEnabled() {
        return resort;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getSplitTime() {
        return splitTime;
    }

    public int getSplitCount() {
        return splitCount;
    }

    /**
     * getAbData returns the configure id and getAbOptions the user trace id, which the getter
     * names do not show.
     */
    public int getAbData() {
        return configureId;
    }

    public int getAbOptions() {
        return userTraceId;
    }
}
