package com.renviro;

import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;

/**
 * Holds a MainStage and reads its player once at construction, so a later change to stage.player
 * is not seen.
 */
public class ValueConfig {

    MainStage stage;
    Player m_player;

    public ValueConfig(MainStage stage) {
        this.stage = stage;
        m_player = this.stage.player;
    }
}
