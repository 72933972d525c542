/*
 * Records one touch event's screen and stage coordinates together with its pointer, button and
 * active flag; toString prints only the coordinates.
 */
package com.lannonia;

class TouchEventInfo {
    public boolean  active = false;
    int screenX =0;
    int screenY =0;
    float stageX =0;
    float stageY  =0;
    int pointer;

    int button;

    @Override
    public String toString() {
        return "screenX=" + screenX + ",screenY=" + screenY + ",stageX=" + stageX + ",stageY=" + stageY;
    }
}
