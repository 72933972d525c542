package org.cocos2dx.cpp;

import android.app.Activity;

import com.calrero.fwk.utils.LogUtils;

/**
 * Requests the game hands the SDK layer by name (GameSdkController.handleRequest). This version
 * knows none, so each is logged.
 */
public class RequestHandler {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final RequestHandler instance = new RequestHandler();

    public static RequestHandler getInstance() {
        return instance;
    }

    /**
     * Only the request name is logged. Nothing is passed back through the callback.
     */
    public void handle(Activity activity, String request, RequestCallback callback) {
        LogUtils.info("RequestHandler", "request:" + request);
    }
}
