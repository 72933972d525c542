// Stand-in for Vungle's com.vungle.warren.InitCallback.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();
}
