/*
 * Upload limits read from the SettingsReader returned by provider.getPayment. Each value starts at
 * a default: 40 records per upload, 30,000 ms on Wi-Fi, 120,000 ms on other networks, 7,200,000 ms
 * for the lazy queue, and a backlog of 80 for both the common and lazy caches. A missing setting
 * keeps its default, and a setting of 0 or below is replaced by the default.
 */
package com.calrero.fwk.analy.task;

import unnamed.AppContextProvider;
import unnamed.SettingsReader;

public class RemoteTaskLimits implements TaskLimits {
    public int maxUpCount = 40;
    public int wifiInterval = 30000;
    public int netInterval = 120000;
    public int lazyInterval = 7200000;
    public int comMaxCache = 80;
    public int lazyMaxCache = 80;

    public RemoteTaskLimits(AppContextProvider provider) {
        SettingsReader remote = provider.getPayment();
        // Without a reader, every default stays.
        if (remote == null) {
            return;
        }
        // The current default is passed as the fallback, so a missing key keeps it; an
        // up_max_count of 0 or -5 still ends at 40.
        int maxCount = remote.getInt("up_max_count", this.maxUpCount);
        int count = maxCount;
        this.maxUpCount = count > 0 ? count : 40;
        this.wifiInterval = remote.getInt("com_interval_wifi", this.wifiInterval);
        int wifi = this.wifiInterval;
        this.wifiInterval = wifi > 0 ? wifi : 30000;
        this.netInterval = remote.getInt("com_interval_net", this.netInterval);
        int net = this.netInterval;
        this.netInterval = net > 0 ? net : 120000;
        this.lazyInterval = remote.getInt("lazy_interval", this.lazyInterval);
        int lazy = this.lazyInterval;
        this.lazyInterval = lazy > 0 ? lazy : 7200000;
        this.comMaxCache = remote.getInt("com_max_cacher", this.comMaxCache);
        int comCache = this.comMaxCache;
        this.comMaxCache = comCache > 0 ? comCache : 80;
        this.lazyMaxCache = remote.getInt("lazy_max_cacher", this.lazyMaxCache);
        int lazyCache = this.lazyMaxCache;
        this.lazyMaxCache = lazyCache > 0 ? lazyCache : 80;
    }

    @Override // com.calrero.fwk.analy.task.TaskLimits
    public int getUpMaxCount() {
        return this.maxUpCount;
    }

    /**
     * The intervals are stored as int and widened to long by these getters.
     */
    @Override // com.calrero.fwk.analy.task.TaskLimits
    public long getWifiInterval() {
        return this.wifiInterval;
    }

    @Override // com.calrero.fwk.analy.task.TaskLimits
    public long getNetInterval() {
        return this.netInterval;
    }

    @Override // com.calrero.fwk.analy.task.TaskLimits
    public long getLazyInterval() {
        return this.lazyInterval;
    }

    @Override // com.calrero.fwk.analy.task.TaskLimits
    public int getComMaxCache() {
        return this.comMaxCache;
    }

    @Override // com.calrero.fwk.analy.task.TaskLimits
    public int getLazyMaxCache() {
        return this.lazyMaxCache;
    }
}
