package com.alvilor.model;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data holds the logged-in user (USER_LOGIN).
 */
public class LoginInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseInfo {
        private String user_id;
        private String phone;

        public String getUser_id() {
            return user_id;
        }

        public String getPhone() {
            return phone;
        }
    }
}
