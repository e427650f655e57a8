/*
 * Models a wallet income listing: an integer code, a message, and a data object whose return_data
 * list holds one ReturnDataBean per income entry. Each entry flattens income, shop and user
 * columns into prefixed fields. Money, ids, times and the delete flag are strings, while most shop
 * fields are typed Object, so their runtime type depends on whatever populated them. Every level
 * is a plain bean: getters return the stored references and setters overwrite them without checks.
 */
package com.alvilor.model;

import java.util.List;

public class RequestMineWalletIncomeInfo extends BaseInfo {

    /**
     * A plain int, so it reads 0 when never set.
     */
    private int code;
    /**
     * Null until set, so callers reaching getData().getReturn_data() must check both levels.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Being static, it can be created without an outer instance, and extending BaseInfo makes it
     * serializable too.
     */
    public static class DataBean extends BaseInfo {
        /**
         * The list reference is stored and returned as is; it may be null or empty, and callers
         * iterating it should handle both.
         */
        private List<ReturnDataBean> return_data;

        public List<ReturnDataBean> getReturn_data() {
            return return_data;
        }

        public void setReturn_data(List<ReturnDataBean> return_data) {
            this.return_data = return_data;
        }

        /**
         * One income entry; every field stays null until set.
         */
        public static class ReturnDataBean extends BaseInfo {

            private String income_table_id;
            private String income_table_type;
            private String income_table_remark;
            private String income_table_object_id;
            private String income_table_order_sn;
            /**
             * The amount is text, so any arithmetic needs parsing first, and a non-numeric value
             * fails only at that point.
             */
            private String income_table_money;
            private String income_table_created_time;
            /**
             * A string, not a boolean, so callers compare its text value.
             */
            private String income_table_is_delete;
            /**
             * Typed Object, so a caller must check the runtime type before casting, since a
             * mismatched cast throws ClassCastException.
             */
            private Object shop_table_id;
            private Object shop_table_phone;
            /**
             * Unlike its Object-typed neighbours, the shop name is typed String.
             */
            private String shop_table_shop_name;
            private Object shop_table_shop_logo;
            private Object shop_table_shop_address;
            private Object shop_table_area_id;
            private String user_table_nick;

            public String getIncome_table_id() {
                return income_table_id;
            }

            public void setIncome_table_id(String income_table_id) {
                this.income_table_id = income_table_id;
            }

            public String getIncome_table_type() {
                return income_table_type;
            }

            public void setIncome_table_type(String income_table_type) {
                this.income_table_type = income_table_type;
            }

            public String getIncome_table_remark() {
                return income_table_remark;
            }

            public void setIncome_table_remark(String income_table_remark) {
                this.income_table_remark = income_table_remark;
            }

            public String getIncome_table_object_id() {
                return income_table_object_id;
            }

            public void setIncome_table_object_id(String income_table_object_id) {
                this.income_table_object_id = income_table_object_id;
            }

            public String getIncome_table_order_sn() {
                return income_table_order_sn;
            }

            public void setIncome_table_order_sn(String income_table_order_sn) {
                this.income_table_order_sn = income_table_order_sn;
            }

            public String getIncome_table_money() {
                return income_table_money;
            }

            public void setIncome_table_money(String income_table_money) {
                this.income_table_money = income_table_money;
            }

            public String getIncome_table_created_time() {
                return income_table_created_time;
            }

            public void setIncome_table_created_time(String income_table_created_time) {
                this.income_table_created_time = income_table_created_time;
            }

            public String getIncome_table_is_delete() {
                return income_table_is_delete;
            }

            public void setIncome_table_is_delete(String income_table_is_delete) {
                this.income_table_is_delete = income_table_is_delete;
            }

            /**
             * Returns the raw Object with no conversion.
             */
            public Object getShop_table_id() {
                return shop_table_id;
            }

            /**
             * Accepts any object, so nothing here ties the value to one type.
             */
            public void setShop_table_id(Object shop_table_id) {
                this.shop_table_id = shop_table_id;
            }

            public Object getShop_table_phone() {
                return shop_table_phone;
            }

            public void setShop_table_phone(Object shop_table_phone) {
                this.shop_table_phone = shop_table_phone;
            }

            public String getShop_table_shop_name() {
                return shop_table_shop_name;
            }

            public void setShop_table_shop_name(String shop_table_shop_name) {
                this.shop_table_shop_name = shop_table_shop_name;
            }

            public Object getShop_table_shop_logo() {
                return shop_table_shop_logo;
            }

            public void setShop_table_shop_logo(Object shop_table_shop_logo) {
                this.shop_table_shop_logo = shop_table_shop_logo;
            }

            public Object getShop_table_shop_address() {
                return shop_table_shop_address;
            }

            public void setShop_table_shop_address(Object shop_table_shop_address) {
                this.shop_table_shop_address = shop_table_shop_address;
            }

            public Object getShop_table_area_id() {
                return shop_table_area_id;
            }

            public void setShop_table_area_id(Object shop_table_area_id) {
                this.shop_table_area_id = shop_table_area_id;
            }

            public String getUser_table_nick() {
                return user_table_nick;
            }

            public void setUser_table_nick(String user_table_nick) {
                this.user_table_nick = user_table_nick;
            }
        }
    }
}
