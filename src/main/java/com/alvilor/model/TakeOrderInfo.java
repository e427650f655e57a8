/*
 * Models one page of the user's pick-up order list as Gson-filled fields with read-only getters.
 * The outer data object wraps a list, and each element repeats the order fields of the detail
 * reply and adds receive_password, comment_status and a numeric is_refund. Field names mirror the
 * JSON keys, so they must not be renamed.
 */
package com.alvilor.model;

import java.util.List;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data.return_data is one page of the user's pick-up orders.
 */
public class TakeOrderInfo extends BaseInfo {
    /**
     * Null if the reply carries no data object; check it before calling getReturn_data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseInfo {
        private List<ReturnDataBean> return_data;

        /**
         * Null when the key is absent and an empty list when the server sends []; either way this
         * page has no rows.
         */
        public List<ReturnDataBean> getReturn_data() {
            return return_data;
        }

        /**
         * is_refund is a number (compared with == 1); the other status flags are the text "0"/"1"
         * and must not be null. Times are "yyyy-MM-dd HH:mm:ss".
         */
        public static class ReturnDataBean extends BaseInfo {
            private String pickup_sn;
            private String receive_name;
            private String receive_phone;
            private String receive_address;
            private String idle_start_time;
            private String idle_end_time;
            private String pay_price;
            /**
             * Declared int, so Gson reads a JSON number here, and a missing key leaves 0, which
             * fails the == 1 test and reads as no refund.
             */
            private int is_refund;
            /**
             * Kept exactly as returned and never parsed.
             */
            private String receive_password;
            private String take_status;
            private String confirm_status;
            /**
             * Only the list item carries comment_status; the detail reply has no such field.
             */
            private String comment_status;
            private String refund_status;
            private String refund_reason;
            private String deliver_user_id;

            public String getPickup_sn() {
                return pickup_sn;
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

            public String getPay_price() {
                return pay_price;
            }

            public int getIs_refund() {
                return is_refund;
            }

            public String getReceive_password() {
                return receive_password;
            }

            public String getTake_status() {
                return take_status;
            }

            public String getConfirm_status() {
                return confirm_status;
            }

            public String getComment_status() {
                return comment_status;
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
        }
    }
}
