/*
 * Implements the empty Callback2 interface while holding the GameSdkController given to its
 * constructor.
 */
package org.cocos2dx.cpp;

public final class CallbackAdapter implements BitmapDownloader.Callback2 {

	public CallbackAdapter(final GameSdkController gameSdkController) {
		this.host = gameSdkController;
	}


	private final GameSdkController host;
}
