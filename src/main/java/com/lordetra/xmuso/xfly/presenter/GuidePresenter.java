/*
 * Tracks tutorial progress. setGuide keeps the current guide id in memory and, when it differs
 * from the saved step, saves the config's saveTag as the step and id / 1000 as the link id. A step
 * of 0 marks that link finished by adding it once to finishIdList. A speed-guide counter limits
 * that guide to once per day and is cleared in onNewDay, and a recycle-guide counter allows that
 * guide once in total.
 */
package com.lordetra.xmuso.xfly.presenter;

import com.renviro.GuideConfig;
import com.renviro.GuideData;
import com.lordetra.xmuso.xfly.SaveEntry;

public class GuidePresenter extends BasePresenter {
    private SaveEntry dataStore;
    private GuideData data;

    private GuideConfig guideConfig;
    /**
     * Held only in memory; 0 means no guide is running, which isGuiding relies on.
     */
    private int currentGuideId;

    @Override
    void onInit() {
        dataStore = saveData.guideDataEntry;
        data = (GuideData) dataStore.getValue();
    }

    public int getLinkId() {
        return data.linkId;
    }

    public int getStep() {
        return data.step;
    }

    public int getCurrentGuideId() {
        return currentGuideId;
    }

    /**
     * The save happens only when the saved step differs from id. For example, id 2005 whose config
     * has saveTag 0 sets step 0 and link id 2, and adds 2 to the finished list. When no config
     * exists for id, the step becomes 0. Id 0 keeps the previous link id, so that link can be
     * marked finished.
     */
    public void setGuide(int id) {
        currentGuideId = id;
        guideConfig = config.guideConfigs.get(id);

        if (data.step != id) {
            if (guideConfig != null) {
                data.step = guideConfig.saveTag;
            } else {
                data.step = 0;
            }
            if (id != 0) {
                data.linkId = id / 1000;
            }

            if (data.step == 0) {
                if (!data.finishIdList.contains(data.linkId, false)) {
                    data.finishIdList.add(data.linkId);
                }
            }
            dataStore.markDirtyNow(true);
        }
    }

    /**
     * Checks only link 2.
     */
    public boolean isLinkFinished() {
        return isGuideFinished(2);

    }

    public boolean isGuiding() {
        return currentGuideId != 0;
    }

    public boolean isGuideFinished(int linkId) {
        return data.finishIdList.contains(linkId, false);
    }

    /**
     * The speed guide is shown at most once a day, and is reset in onNewDay.
     */
    public boolean canShowSpeedGuide() {
        if (data.dailyGuideCount_speed >= 1) {
            return false;
        }
        // The speed guide is also held back while the speed buff is active.
        if (player.speedBuffPresenter.isSpeedBuffActive()) {
            return false;
        }

        return true;
    }

    public void incrementSpeedGuide() {
        data.dailyGuideCount_speed+=1;
        dataStore.markDirtyNow(true);
    }

    /**
     * Requires a full park, a highest unlocked plane id below 7, and no earlier recycle guide;
     * that counter is never reset.
     */
    public boolean canRecycleGuide() {
        if (!player.shopPresenter.isParkFull()) {
            return false;
        }
        if (player.planePresenter.getMaxUnlockedPlaneId() >= 7) {
            return false;
        }
        if (data.guideCount_recycle >= 1) {
            return false;
        }
        return true;
    }

    public void incrementRecycleGuide() {
        data.guideCount_recycle+=1;
        dataStore.markDirtyNow(true);
    }

    public boolean isPlaneLevel6() {
        if (player.planePresenter.getMaxUnlockedPlaneId() == 6) {
            return true;
        }

        return false;
    }

    @Override
    public void onNewDay() {
        super.onNewDay();
        data.dailyGuideCount_speed = 0;
        dataStore.markDirtyNow(true);
    }

    public boolean isPlaneLevel7() {
        if (player.planePresenter.getMaxUnlockedPlaneId() == 7) {
            return true;
        }

        return false;
    }
}
