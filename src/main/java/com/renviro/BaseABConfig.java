/*
 * Shared A/B config base that stores whether the config loaded and which MainStage owns it.
 */
package com.renviro;

import com.lordetra.xmuso.xfly.MainStage;

public class BaseABConfig {

    public boolean isLoadAB;
    public MainStage m_stage;
}
