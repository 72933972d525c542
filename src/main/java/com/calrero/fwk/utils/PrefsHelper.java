package com.calrero.fwk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HexCodec;

public class PrefsHelper {
    private static final String DEFAULT_CONFIG_NAME = "fwk";
    private static HashMap<String, JSONObject> cache = new HashMap(20);
    private static int productId = 0;

    public static int getProductId(Context context) {
        return getProductId(context,DEFAULT_CONFIG_NAME);
    }

    /**
     * Returns 0 when the config is missing or has no productId. A nonzero productId from the
     * config is returned without being stored in the static field. Repeat calls stay cheap only
     * because getJson caches the parsed JSON.
     */
    public static int getProductId(Context context, String configName) {
        if (productId != 0) {
            return productId;
        }
        JSONObject config = getJson(context, configName);
        int productIdVar = 0;
        if (config != null) {
            productIdVar = config.optInt("productId");
        }
        if (productIdVar != 0) {
            return productIdVar;
        }
        productId = productIdVar;
        return productId;
    }

    private static int findResourceId(Context context, String resName) {
       return ResourceUtils.getResourceId(context, resName, 10);
    }

    public static JSONObject getDefaultConfig(Context context){
        return getJson(context, DEFAULT_CONFIG_NAME);
    }

    /**
     * The default config is a raw resource, which doesn't change while the app runs: the one
     * already read and cached is current.
     */
    public static JSONObject updateConfig(Context context) {
        return getDefaultConfig(context);
    }

    /**
     * Looks up the raw resource named resName first, then resName + "_en". Only a successfully
     * parsed object is cached. A missing resource, empty text, IO error or bad JSON returns null,
     * is not cached, and is tried again on the next call.
     */
    public static JSONObject getJson(Context context, String resName) {
        if (TextUtils.isEmpty(resName)) {
            return null;
        }
        // A cache hit returns before the lock is taken.
        JSONObject config = cache.get(resName);
        if (config != null) {
            return config;
        }

        synchronized (PrefsHelper.class) {
            int encryptedNameId = 0;
            int id = findResourceId(context, resName);
            // Fall back to the encoded "_en" variant of the resource
            if (id == 0) {
                encryptedNameId = 1;
                id = findResourceId(context, resName + "_en");
            }
            if (id == 0) {
                return null;
            }
            String jsonString = null;
            JSONObject jsonObject = null;
            try {
                jsonString = StreamUtils.readText(context.getResources().openRawResource(id), "");
                if (TextUtils.isEmpty(jsonString)) {
                    return null;
                }
                // Only the "_en" variant is hex-decoded before parsing. The plain resource is
                // parsed as read.
                if (encryptedNameId != 0) {
                    jsonString = HexCodec.hexToString(jsonString);
                }
                jsonObject = new JSONObject(jsonString);
                cache.put(resName,jsonObject);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return jsonObject;
        }
    }


}
