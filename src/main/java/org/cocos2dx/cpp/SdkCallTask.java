/*
 * Runnable that forwards its stored index to the controller's sdkListener when it runs.
 */
package org.cocos2dx.cpp;

import com.lordetra.xmuso.xfly.sdk.SdkListener;

class SdkCallTask implements Runnable {

    final GameSdkController outer;
    final int index;

    SdkCallTask(final GameSdkController outer , final int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public void run() {
        final GameSdkController outer = this.outer;
        // Both checks read the controller's fields at run time, so nothing is forwarded if the
        // activity or the listener is null by then.
        if (outer.activity != null) {

            final SdkListener listener = outer.sdkListener;
            if (listener != null) {
                listener.onEvent(this.index);
            }
        }
    }
}
