package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK: WeChat's answer to the app, with its result code.
 */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = 1;
        int ERR_AUTH_DENIED = 2;
        int ERR_UNSUPPORT = 3;
    }
}
