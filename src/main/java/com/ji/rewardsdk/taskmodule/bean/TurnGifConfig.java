/*
 * Holds integer bounds for "turn gif" settings parsed from one JSON object: a top-level
 * turn_gif_max plus four nested objects, each with min and max. Each nested object is parsed in
 * its own try. A missing or non-object entry is logged and leaves its pair at 0 while the others
 * still parse. The values are only read back through getters.
 */
package com.ji.rewardsdk.taskmodule.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class TurnGifConfig {

    private int turnGifMax;
    /**
     * Fields are named for their source: turn_gif1_max gives turnGif1MaxMin and turnGif1MaxMax,
     * and turn_gif1 gives turnGif1Min and turnGif1Max.
     */
    private int turnGif1MaxMin;
    private int turnGif1MaxMax;
    private int turnGif2MaxMin;
    private int turnGif2MaxMax;
    private int turnGif1Min;
    private int turnGif1Max;
    private int turnGif2Min;
    private int turnGif2Max;

    /**
     * The object must be non-null; parse calls methods on it directly and would throw
     * NullPointerException.
     */
    public static TurnGifConfig fromJson(JSONObject object) {
        TurnGifConfig config = new TurnGifConfig();
        config.parse(object);
        return config;
    }

    private void parse(JSONObject object) {
        // Missing or non-numeric values read as 0.
        turnGifMax = object.optInt("turn_gif_max", 0);

        try {
            // getJSONObject throws JSONException when the key is absent or not an object, which is
            // what sends a missing group to the catch.
            JSONObject turnGif1MaxObject = object.getJSONObject("turn_gif1_max");
            turnGif1MaxMin = turnGif1MaxObject.optInt("min", 0);
            turnGif1MaxMax = turnGif1MaxObject.optInt("max", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject turnGif2MaxObject = object.getJSONObject("turn_gif2_max");
            turnGif2MaxMin = turnGif2MaxObject.optInt("min", 0);
            turnGif2MaxMax = turnGif2MaxObject.optInt("max", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject turnGif1Object = object.getJSONObject("turn_gif1");
            turnGif1Min = turnGif1Object.optInt("min", 0);
            turnGif1Max = turnGif1Object.optInt("max", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject turnGif2Object = object.getJSONObject("turn_gif2");
            turnGif2Min = turnGif2Object.optInt("min", 0);
            turnGif2Max = turnGif2Object.optInt("max", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getTurnGif2Max() {
        return turnGif2Max;
    }

    public int getTurnGif2Min() {
        return turnGif2Min;
    }

    public int getTurnGifMax() {
        return turnGifMax;
    }

    public int getTurnGif1MaxMax() {
        return turnGif1MaxMax;
    }

    public int getTurnGif1MaxMin() {
        return turnGif1MaxMin;
    }

    public int getTurnGif2MaxMax() {
        return turnGif2MaxMax;
    }

    public int getTurnGif2MaxMin() {
        return turnGif2MaxMin;
    }

    public int getTurnGif1Max() {
        return turnGif1Max;
    }

    public int getTurnGif1Min() {
        return turnGif1Min;
    }
}
