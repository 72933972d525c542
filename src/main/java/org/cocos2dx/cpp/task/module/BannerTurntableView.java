/*
 * A turntable banner widget that keeps TurntableBannerView's behaviour except
 * getJumpPageStaticKey2, which returns the fixed key "3". The click hook and the three
 * constructors only forward their arguments to the parent.
 */
package org.cocos2dx.cpp.task.module;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ji.rewardsdk.luckmodule.turntable.view.widget.TurntableBannerView;

public class BannerTurntableView extends TurntableBannerView {
    /**
     * Only calls the parent, so click statistics stay as TurntableBannerView handles them.
     */
    @Override
    protected void staticClickEvent(String str) {
        super.staticClickEvent(str);
    }

    @Override
    protected String getJumpPageStaticKey2() {
        return "3";
    }

    public BannerTurntableView(@NonNull Context context) {
        super(context);
    }

    public BannerTurntableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerTurntableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
