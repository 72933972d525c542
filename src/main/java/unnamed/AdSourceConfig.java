/*
 * Holds one parsed ad source. parse reads the style name and unit id from JSON, trims both, and
 * resolves the style through Style.getAdStyle; the platform is attached afterwards through
 * setPlatform and read back through getPlatformId.
 */
package unnamed;

import android.text.TextUtils;

import com.calrero.ads.Style;

import org.json.JSONObject;

public class AdSourceConfig{
    private String unitId;

    private String styleName;

    private Style style;

    private AdOrderList platform;

    static AdSourceConfig parse(JSONObject json){
        // A null or empty JSON object yields null rather than an empty config, so callers must
        // check the result.
        if (json!=null && json.length()>0){
            AdSourceConfig source=new AdSourceConfig();
            json.optInt("source",0);
            source.styleName=json.optString("style");
            if (!TextUtils.isEmpty(source.styleName)){
                source.styleName=source.styleName.trim();
            }

            // Resolved after trimming, so " x " and "x" map to the same style.
            source.style=Style.getAdStyle(source.styleName);

            source.unitId=json.optString("unit_id");
            if (!TextUtils.isEmpty(source.unitId)){
                source.unitId=source.unitId.trim();
            }
            return source;
        }

        return null;
    }

    public Style getStyle(){
        return style;
    }

    public void setPlatform(AdOrderList platform) {
        this.platform = platform;
    }

    public int getPlatformId() {
        // Requires setPlatform to have been called first; before that, platform is null.
        return platform.getModuleId();
    }

    public String getStyleName(){
        return styleName;
    }

    public String getUnitId(){
        return unitId;
    }

    public String toString(){
        StringBuilder sb=new StringBuilder();
        sb.append("[");
        sb.append(styleName);
        sb.append(",");
        sb.append(unitId);
        sb.append("]");

        return sb.toString();
    }
}
