/*
 * Stand-in for the device's position (AMap location SDK, com.amap.api.location.AMapLocationListener).
 * Only what DeliverLocationActivity implements.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
