/*
 * One mail order's detail sits under data as flat text fields. These cover sender, receiver, the
 * estimated and actual parcel type and weight, a remark, and payment and pick-up status, plus an
 * optional nested courier company. Every field is only read back through a getter, and nothing
 * here converts or checks a value.
 */
package com.alvilor.model;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data holds one mail order (MAIL_MAIL_DETAIL).
 */
public class SendOrderDetailInfo extends BaseInfo {
    /**
     * Gson leaves this null when the reply carries no data object, so check it before reading the
     * order.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * pay_price is "" or numeric text; pay_status, take_status and pay_price must not be null.
     * deliver_company is an object or null (never "").
     */
    public static class DataBean extends BaseInfo {
        private String mail_code;
        /**
         * Because pay_price may be "", test it for emptiness before any numeric parse;
         * Float.parseFloat throws NumberFormatException on "".
         */
        private String pay_price;
        private String pay_status;
        private String take_status;
        private String from_name;
        private String from_phone;
        private String from_address;
        private String to_name;
        private String to_phone;
        private String to_address;
        private String estimate_type_name;
        /**
         * The estimated and actual type and weight are separate fields, each kept as the text
         * received.
         */
        private String estimate_weight;
        private String mail_remark;
        private String actual_type_name;
        private String actual_weight;
        private DeliverCompanyBean deliver_company;

        public String getMail_code() {
            return mail_code;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getTake_status() {
            return take_status;
        }

        public String getFrom_name() {
            return from_name;
        }

        public String getFrom_phone() {
            return from_phone;
        }

        public String getFrom_address() {
            return from_address;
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

        public String getEstimate_type_name() {
            return estimate_type_name;
        }

        public String getEstimate_weight() {
            return estimate_weight;
        }

        public String getMail_remark() {
            return mail_remark;
        }

        public String getActual_type_name() {
            return actual_type_name;
        }

        public String getActual_weight() {
            return actual_weight;
        }

        /**
         * Gives null when the reply's deliver_company is null, so test it before calling
         * getCompany_name().
         */
        public DeliverCompanyBean getDeliver_company() {
            return deliver_company;
        }

        /**
         * Only the company's name is read from this nested object.
         */
        public static class DeliverCompanyBean extends BaseInfo {
            private String company_name;

            public String getCompany_name() {
                return company_name;
            }
        }
    }
}
