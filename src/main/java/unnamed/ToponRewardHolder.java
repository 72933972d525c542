/*
 * Ad wrapper around a reward video handle: release frees the handle, when there is one, before the
 * base release, while destroy goes straight to the handle's destroy without calling the base
 * class.
 */
package unnamed;

public class ToponRewardHolder extends AdWrapper<RewardVideoHandle> {
    public ToponRewardHolder(RewardVideoHandle s) {
        super(s);
    }

    @Override
    public void release() {
        if (ad!=null){
            ad.release();
        }
        super.release();
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
