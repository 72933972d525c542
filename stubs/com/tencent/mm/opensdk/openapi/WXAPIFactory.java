package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat open SDK, a sign-in service that can't be had: no WeChat app answers
 * here. An intent that carries a sign-in answer (extras "errCode" and "code") is handed to the
 * handler as a SendAuth.Resp; any other intent is not WeChat's.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return (intent, handler) -> {
            if (intent == null || !intent.hasExtra("errCode")) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra("errCode", 0);
            resp.code = intent.getStringExtra("code");
            handler.onResp(resp);
            return true;
        };
    }
}
