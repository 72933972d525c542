// Stand-in for Mintegral's com.mintegral.msdk.MIntegralConstans.
package com.mintegral.msdk;

public class MIntegralConstans {
    public static final String PLACEMENT_ID = "placement_id";
}
