package com.renviro;

/**
 * description：新手引导的标识类型
 */
public enum GuideTagType {

    PlaneMerge,
    PlaneRecycle

}
