/*
 * Stand-in for the device's position (AMap location SDK, com.amap.api.location.AMapLocationClientOption).
 * Only what DeliverLocationActivity sets; the stand-in client does not depend on the mode.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }
}
