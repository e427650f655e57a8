/*
 * Builds every server endpoint once, at class load, by joining HOST with a fixed path, so all URLs
 * share one base. Setting the alvilor.server property after CommUrl is first used has no effect,
 * because the constants are already computed. The endpoints group by path prefix: public, user,
 * pick_up, mail, deliver and financial.
 */
package com.alvilor.model.commdata;

/**
 * 接口地址. The host comes from the system property "alvilor.server" (this machine by default).
 */
public class CommUrl {
    public static final String HOST = System.getProperty("alvilor.server", "http://localhost:8099/");
    /**
     * Relative image names from replies, such as a user's face, are appended to this prefix to
     * form the full image URL.
     */
    public static final String IMG_URL = HOST + "uploads/";

    public static final String CHECK_VERSION = HOST + "public/check_version";
    public static final String PUBLIC_GET_REG_VERIFY = HOST + "public/get_reg_verify";
    public static final String PUBLIC_GET_ARTICLE = HOST + "public/get_article";
    public static final String PUBLIC_DELIVER_COMPANY_LIST = HOST + "public/deliver_company_list";
    public static final String PUBLIC_DELIVER_USER_LIST = HOST + "public/deliver_user_list";
    public static final String PUBLIC_QUERY_BIRD_LOGISTICS = HOST + "public/query_bird_logistics";
    public static final String PUBLIC_COST_BUDGET = HOST + "public/cost_budget";
    public static final String PUBLIC_USER_COMMENT = HOST + "public/user_comment";
    public static final String ALL_SCHOOL_LIST = HOST + "public/all_school_list";

    public static final String USER_LOGIN = HOST + "user/login";
    public static final String USER_USER_REGISTER = HOST + "user/user_register";
    public static final String USER_MODIFY_PASSWORD = HOST + "user/modify_password";
    public static final String USER_LOGIN_OUT = HOST + "user/login_out";
    public static final String USER_GET_USER_INFO = HOST + "user/get_user_info";
    public static final String USER_MODIFY_USER_INFO = HOST + "user/modify_user_info";
    public static final String USER_ADDRESS_LIST = HOST + "user/address_list";
    public static final String USER_ADD_ADDRESS = HOST + "user/add_address";
    public static final String USER_MODIFY_ADDRESS = HOST + "user/modify_address";
    public static final String USER_DELETE_ADDRESS = HOST + "user/delete_address";
    public static final String USER_SET_DEFAULT_ADDRESS = HOST + "user/set_default_address";

    public static final String PICK_UP_GET_PRICE_INFO = HOST + "pick_up/get_price_info";
    public static final String PICK_UP_CREATE_ORDER = HOST + "pick_up/create_order";
    public static final String PICK_UP_USER_PICK_UP_LIST = HOST + "pick_up/user_pick_up_list";
    public static final String PICK_UP_PICK_UP_DETAIL = HOST + "pick_up/pick_up_detail";
    public static final String PICK_UP_REFUND_ORDER = HOST + "pick_up/refund_order";
    public static final String PICK_UP_FEED_BACK = HOST + "pick_up/feed_back";

    public static final String MAIL_CREATE_ORDER = HOST + "mail/create_order";
    public static final String MAIL_USER_MAIL_LIST = HOST + "mail/user_mail_list";
    public static final String MAIL_CANCEL_MAIL = HOST + "mail/cancel_mail";
    public static final String MAIL_MAIL_DETAIL = HOST + "mail/mail_detail";
    public static final String MAIL_USER_CONFIRM = HOST + "mail/user_confirm";

    public static final String DELIVER_USER_POSITION = HOST + "deliver/user_position";
    public static final String FINANCIAL_INCOME = HOST + "financial/income";
}
