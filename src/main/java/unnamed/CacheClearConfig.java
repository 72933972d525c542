/*
 * Holds a cache-clear switch read from configuration; it is on by default and only the value 1
 * enables it.
 */
package unnamed;

import org.json.JSONObject;

public class CacheClearConfig extends ConfigBase {
  private int cacheClearSwitch = 1;

  @Override
  public void onConfigure(int code, JSONObject data) {
    if (null != data) {
      // optInt gives 0 for a missing key, so data without it turns clearing off.
      this.cacheClearSwitch = data.optInt("cache_clear_switch");
    }
  }

  public boolean isCacheClearEnabled() {
    return this.cacheClearSwitch == 1;
  }
}
