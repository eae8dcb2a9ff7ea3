/* Plain stand-in for the Baidu location SDK (a device service, not served here): the fix callback. */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
