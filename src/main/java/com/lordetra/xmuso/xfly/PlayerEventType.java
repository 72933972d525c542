/*
 * Lists every event the player bus carries: lifecycle and timer ticks, gold and coin changes,
 * plane merges and unlocks, guide steps, video results, SDK rewards and dialog closings.
 */
package com.lordetra.xmuso.xfly;

/** Events on the player's event bus (PlayerEventBus keys its listeners by ordinal). */
public enum PlayerEventType {
    /**
     * Because listeners are keyed by ordinal, a constant added anywhere but the end shifts the
     * keys of all that follow it.
     */
    onLanguageChanged, onJiSwitchChanged, onClickNotificaition, OnSecondTick, OnAddGold, OnGoldChanged,
    OnPlaneChanged, OnUnlockNewPlane, OnSpeedBuffChanged, ShowOfflineDialog, PlayCoinFlyAnimation,
    PlayGoldFlyAnimation, UpdateCoinState, onEnterForeground, onLackGoldReward, ShowEvaluateDialog, OnPlaneMerge,
    OnPlaneRecycle, OnNewDayComing, VideoReward, VideoSkip, VideoClose, RewardGoldFromSdk, RewardCoinFromSdk,
    OnCostCoinResult, DrivePlaneFinishCountChange, DrivePlaneTaskChange, OnSdkGoldDrop, ShowTaskBtnRedot,
    OnFingerGuideFinish, OnGuideFinish, onCloseLackGoldDialog, onCloseUnlockNewPlaneDialog
}
