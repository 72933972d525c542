/*
 * Describes one icon revealed on a scratch card: a drawable resource id, boxed and so possibly
 * null, plus whether it is drawn framed as selected.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.bean;

import androidx.annotation.DrawableRes;

public class ScratchResultIcon {
    /**
     * 翻拍结果的ui
     */
    @DrawableRes
    private Integer iconRes;

    /**
     * 是否展示被框住的效果
     */
    private boolean selected;

    public ScratchResultIcon(Integer resId, boolean selected) {
        this.iconRes = resId;
        this.selected = selected;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public boolean isSelected() {
        return selected;
    }
}
