package com.tencent.mm.opensdk.constants;

/**
 * Stand-in for the WeChat open SDK (a sign-in service that can't be had): the type of a sign-in
 * answer.
 */
public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
}
