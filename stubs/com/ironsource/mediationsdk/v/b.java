// Stand-in for IronSource's request error listener com.ironsource.mediationsdk.v.b: a() hears the
// error's text.
package com.ironsource.mediationsdk.v;

public interface b {
    void a(String error);
}
