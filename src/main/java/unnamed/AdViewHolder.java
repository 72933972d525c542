/*
 * Binds an ad wrapper's ad object into a container view, optionally through a CombinationAdLayout
 * inflated into that container. setContainer and setWrapper each clear the bound flag, and show
 * defers bindAd through ThreadHelper.postToMain. bindAd calls the subclass's onBindAd at most once
 * until one of those setters runs again. close releases the layout, detaches the views and clears
 * wrapper, container, layout and ad object, so a new setWrapper is needed before the holder binds
 * again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.build.ads.CombinationAdLayout;
import com.calrero.fwk.utils.LogUtils;

/**
 * item viewholder
 */
public abstract class AdViewHolder<Wrapper extends AdWrapper, AD> implements AdViewBinder<Wrapper> {
    Wrapper wrapper;
    AD adObject;
    ViewGroup adContainer;
    CombinationAdLayout adLayout;
    boolean bound;

    /**
     * 把wrapper child view 绑定到 ｖiewholder上
     */
    private void bindAd() {
        // Repeated show calls do nothing until setContainer or setWrapper clears this flag.
        if (bound)
            return;

        if (adObject == null) {
            return;
        }
        // Set before onBindAd runs, so a bind that throws is logged and not retried on the next
        // show.
        bound = true;
        try {
            LogUtils.info("AdsAPI", "绑定到界面:" + wrapper.tag);
            onBindAd();
            if (adLayout != null) {
                // The layout is reset and given the wrapper's style only after the subclass has
                // bound its views.
                adLayout.reset();
                adLayout.setAdType(wrapper.style);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info("AdsAPI", "展示[" + wrapper.tag + "]出错=" + e.getMessage());
        }
    }

    /**
     * 绑定ＡＤ到界面
     */
    protected abstract void onBindAd();

    @Override
    public void setContainer(ViewGroup container, int layoutRes) {
        if (container == null)
            return;
        adContainer = container;

        // The previous layout is stopped and released, and so is any CombinationAdLayout left as a
        // direct child, before removeAllViews empties the container.
        if (adLayout != null) {
            adLayout.stop();
            adLayout.release();
        }
        if (adContainer.getChildCount() > 0) {
            for (int i = 0; i < adContainer.getChildCount(); i++) {
                View child = adContainer.getChildAt(i);
                if (child instanceof CombinationAdLayout) {
                    ((CombinationAdLayout) child).release();
                }
            }
        }
        adContainer.removeAllViews();

        if (layoutRes != 0) {
            LayoutInflater inflater = LayoutInflater.from(adContainer.getContext());
            // Inflated with attachToRoot false and then added, so it takes the container's layout
            // params; a layoutRes of 0 inflates nothing.
            adLayout = (CombinationAdLayout) inflater.inflate(layoutRes, adContainer, false);
            adContainer.addView(adLayout);
        }
        bound = false;
    }


    void setText(TextView label, CharSequence text) {
        if (label != null) {
            label.setText(text);
        }
    }

    /**
     * 填充Wrapper数据
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setWrapper(Wrapper wrapper) {
        // Passing the same wrapper again keeps the current bound state, so an ad that is already
        // bound is not rebound.
        if (this.wrapper == wrapper) {
            return;
        }
        this.wrapper = wrapper;
        LogUtils.info("AdsAPI", "填充到适配器:" + this.wrapper.tag);
        adObject = (AD) wrapper.ad;
        bound = false;
    }

    @Override
    @CallSuper
    public void close() {
        LogUtils.info("AdsAPI", "close");
        try {
            if (adLayout != null) {
                adLayout.release();

                if (adContainer != null) {
                    if (adContainer.indexOfChild(adLayout) >= 0) {
                        adContainer.removeView(adLayout);

                        if (adObject instanceof View) {
                            adLayout.removeView((View) adObject);
                            adContainer.removeView((View) adObject);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Failures while detaching views are swallowed, and the references below are cleared
        // regardless.
        wrapper = null;
        adContainer = null;
        adLayout = null;
        adObject = null;
    }

    @Override
    public void show() {
        LogUtils.info("AdsAPI", "绑定方法show:");
        ThreadHelper.postToMain(this::bindAd);
    }
}
