package com.alvilor.model;

/**
 * One phone contact, returned by ContactActivity as the Serializable extra "contact_info".
 */
public class PhoneInfo extends BaseInfo {
    private String name;
    private String phone;

    public PhoneInfo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
