package com.calrero.fwk.utils;

/**
 * Constant names are used as they stand, including unknow.
 */
public enum SimOperatorType {
    /**
     * 未知
     */
    unknow,
    /**
     * 运营商类型 - 中国移动
     */
    mobile,
    /**
     * 运营商类型 - 中国联通
     */
    unicom,
    /**
     * 运营商类型 - 中国电信
     */
    telecom
}
