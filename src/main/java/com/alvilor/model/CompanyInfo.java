package com.alvilor.model;

import java.util.List;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data lists the courier companies (PUBLIC_DELIVER_COMPANY_LIST).
 */
public class CompanyInfo extends BaseInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Passed in Intents as "company_info" and kept in PackageInfo, hence Serializable.
     * first_letter must be non-empty; CompanyActivity upper-cases it or replaces it with "#".
     * is_often is "1" for a frequently used company and must not be null.
     */
    public static class DataBean extends BaseInfo {
        private String id;
        private String company_name;
        private String company_img;
        private String first_letter;
        private String is_often;

        public String getId() {
            return id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_img() {
            return company_img;
        }

        public String getFirst_letter() {
            return first_letter;
        }

        public void setFirst_letter(String first_letter) {
            this.first_letter = first_letter;
        }

        public String getIs_often() {
            return is_often;
        }
    }
}
