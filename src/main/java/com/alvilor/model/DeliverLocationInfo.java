package com.alvilor.model;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data holds the deliverer's position (DELIVER_USER_POSITION).
 */
public class DeliverLocationInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Coordinates are text read with Double.parseDouble; null means no position.
     */
    public static class DataBean extends BaseInfo {
        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
