package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

/**
 * Stand-in for the WeChat open SDK: reads WeChat's answer from the intent that opened the app.
 */
public interface IWXAPI {
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
