package com.alvilor.model;

import java.util.List;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data holds the tracking trace of one waybill (PUBLIC_QUERY_BIRD_LOGISTICS).
 */
public class LogisticsInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * express is listed oldest first; LogisticsAdapter shows it newest first.
     */
    public static class DataBean extends BaseInfo {
        private DeliverCompanyBean deliver_company;
        private List<ExpressBean> express;

        public DeliverCompanyBean getDeliver_company() {
            return deliver_company;
        }

        public List<ExpressBean> getExpress() {
            return express;
        }

        public static class DeliverCompanyBean extends BaseInfo {
            private String company_name;

            public String getCompany_name() {
                return company_name;
            }
        }

        /**
         * Keys keep the tracking provider's capitalised names: AcceptStation, AcceptTime.
         */
        public static class ExpressBean extends BaseInfo {
            private String AcceptStation;
            private String AcceptTime;

            public String getAcceptStation() {
                return AcceptStation;
            }

            public String getAcceptTime() {
                return AcceptTime;
            }
        }
    }
}
