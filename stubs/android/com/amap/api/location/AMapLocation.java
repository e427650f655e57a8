/*
 * Stand-in for the device's position (AMap location SDK, com.amap.api.location.AMapLocation).
 * The real SDK is not served; this keeps only what DeliverLocationActivity reads. It is an
 * android.location.Location, as the real one is, so it can be handed to the map's
 * LocationSource.OnLocationChangedListener.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** 0 means a valid fix; anything else is an error and the position is not to be used. */
    private int errorCode = 0;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
