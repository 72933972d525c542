/*
 * Read-only settings access by key with defaults, plus flags.
 */
package unnamed;

public interface SettingsReader {
    int getInt(String key, int defaultValue);

    String getString(String key, String defaultValue);

    boolean isEnabled();

    String getSource();
}
