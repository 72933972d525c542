/*
 * A/B config for plane unlocking that extends BaseABConfig's load flag and stage.
 */
package com.renviro;

public class AbUnlockPlane extends BaseABConfig {

    public int positionId;
    public float new_plane_coefficient;
}
