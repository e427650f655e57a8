package com.alvilor.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data holds what the payment SDKs need (PICK_UP_CREATE_ORDER, MAIL_USER_CONFIRM).
 */
public class OrderPayInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * pay_sn and pay_price go to Alipay, wechat_move_pay to WeChat's PayReq.
     */
    public static class DataBean extends BaseInfo {
        private String pay_sn;
        private String pay_price;
        private WechatMovePayBean wechat_move_pay;

        public String getPay_sn() {
            return pay_sn;
        }

        public String getPay_price() {
            return pay_price;
        }

        public WechatMovePayBean getWechat_move_pay() {
            return wechat_move_pay;
        }

        /**
         * The JSON key "package" is a Java keyword, so its field is packageX.
         */
        public static class WechatMovePayBean extends BaseInfo {
            private String appid;
            private String partnerid;
            private String prepayid;
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
