package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK: a request WeChat sends to the app.
 */
public abstract class BaseReq {
}
