/*
 * Holds one pick-up order reply as plain fields that Gson fills, read back through getters only,
 * with no setters, so values come solely from deserialization. Field names double as the JSON
 * keys, so renaming a field stops that key from being read. The courier company arrives as a
 * nested object rather than a string and is mapped to its own small bean.
 */
package com.alvilor.model;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data holds one pick-up order (PICK_UP_PICK_UP_DETAIL).
 */
public class TakeOrderDetailInfo extends BaseInfo {
    /**
     * Null when the reply has no data object; callers must check it before reading any order
     * field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * package_type is small/middle/big/super. package_type, take_status, confirm_status,
     * refund_status and deliver_company must not be null.
     */
    public static class DataBean extends BaseInfo {
        private String pickup_sn;
        private String package_type;
        private DeliverCompanyBean deliver_company;
        private String receive_name;
        private String receive_phone;
        private String receive_address;
        private String idle_start_time;
        private String idle_end_time;
        private String package_remark;
        /**
         * The prices stay as the server's text, not numbers, so any sum or comparison needs
         * parsing first.
         */
        private String package_price;
        private String anxious_price;
        private String bedroom_price;
        private String pay_price;
        /**
         * The status fields are strings, so tests must compare text such as "1", not numbers.
         */
        private String take_status;
        private String confirm_status;
        private String refund_status;
        private String refund_reason;
        private String deliver_user_id;

        public String getPickup_sn() {
            return pickup_sn;
        }

        public String getPackage_type() {
            return package_type;
        }

        public DeliverCompanyBean getDeliver_company() {
            return deliver_company;
        }

        public String getReceive_name() {
            return receive_name;
        }

        public String getReceive_phone() {
            return receive_phone;
        }

        public String getReceive_address() {
            return receive_address;
        }

        public String getIdle_start_time() {
            return idle_start_time;
        }

        public String getIdle_end_time() {
            return idle_end_time;
        }

        public String getPackage_remark() {
            return package_remark;
        }

        public String getPackage_price() {
            return package_price;
        }

        public String getAnxious_price() {
            return anxious_price;
        }

        public String getBedroom_price() {
            return bedroom_price;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getTake_status() {
            return take_status;
        }

        public String getConfirm_status() {
            return confirm_status;
        }

        public String getRefund_status() {
            return refund_status;
        }

        public String getRefund_reason() {
            return refund_reason;
        }

        public String getDeliver_user_id() {
            return deliver_user_id;
        }

        /**
         * Maps the nested deliver_company object; only company_name is kept, and Gson ignores any
         * other keys inside it.
         */
        public static class DeliverCompanyBean extends BaseInfo {
            private String company_name;

            public String getCompany_name() {
                return company_name;
            }
        }
    }
}
