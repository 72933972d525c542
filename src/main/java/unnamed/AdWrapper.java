/*
 * Wraps an ad of any type with display settings and an optional AdViewBinder presenter. showAsync
 * runs on the main thread: with a presenter it binds this wrapper and calls show, otherwise it
 * calls showDirect and logs any failure. close closes the presenter, then destroy clears presenter
 * and ad, after which isDestroyed is true.
 */
package unnamed;

import android.view.ViewGroup;

import com.calrero.ads.CachedAd;
import com.calrero.ads.Style;
import com.calrero.fwk.utils.LogUtils;

/**
 * 1、支持展示与广告内容的分离
 * 2、支持显示位置的设置
 */
public abstract class AdWrapper<AD> {
    public AdViewBinder presenter;
    public String tag;
    public Object extra = null;
    public Style style;
    public CachedAd adListener;
    public AD ad;

    public AdWrapper(AD ad) {
        this.ad = ad;
    }

    public final AdWrapper<AD> setStyle(Style style) {
        this.style = style;
        return this;
    }

    public AdWrapper<AD> setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public final AdWrapper<AD> setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public final void close() {
        if (presenter != null) {
            presenter.close();
        }
        destroy();
    }

    public void showIn(final ViewGroup container, final int index) {
        // Without a presenter there is nothing to move, so container and index are ignored.
        if (presenter == null) {
            return;
        }
        ThreadHelper.postToMain(() -> attachTo(container, index));
    }

    public final void setAdListener(CachedAd listener) {
        this.adListener = listener;
    }

    protected void destroy() {
        LogUtils.info("AdsAPI", "destroy");
        // isDestroyed reads ad, so an override that skips this method keeps reporting not
        // destroyed.
        presenter = null;
        ad = null;
    }

    public boolean isValid() {
        return true;
    }

    public Object getExtra() {
        return extra;
    }

    private void closeOnUi() {
        AdWrapper.this.close();
    }

    public void closeAsync() {
        // Posting to the main thread lets closeAsync be called from any thread; close itself runs
        // on whatever thread calls it.
        ThreadHelper.postToMain(AdWrapper.this::closeOnUi);
    }

    private void attachTo(ViewGroup container, int index) {
        presenter.setContainer(container, index);
    }

    private void showNow() {
        if (presenter != null) {
            presenter.setWrapper(this);
            presenter.show();
        } else {
            try {
                showDirect();
            } catch (Exception e) {
                LogUtils.error("AdsAPI", "广告展示失败：" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public final void showAsync() {
        ThreadHelper.postToMain(AdWrapper.this::showNow);
    }

    /**
     * 并不是所有广告都需要展示
     */
    public void showDirect() { }

    public final boolean isDestroyed(){
        return ad==null;
    }
}
