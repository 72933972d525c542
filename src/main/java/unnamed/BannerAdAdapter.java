package unnamed;

/**
 * Banner 广告适配器
 */
public class BannerAdAdapter extends AdWrapper<BannerAdContent>{
    /**
     * Each wrapper gets its own BannerAdDisplay as presenter.
     */
    public BannerAdAdapter(BannerAdContent oldAdapter) {
        super(oldAdapter);
        this.presenter=new BannerAdDisplay();
    }

    @Override
    public void destroy() {
        // The content is released before the base wrapper is torn down.
        if (ad!=null){
            ad.release();
        }
        super.destroy();
    }
}
