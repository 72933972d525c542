/*
 * Shows a single WebView whose address comes from the A/B config loaded by JsonConfigLoader.
 */
package com.ji.rewardsdk.taskmodule.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import org.json.JSONObject;

import unnamed.JsonConfigLoader;

/**
 * The "h5_web" task's page: the "h5_url" of the ji_ab config in a WebView.
 */
public class WebActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WebActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Without a config the page stays blank rather than failing.
        JSONObject config = JsonConfigLoader.loadAbConfig(this);
        // optString falls back to "about:blank" when "h5_url" is missing.
        webView.loadUrl(config == null ? "about:blank" : config.optString("h5_url", "about:blank"));
    }
}
