package com.lordetra.xmuso.xfly;

/** Result of a game action; the name is the key of its toast text. */
public enum ResultCode {
    /**
     * Because the name is the toast key, renaming a constant needs its text key renamed too.
     */
    Ok, No, Error, Invalid, InvalidKey, InvalidParkIndex, InvalidTime, SamePark, PlaneIdDiff, PlaneIdEqual,
    MaxConfigPlaneLimit, TargetParkNotEmpty, IsGuiding, LackEmptyPark, notEnoughGold, notEnoughCoin,
    WaitForCostCoinResult, AlreadyDoingAnotherTask, TaskDoneLimit, TaskNotDone, BaoYangZhong, FeiXingZhong,
    LimitBaoYang, LimitFeiXing, NoNetWork, Accelerating;

    /**
     * Only Ok is success; every other code, No included, is a failure.
     */
    public boolean isOk() {
        return this == Ok;
    }

    public boolean isFailed() {
        return this != Ok;
    }
}
