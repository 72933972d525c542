package unnamed;

/**
 * Banner 广告适配器
 */
public class BannerAdAdapter extends AdWrapper<BannerLayoutHolder>{
    /**
     * Each wrapper gets its own BannerAdDisplay as presenter.
     */
    public BannerAdAdapter(BannerLayoutHolder oldAdapter) {
        super(oldAdapter);
        this.presenter=new BannerAdDisplay();
    }

    @Override
    public void destroy() {
        // The banner reports itself closed (the holder's notifyShown pauses it) before the base
        // wrapper is torn down.
        if (ad!=null){
            ad.notifyShown();
        }
        super.destroy();
    }
}
