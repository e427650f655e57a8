package com.alvilor.model;

import java.util.List;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data lists the user's saved addresses (USER_ADDRESS_LIST).
 */
public class ExpressAddressInfo extends BaseInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Passed in Intents as "addressInfo" and "address", hence Serializable.
     * is_default is "1" for the default address and must not be null.
     */
    public static class DataBean extends BaseInfo {
        private String id;
        private String name;
        private String phone;
        private String address;
        private String is_default;
        private String province_id;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getProvince_id() {
            return province_id;
        }
    }
}
