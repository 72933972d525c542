package org.cocos2dx.cpp;

/**
 * Keeps a reference to the controller as a request's callback.
 */
public final class RequestCallback {
    /**
     * Fixed at construction, so one callback always belongs to one controller.
     */
    private final GameSdkController host;

    public RequestCallback(GameSdkController host) {
        this.host = host;
    }
}
