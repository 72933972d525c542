/*
 * Holds a native ad handler with its campaign, ready flag and AdInfo; release frees the handler
 * when present.
 */
package unnamed;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;

public class NativeAdHolder {
    public boolean ready;
    public MtgNativeHandler handler;
    public Campaign campaign;
    public AdInfo adInfo;

    public NativeAdHolder(MtgNativeHandler h){
        this.handler =h;
    }

    public void release() {
        if (handler!=null){
            handler.release();
        }
    }
}
