// Stand-in for Mintegral's com.mintegral.msdk.out.BannerSize.
package com.mintegral.msdk.out;

public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
