/*
 * Debug-only logger that prefixes each message with the position id, position name, server id and
 * module id taken from the given AdShowLimit, so that lines from different ad positions can be
 * told apart.
 */
package unnamed;

import com.calrero.fwk.utils.LogUtils;

class AdcLogger {
    AdShowLimit api;

    AdcLogger(AdShowLimit api){
        this.api = api;
    }

    /**
     * Arguments are joined without separators, e.g. log("load ", 3) gives "[pId:...]=>load 3";
     * nothing is built when debug logging is off.
     */
    void log(Object... objects) {
        if(LogUtils.isDebug()){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[pId:");
            stringBuilder.append(api.settings.positionId);
            stringBuilder.append(",pName:");
            stringBuilder.append(api.settings.positionName);
            stringBuilder.append(",sId:");
            stringBuilder.append(api.settings.serverId);
            stringBuilder.append(",mId:");
            stringBuilder.append(api.requestParams.moduleId);
            stringBuilder.append("]=>");
            for(Object s:objects){
                stringBuilder.append(s==null?"null":s.toString());
            }
            LogUtils.info("AdcAPI",stringBuilder.toString());
        }
    }
}
