/*
 * Serves SettingsReader calls by forwarding each one to an AnalyticsConfig built from the given
 * source.
 */
package unnamed;

public class ConfigDelegate implements SettingsReader {
    private AnalyticsConfig delegate;
    private AppContextProvider source;

    public ConfigDelegate(AppContextProvider source) {
        this.source = source;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return getDelegate().getInt(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return getDelegate().getString(key, defaultValue);
    }

    @Override
    public boolean isEnabled() {
        return getDelegate().isEnabled();
    }

    @Override
    public String getSource() {
        return getDelegate().getSource();
    }

    public AnalyticsConfig getDelegate() {
        // The AnalyticsConfig is built only when a setting is first asked for, and the same object
        // serves every later call.
        if (delegate == null) {
            delegate = new AnalyticsConfig(source);
        }
        return delegate;
    }
}
