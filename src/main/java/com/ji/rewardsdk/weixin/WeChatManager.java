package com.ji.rewardsdk.weixin;

import android.text.TextUtils;

import com.calrero.fwk.utils.PrefsFactory;

import unnamed.AdManager;

/**
 * The WeChat sign-in. WXEntryProxyActivity hands it the code of WeChat's sign-in answer.
 */
public class WeChatManager {
    /**
     * The app's WeChat id; none is registered for this build.
     */
    public static final String APP_ID = "";
    /**
     * This is the prefs key under which the code is kept.
     */
    public static final String KEY_USER = "wx_user";
    private static final WeChatManager instance = new WeChatManager();

    /**
     * What the sign-in was asked for; sent with a failed sign-in's report.
     */
    public int loginType;

    public static WeChatManager getInstance() {
        return instance;
    }

    /**
     * The code stands for the player: WeChat's server, which would trade it for the player's name,
     * can't be had. A failed sign-in has no code and changes nothing.
     */
    public void handleAuthCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            // A new code replaces the stored one.
            PrefsFactory.getPrefs(AdManager.getContext()).putString(KEY_USER, code);
        }
    }
}
