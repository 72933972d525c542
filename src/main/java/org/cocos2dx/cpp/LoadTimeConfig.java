/*
 * Holds the load_time value, in seconds, read from a config JSON, and keeps that JSON for
 * toString.
 */
package org.cocos2dx.cpp;

import org.json.JSONObject;

import unnamed.ConfigBase;

public class LoadTimeConfig extends ConfigBase {



    @Override
    public void onConfigure(final int type, final JSONObject content) {
        // A null content keeps the earlier values, and a missing key gives 15. Before any call,
        // loadTime is 0.
        if (content != null) {
            this.content = content;
            this.loadTime = content.optInt("load_time", 15);
        }
    }

    public long getLoadTime() {
        return this.loadTime;
    }

    @Override
    public String toString() {
        return "JiAB{loadingTime=" + this.loadTime + "}" + (this.content != null ? this.content.toString() : "");
    }



    private JSONObject content;
    private long loadTime;
}
