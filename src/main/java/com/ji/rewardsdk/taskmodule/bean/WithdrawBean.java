/*
 * A withdrawal record that converts to and from JSON. toJson writes the same keys the JSONObject
 * constructor reads, including "oderId" as spelled, so a record round-trips. The JSON constructor
 * uses -1 for a missing withdrawType or num, which isValid then rejects.
 */
package com.ji.rewardsdk.taskmodule.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawBean {

    int withdrawType;
    double num;
    int type;
    String withdrawTime;
    String orderId;

    public WithdrawBean(int withdrawType, double num, int type, String withdrawTime, String orderId) {
        this.withdrawType = withdrawType;
        this.num = num;
        this.type = type;
        this.withdrawTime = withdrawTime;
        this.orderId = orderId;
    }

    public double getNum() {
        return num;
    }

    public String getWithdrawTime() {
        return withdrawTime;
    }

    /**
     * e.g. {"withdrawType":1} with no num gives num -1 and returns false.
     */
    public boolean isValid() {
        return withdrawType != -1 && num != -1;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("withdrawType", withdrawType);
            object.put("withdrawTime", withdrawTime);
            // The key matches the one the JSON constructor reads, so the order id survives a round
            // trip.
            object.put("oderId", orderId);
            object.put("num", num);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String toString() {
        // type is left out of this text.
        return "WithdrawBean{" +
                "withdrawType=" + withdrawType +
                ", withdrawTime=" + withdrawTime +
                ", oderId=" + orderId +
                ", num=" + num +
                '}';
    }

    /**
     * obj must be non-null. A missing time or order id becomes "", and a missing type becomes 0.
     */
    public WithdrawBean(JSONObject obj) {
        this.withdrawType = obj.optInt("withdrawType", -1);
        this.withdrawTime = obj.optString("withdrawTime", "");
        this.orderId = obj.optString("oderId", "");
        this.num = obj.optDouble("num", -1);
        this.type = obj.optInt("type", 0);
    }
}
