/*
 * Holds the order row type as text fields and nested objects, each read back through a getter. The
 * outer class and its data bean declare no fields here and only enclose the row type. Nothing here
 * converts or checks a value.
 */
package com.alvilor.model;

/**
 * The rows of an order list (data.return_data); no reply is parsed into it: only OrderAdapter
 * uses its ReturnDataBean rows.
 */
public class OrderInfo extends BaseInfo {

    /**
     * Declares no fields of its own; it only encloses the row type.
     */
    public static class DataBean extends BaseInfo {

        /**
         * Status flags are the text "0"/"1" and must not be null.
         */
        public static class ReturnDataBean extends BaseInfo {
            private String pay_status;
            private String is_take;
            private String deliver_status;
            private String deliver_code;
            private String deliver_sn;
            private String receive_name;
            /**
             * Both getters return the nested object as stored, so a missing company or
             * deliver_user gives null. Check for null before reading a name from either.
             */
            private CompanyBean company;
            private DeliverUserBean deliver_user;
            private String reach_station_time;
            private String receive_password;

            public String getPay_status() {
                return pay_status;
            }

            public String getIs_take() {
                return is_take;
            }

            public String getDeliver_status() {
                return deliver_status;
            }

            public String getDeliver_code() {
                return deliver_code;
            }

            public String getDeliver_sn() {
                return deliver_sn;
            }

            public String getReceive_name() {
                return receive_name;
            }

            public CompanyBean getCompany() {
                return company;
            }

            public DeliverUserBean getDeliver_user() {
                return deliver_user;
            }

            public String getReach_station_time() {
                return reach_station_time;
            }

            public String getReceive_password() {
                return receive_password;
            }

            /**
             * Only the company's name is kept from this nested object.
             */
            public static class CompanyBean extends BaseInfo {
                private String company_name;

                public String getCompany_name() {
                    return company_name;
                }
            }

            /**
             * Only the deliverer's name is kept from this nested object.
             */
            public static class DeliverUserBean extends BaseInfo {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
