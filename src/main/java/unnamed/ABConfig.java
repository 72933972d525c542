/*
 * Parses a JSON config payload into switch fields and the share link. onConfigure keeps the whole
 * object and, when it is non-null, reads each key with optInt or optString and a default. The
 * boolean getters count a switch as on only when its value is exactly 1.
 */
package unnamed;

import org.json.JSONObject;

public class ABConfig extends ConfigBase{
    private int luckyGoldSwitch;
    private String qqNumber;
    private int serverTimeCheckSwitch;
    private int luckGoldVideoSwitch;
    private int clickGuideSwitch;
    private String shareLink ="";
    JSONObject jsonObject;
    @Override
    public void onConfigure(int msgId, JSONObject data) {
        // The object is stored even when null, so getJsonObject then returns null while fields
        // from an earlier call keep their values.
        this.jsonObject=data;
        if (data != null) {
            // The default of 2 means a missing key reads as off, since isLuckyGoldOn tests for 1.
            luckyGoldSwitch = data.optInt("lucky_gold_switch", 2);
            qqNumber = data.optString("qq", "");
            luckGoldVideoSwitch = data.optInt("luck_g_vedio_switch", 2);
            // Unlike the other switches, this one defaults to 1, so a missing key leaves the
            // server time check on.
            serverTimeCheckSwitch = data.optInt("time_confirm", 1);
            clickGuideSwitch = data.optInt("ab_click_g_switch", 2);
            // Values read but not kept
            data.optInt("n_native_click_ratio");
            this.shareLink =data.optString("share_link");
            data.optInt("goldreward_close");
            data.optInt("window_style");
            data.optInt("wechat_login_close");
            data.optInt("ad_switch");
        }
    }

    public ABConfig(){

    }

    public String getShareLink() {
        return this.shareLink;
    }

    public boolean isLuckyGoldOn() {
        return this.luckyGoldSwitch==1;
    }

    public boolean isLuckGoldVideoOn() {
        return  this.luckGoldVideoSwitch == 1;
    }

    public boolean isServerTimeCheckOn() {
        return this.serverTimeCheckSwitch == 1;
    }

    public JSONObject getJsonObject() {
        return this.jsonObject;
    }
    @Override
    public String toString() {
        return "JiAB{" +
                "jiSwitch=" + luckyGoldSwitch +
                ", qq='" + qqNumber + '\'' +
                ", serverTimeCheckSwitch=" + serverTimeCheckSwitch +
                ", luckGoldVideoSwitch=" + luckGoldVideoSwitch +
                ", rewardVideoClickGuideSwitch=" + clickGuideSwitch +
                ", mJSONObject=" + jsonObject +
                '}';
    }
}
