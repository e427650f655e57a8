package com.alvilor.model;

import java.util.List;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data lists the deliverers of a school (PUBLIC_DELIVER_USER_LIST).
 */
public class DeliverInfo extends BaseInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Returned by ChooseDeliverActivity as the Serializable extra "deliver_info".
     * head_img is appended to CommUrl.IMG_URL.
     */
    public static class DataBean extends BaseInfo {
        private String id;
        private String name;
        private String phone;
        private String head_img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
