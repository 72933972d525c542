/*
 * Process-wide registry for the turntable and scratch-card SDK objects, keyed by string. register
 * stores non-null values, and the typed getters read them back by fixed keys.
 */
package unnamed;

import java.util.HashMap;

/**
 * 转盘与刮刮卡 SDK 的注册表
 */
public class ScratchCardManager {

    private static volatile ScratchCardManager instance = null;
    private static HashMap<String, Object> services;

    private ScratchCardManager() {
    }

    public static ScratchCardManager getInstance() {
        // Double-checked locking on the volatile field creates a single manager even when first
        // calls race.
        if (null == instance) {
            synchronized (ScratchCardManager.class) {
                if (null == instance) {
                    instance = new ScratchCardManager();
                }
            }
        }
        return instance;
    }

    public void register(String key, Object value) {
        if (null == value) {
            return;
        }

        // The map is created by the first register call, so the getters need at least one prior
        // register.
        if (null == services) {
            services = new HashMap<>();
        }

        services.put(key, value);
    }

    public TurntableModule getTurnSdk() {
        // A missing key yields null. A value of another type throws ClassCastException.
        return (TurntableModule) services.get("turn_sdk");
    }

    public ScardSdk getScardSdk() {
        return (ScardSdk) services.get("scard_sdk");
    }
}
