package com.lordetra.xmuso.xfly;

/**
 * The game's rewarded-video points. tag is the entrance number the SDK reports the video under;
 * every point's interstitial is the SDK's placement 1001.
 */
public enum AdPointId {
    /**
     * Declaration order matters, because getFullAdPointId returns the first point that matches.
     */
    Video_LackGold(1), Video_FreeUpgradePlane(2), Video_SpeedBuff(3);

    public final int tag;

    AdPointId(int tag) {
        this.tag = tag;
    }

    /**
     * Every point gives 1001, so getFullAdPointId(1001) returns Video_LackGold and any other id
     * returns null.
     */
    public static int getFullAdPositionId(AdPointId pointId) {
        return 1001;
    }

    /** The first point whose interstitial is the given placement, or null. */
    public static AdPointId getFullAdPointId(int positionId) {
        for (AdPointId pointId : values()) {
            if (getFullAdPositionId(pointId) == positionId) {
                return pointId;
            }
        }
        return null;
    }
}
