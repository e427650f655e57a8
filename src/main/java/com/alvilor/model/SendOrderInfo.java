/*
 * One page of rows sits two levels down, under data.return_data. Each row is flat text fields read
 * through getters. Nothing here parses numbers or dates: idle_time and pay_price stay text until a
 * caller converts them.
 */
package com.alvilor.model;

import java.util.List;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data.return_data is one page of the user's mail orders (MAIL_USER_MAIL_LIST).
 */
public class SendOrderInfo extends BaseInfo {
    /**
     * Gson leaves this null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseInfo {
        /**
         * Holds a single page of rows. Gson gives null if the key is missing, and an empty list
         * means the page has no rows.
         */
        private List<ReturnDataBean> return_data;

        public List<ReturnDataBean> getReturn_data() {
            return return_data;
        }

        /**
         * Status flags are the text "0"/"1" and must not be null.
         * idle_time is "yyyy-MM-dd HH:mm"; pay_price is numeric text.
         */
        public static class ReturnDataBean extends BaseInfo {
            private String mail_sn;
            private String to_name;
            private String to_phone;
            private String to_address;
            /**
             * Can be turned into milliseconds with DateUtil.parseTime(idle_time, "yyyy-MM-dd
             * HH:mm"). That call gives 0 for null or for text that does not match the pattern.
             */
            private String idle_time;
            /**
             * Numeric text, for example "12.50", which Float.parseFloat reads as 12.5.
             */
            private String pay_price;
            private String take_status;
            private String pay_status;
            private String comment_status;
            private String cancel_status;
            private String cancel_reason;
            /**
             * Only the deliverer's id is kept here, as text; no nested deliverer object is parsed.
             */
            private String deliver_user_id;

            public String getMail_sn() {
                return mail_sn;
            }

            public String getTo_name() {
                return to_name;
            }

            public String getTo_phone() {
                return to_phone;
            }

            public String getTo_address() {
                return to_address;
            }

            public String getIdle_time() {
                return idle_time;
            }

            public String getPay_price() {
                return pay_price;
            }

            public String getTake_status() {
                return take_status;
            }

            public String getPay_status() {
                return pay_status;
            }

            public String getComment_status() {
                return comment_status;
            }

            public String getCancel_status() {
                return cancel_status;
            }

            public String getCancel_reason() {
                return cancel_reason;
            }

            public String getDeliver_user_id() {
                return deliver_user_id;
            }
        }
    }
}
