/*
 * Fixed request-status values, each pairing a numeric error code with a short message. The
 * constructor is private, so codes 0 to 7 come only from the shared constants and any other status
 * comes from fromMessage.
 */
package com.calrero.ads;

/**
 * <pre>
 * 广告对象请求状态
 * </pre>
 */
public class StatusCode {
    /** 广告sdk没有被打开 */
    public static StatusCode SDK_DISABLED = new StatusCode(0, "sdk not enable");

    static {
        new StatusCode(1, "avoid");
    }

    /** 客户关闭广告 */
    public static StatusCode CLIENT_CANCELLED = new StatusCode(2,
            "client cancell");
    /** 广告请求配置已下线 */
    public static StatusCode ADORDER_OFFLINE = new StatusCode(3,
            "AdOrder list is Offline");
    /** 广告请求配置为空 */
    public static StatusCode ADORDER_EMPTY = new StatusCode(4,
            "AdOrder list is empty");
    /** 广告请求配置结果错误 */
    public static StatusCode REQUEST_ERROR = new StatusCode(5,
            "Request AdOrder list Error");
    /** 广告请求配置数据错误 */
    public static StatusCode DATA_ERROR = new StatusCode(6,
            "AdOrder list Data Error");
    /** 用完广告请求配置 */
    public static StatusCode ADORDER_USED_UP = new StatusCode(7,
            "AdOrder list is fully used");
    /** 错误码 */
    private int errorCode;
    /** 错误信息 */
    private String msg;

    private StatusCode(int code, String msg) {
        this.errorCode = code;
        this.msg = msg;
    }

    /**
     * Each call builds a new instance with code 8, so two results are never the same object and
     * callers should compare getErrorCode rather than references.
     */
    public static StatusCode fromMessage(String msg) {
        return new StatusCode(8, msg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Example: SDK_DISABLED prints as [errorCode:0,msg:sdk not enable].
        return "[errorCode:" + errorCode + ",msg:" + msg + "]";
    }
}
