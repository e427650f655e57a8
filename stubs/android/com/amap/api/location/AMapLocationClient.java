/*
 * Stand-in for the device's position (AMap location SDK, com.amap.api.location.AMapLocationClient).
 * The real SDK is not served. This client reports the position that a setting or a test gives:
 * - a test's own call: AMapLocationClient.setPositionForTest(latitude, longitude), or
 * - the system property "alvilor.location" = "latitude,longitude" (e.g. "29.533885,106.492166").
 * The test's position wins over the property. With neither, it reports an error fix
 * (error code 12, no position), as a device without a position would.
 * startLocation delivers one fix on the main thread (posted, not called inline); stopLocation and
 * onDestroy drop a fix that is not yet delivered.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** The system property holding "latitude,longitude". */
    public static final String POSITION_PROPERTY = "alvilor.location";
    /** Error code of the fix reported when no position is given. */
    public static final int ERROR_CODE_NO_POSITION = 12;

    private static volatile double[] testPosition;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    private final Runnable deliverFix = new Runnable() {
        @Override
        public void run() {
            if (started && listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(deliverFix);
        handler.post(deliverFix);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliverFix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Only for tests: the position later fixes report. */
    public static void setPositionForTest(double latitude, double longitude) {
        testPosition = new double[]{latitude, longitude};
    }

    /** Only for tests: forget the test's position (the property, if any, applies again). */
    public static void clearPositionForTest() {
        testPosition = null;
    }

    private static AMapLocation currentLocation() {
        double[] position = testPosition;
        if (position == null) {
            position = parse(System.getProperty(POSITION_PROPERTY));
        }
        AMapLocation location = new AMapLocation("stand-in");
        if (position == null) {
            location.setErrorCode(ERROR_CODE_NO_POSITION);
            location.setErrorInfo("stand-in: no position given (set " + POSITION_PROPERTY + ")");
            return location;
        }
        location.setLatitude(position[0]);
        location.setLongitude(position[1]);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setErrorCode(0);
        location.setErrorInfo("success");
        return location;
    }

    private static double[] parse(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
