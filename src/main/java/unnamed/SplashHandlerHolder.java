/*
 * Holds a Mintegral MTGSplashHandler in a public field; release does nothing.
 */
package unnamed;

import com.mintegral.msdk.out.MTGSplashHandler;

public class SplashHandlerHolder {

    public MTGSplashHandler handler;

    public SplashHandlerHolder(MTGSplashHandler handler) {
        this.handler = handler;
    }

    public void release() {
    }

}
