package com.alvilor.model;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data holds the user's profile (USER_GET_USER_INFO).
 */
public class UserInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * face is appended to CommUrl.IMG_URL; money is shown as text.
     */
    public static class DataBean extends BaseInfo {
        private String face;
        private String nick;
        private String phone;
        private String money;

        public String getFace() {
            return face;
        }

        public String getNick() {
            return nick;
        }

        public String getPhone() {
            return phone;
        }

        public String getMoney() {
            return money;
        }
    }
}
