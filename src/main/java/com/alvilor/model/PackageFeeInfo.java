package com.alvilor.model;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data holds a school's pick-up prices (PICK_UP_GET_PRICE_INFO).
 */
public class PackageFeeInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Prices are text; the bedroom and anxious prices are read with Float.parseFloat.
     */
    public static class DataBean extends BaseInfo {
        private String pickup_small_price;
        private String pickup_middle_price;
        private String pickup_big_price;
        private String pickup_super_price;
        private String pickup_bedroom_price;
        private String pickup_anxious_price;

        public String getPickup_small_price() {
            return pickup_small_price;
        }

        public String getPickup_middle_price() {
            return pickup_middle_price;
        }

        public String getPickup_big_price() {
            return pickup_big_price;
        }

        public String getPickup_super_price() {
            return pickup_super_price;
        }

        public String getPickup_bedroom_price() {
            return pickup_bedroom_price;
        }

        public String getPickup_anxious_price() {
            return pickup_anxious_price;
        }
    }
}
