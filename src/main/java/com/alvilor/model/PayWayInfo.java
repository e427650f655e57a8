/*
 * Bean for one payment option, with a string id and name plus an int icon, each with a plain
 * getter and setter. Nothing is validated.
 */
package com.alvilor.model;

public class PayWayInfo extends BaseInfo {
    private String pay_id;
    private int pay_icon;
    private String pay_name;

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public int getPay_icon() {
        return pay_icon;
    }

    public void setPay_icon(int pay_icon) {
        this.pay_icon = pay_icon;
    }
}
