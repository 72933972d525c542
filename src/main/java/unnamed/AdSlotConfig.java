package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Where an ad or reward event comes from, for the statistics: a key with its prefix (sent as
 * ext_key1, e.g. "app_6"), a sub key (ext_key2) and extra params. A dialog hands its children
 * ("A" banner, "D" forced video, "E" close ad …) to the ads it shows.
 */
public class AdSlotConfig {
    private final String prefix;
    private final String key;
    private final String subKey;
    private final Map<String, String> params;

    private AdSlotConfig(String prefix, String key, String subKey, Map<String, String> params) {
        this.prefix = prefix;
        this.key = key;
        this.subKey = subKey;
        // The params are copied, so setters on a child never reach its parent, and no builder map
        // is shared.
        this.params = new HashMap<>(params);
    }

    public String getPrefix() {
        return prefix;
    }

    public String getKey() {
        return key;
    }

    public String getSubKey() {
        return subKey;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * A copy whose key ends in suffix.
     */
    public AdSlotConfig getChild(String suffix) {
        // Key "dlg" with suffix "E" gives "dlgE". The prefix, the sub key and a copy of the params
        // carry over.
        return new AdSlotConfig(prefix, key + suffix, subKey, params);
    }

    public void setTaskId(String taskId) {
        // Writes only into this instance's map. Children made earlier by getChild keep their old
        // values.
        params.put("task_id", taskId);
    }

    public void setSource(String source) {
        params.put("source", source);
    }

    public void setBonus(String bonus) {
        params.put("bonus", bonus);
    }

    public void setValue(String value) {
        params.put("value", value);
    }

    public static class Builder {
        private final String prefix;
        /**
         * The key starts empty, so append alone builds it from parts. setAdTag replaces whatever
         * was appended before it.
         */
        private String key = "";
        /**
         * Stays null unless setLabel is called.
         */
        private String subKey;

        public Builder(String prefix) {
            this.prefix = prefix;
        }

        public Builder setAdTag(String tag) {
            key = tag;
            return this;
        }

        public Builder append(String part) {
            key = key + part;
            return this;
        }

        public Builder setLabel(String label) {
            subKey = label;
            return this;
        }

        public AdSlotConfig build() {
            return new AdSlotConfig(prefix, key, subKey, new HashMap<>());
        }
    }
}
